/* Stand-in for the Nox (Yeshen) SDK's KSAppEntity: the game's app id and key. */
package com.bignox.sdk.export.entity;

public class KSAppEntity {
    public void setAppId(String appId) {
    }

    public void setAppKey(String appKey) {
    }
}
