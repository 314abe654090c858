/* Stand-in for the LD (Leidian) SDK's UserEmpowerCallback: told whether the user granted the SDK's permissions. */
package com.ld.sdk.account.api;

public interface UserEmpowerCallback {
    void callback(boolean hasPower);
}
