/* Stand-in for the Sandglass (linyou) SDK's init settings. */
package com.sandglass.game.model;

/**
 * Every setter ignores its value, so this stub keeps no settings.
 */
public class SGGameConfig {
    public void setProductId(String productId) {
    }

    public void setSignKey(String signKey) {
    }

    public void setLocation(String location) {
    }

    public void setAdvertiseId(String advertiseId) {
    }

    public void setDebugState(boolean debugState) {
    }

    public void setorientation(int orientation) {
    }

    public void setChannelParameter(android.os.Bundle channelParameter) {
    }
}
