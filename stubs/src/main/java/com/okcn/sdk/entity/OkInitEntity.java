/* Stand-in for the OKCN (keyirh) SDK's init settings. */
package com.okcn.sdk.entity;

public class OkInitEntity {
    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
