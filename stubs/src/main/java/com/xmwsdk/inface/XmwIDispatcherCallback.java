/* Stand-in for the XMW game SDK's XmwIDispatcherCallback: the result of an XmwMatrix call. */
package com.xmwsdk.inface;

public interface XmwIDispatcherCallback {
    void onFinished(int code, String data);
}
