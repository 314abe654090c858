/* Stand-in for the Sandglass (linyou) SDK's init settings. */
package com.sandglass.game.model;

public class SGGameConfig {
    private String productId;
    private String signKey;
    private String location;
    private String advertiseId;
    private boolean debugState;
    private int orientation;
    private android.os.Bundle channelParameter;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public void setDebugState(boolean debugState) {
        this.debugState = debugState;
    }

    public void setorientation(int orientation) {
        this.orientation = orientation;
    }

    public void setChannelParameter(android.os.Bundle channelParameter) {
        this.channelParameter = channelParameter;
    }
}
