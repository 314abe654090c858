/* Stand-in for the Nox (Yeshen) SDK's KSUserEntity: the signed-in player. */
package com.bignox.sdk.export.entity;

public class KSUserEntity {
    private final String uid, accessToken;

    public KSUserEntity(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
