/*
 * Receives the result of K3Router.startActivity; onFailed gets a null Uri for REASON_NULL_URI, and
 * a message.
 */
package cn.draritro.component.tools.router;

import android.content.Context;
import android.net.Uri;

public interface K3RouterCallback {

    void onSuccess(Context context, Uri uri);

    /** reason: K3Router.REASON_NULL_URI(101), REASON_NOT_SUPPORT(102), REASON_START_FAILED(103) */
    void onFailed(Context context, Uri uri, int reason, String msg);
}
