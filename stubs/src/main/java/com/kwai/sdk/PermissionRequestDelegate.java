/* Stand-in for the Kuaishou (Kwai) game SDK's permission request delegate. */
package com.kwai.sdk;

public interface PermissionRequestDelegate {
    void requestPermission(int requestCode, String[] permissions);
}
