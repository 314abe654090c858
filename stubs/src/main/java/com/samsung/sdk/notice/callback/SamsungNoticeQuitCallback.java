/* Stand-in for the Samsung notice SDK's SamsungNoticeQuitCallback: the player's answer to the quit notice. */
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeQuitCallback {
    void noticeQuitCallBack(int code, String msg);
}
