/* Stand-in for the Samsung notice SDK's SamsungNoticeSdk: there are no notices to show, so the login
 * notice answers at once, and the quit notice answers as the player confirming exit (code 2). Callbacks
 * come on the main thread. */
package com.samsung.sdk.notice;

import android.app.Activity;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

import standin.Vendor;

public class SamsungNoticeSdk {
    /** Quit notice code 2: exit. */
    static final int QUIT_EXIT = 2;

    public static void showLoginNotice(Activity activity, String appId, String signData, final SamsungNoticeLoginCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.noticeLoginCallBack(0, "no notice");
            }
        });
    }

    public static void showQuitNotice(Activity activity, final SamsungNoticeQuitCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.noticeQuitCallBack(QUIT_EXIT, "exit");
            }
        });
    }
}
