/* Stand-in for the TapTap login SDK's Profile: the ids of the signed-in player. */
package com.taptap.sdk;

public class Profile {
    private final String openid;
    private final String unionid;

    Profile(String openid, String unionid) {
        this.openid = openid;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
