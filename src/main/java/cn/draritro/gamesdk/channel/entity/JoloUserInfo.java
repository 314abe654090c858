package cn.draritro.gamesdk.channel.entity;

import java.io.Serializable;

/**
 * Serializable holder for one Jolo login. account, accountSign and userName have setters but no
 * getters, so nothing in this class reads them back.
 */
public class JoloUserInfo implements Serializable {
    private String userId;
    private String account;
    private String accountSign;
    private String session;
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountSign(String accountSign) {
        this.accountSign = accountSign;
    }
}
