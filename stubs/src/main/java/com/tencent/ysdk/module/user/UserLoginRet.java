/* Stand-in for YSDK's login record: platform 1 QQ, 2 WeChat; open id, tokens and pf of the signed-in player. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    String accessToken;
    String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    void copyTo(UserLoginRet other) {
        other.ret = ret;
        other.flag = flag;
        other.platform = platform;
        other.open_id = open_id;
        other.pf = pf;
        other.pf_key = pf_key;
        other.accessToken = accessToken;
        other.payToken = payToken;
    }

    /** Used by the YSDKApi stand-in: a record of a signed-in player, or an empty one. */
    public static UserLoginRet of(String openId, int platform, String accessToken, String payToken) {
        UserLoginRet r = new UserLoginRet();
        r.open_id = openId;
        r.platform = platform;
        r.accessToken = accessToken;
        r.payToken = payToken;
        r.pf = openId == null ? null : "pf-" + platform;
        r.pf_key = openId == null ? null : Integer.toHexString((openId + accessToken).hashCode());
        return r;
    }

    public static void copy(UserLoginRet from, UserLoginRet to) {
        from.copyTo(to);
    }
}
