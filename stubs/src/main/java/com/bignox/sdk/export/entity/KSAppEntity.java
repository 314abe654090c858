/* Stand-in for the Nox (Yeshen) SDK's KSAppEntity: the game's app id and key. */
package com.bignox.sdk.export.entity;

public class KSAppEntity {
    private String appId, appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
