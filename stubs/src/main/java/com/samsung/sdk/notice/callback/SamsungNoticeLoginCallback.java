/* Stand-in for the Samsung notice SDK's SamsungNoticeLoginCallback: the login notice was closed. */
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeLoginCallback {
    void noticeLoginCallBack(int code, String msg);
}
