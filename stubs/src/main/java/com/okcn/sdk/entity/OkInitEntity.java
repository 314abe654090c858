/* Stand-in for the OKCN (keyirh) SDK's init settings. */
package com.okcn.sdk.entity;

public class OkInitEntity {
    public void setDebug(boolean debug) {
    }
}
