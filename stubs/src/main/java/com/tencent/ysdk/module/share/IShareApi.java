/* Stand-in for YSDK's share module: there is nothing to share, so the share callback
 * is never called. */
package com.tencent.ysdk.module.share;

public class IShareApi {
    public void regShareCallBack(ShareCallBack callBack) {
    }
}
