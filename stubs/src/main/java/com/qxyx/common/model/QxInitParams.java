/* Stand-in for the Qxyx common SDK's QxInitParams: the screen orientation handed to QxSDK.init. */
package com.qxyx.common.model;

public class QxInitParams {
    public void setLandScape(boolean landScape) {
    }
}
