/* Stand-in for the Weibo game SDK's result callback (type: 0 start, 1 success, 2 error, 3 cancel, 4 timeout). */
package com.weibo.game.sdk.callback;

public interface SinaGameCallBack {
    void onResult(int type, Object msg);
}
