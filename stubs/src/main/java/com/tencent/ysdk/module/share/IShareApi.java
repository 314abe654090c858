/* Stand-in for YSDK's share module: keeps the share callback. */
package com.tencent.ysdk.module.share;

public class IShareApi {
    ShareCallBack callBack;

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }
}
