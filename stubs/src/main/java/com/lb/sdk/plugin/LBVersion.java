/* Stand-in for the LB SDK's version plug-in: there is never a newer version. */
package com.lb.sdk.plugin;

public class LBVersion {
    private static final LBVersion INSTANCE = new LBVersion();

    public static LBVersion getInstance() {
        return INSTANCE;
    }

    public void checkVersion() {
    }
}
