/* Stand-in for what the XunLu (yaohaiyou) SDK's SDKApiManager.getFuctionManager() returns: the switches of the
 * SDK's extra functions. The live-stream entry is off. */
package sdk.yaohaiyou.com.apiinterface;

public class SDKFuctionManager {
    public boolean isStartLive() {
        return false;
    }
}
