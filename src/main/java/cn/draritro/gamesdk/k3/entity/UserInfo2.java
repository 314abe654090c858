/*
 * A compact account record that can be written to JSON with toJson and built from a Session with
 * fromSession; Session.fromUserInfo maps it back. toJson uses camelCase keys, except that
 * loginTimes is written under "times".
 */
package cn.draritro.gamesdk.k3.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 {
    public int userId;
    public String userName;
    public String userPassword;
    public String nickName;
    public String phone;
    public long loginTimes;
    public boolean isPhoneReg;//是否通过手机登录
    public String accessToken;

    public int loginMode; // 登录模式

    /**
     * fromSession never sets this and Session.fromUserInfo never reads it; toJson writes it, and
     * it starts false.
     */
    public boolean isLastLoginByAccount;

    /**
     * On a JSONException, the error is printed and the partly filled object is returned. With
     * org.json, putting a null String removes the key, so null fields are left out of the output
     * rather than written as null.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("userName", userName);
            object.put("userPassword", userPassword);
            object.put("nickName", nickName);
            object.put("times", loginTimes);
            object.put("isPhoneReg", isPhoneReg);
            object.put("phone", phone);
            object.put("accessToken", accessToken);
            object.put("loginMode", loginMode);
            object.put("isLastLoginByAccount", isLastLoginByAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public String toString() {
        // userPassword is masked only when non-empty; null or "" is printed unchanged.
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userPassword='" + (userPassword == null || userPassword.isEmpty() ? userPassword : "******") + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", loginTimes=" + loginTimes +
                ", isPhoneReg=" + isPhoneReg +
                ", accessToken='" + accessToken + '\'' +
                ", loginMode=" + loginMode +
                ", isLastLoginByAccount=" + isLastLoginByAccount +
                '}';
    }

    /**
     * Null in gives null out. The password is copied unmasked. loginTimes is set to 1 but then
     * always replaced by session.login_times.
     */
    public static UserInfo2 fromSession(Session session) {
        if (session == null) {
            return null;
        }
        UserInfo2 u = new UserInfo2();
        u.userId = session.sessionId;
        u.userName = session.userName;
        u.userPassword = session.password;
        u.nickName = session.nickName;
        u.phone = session.mobile;
        u.loginTimes = 1;
        u.isPhoneReg = session.isPhoneReg;
        u.accessToken = session.access_token;
        if (session.loginMode != 0) {
            u.loginMode = session.loginMode;
        }
        u.loginTimes = session.login_times;
        return u;
    }
}
