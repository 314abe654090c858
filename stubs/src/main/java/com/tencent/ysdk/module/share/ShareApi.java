/* Stand-in for YSDK's share entry point. */
package com.tencent.ysdk.module.share;

public class ShareApi {
    private static final IShareApi INSTANCE = new IShareApi();

    public static IShareApi getInstance() {
        return INSTANCE;
    }
}
