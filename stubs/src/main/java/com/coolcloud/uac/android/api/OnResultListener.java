/* Stand-in for the Coolpad (coolcloud) account SDK's result listener: the answer of an authorization request. */
package com.coolcloud.uac.android.api;

import android.os.Bundle;

public interface OnResultListener {
    void onResult(Bundle result);

    void onError(ErrInfo error);

    void onCancel();
}
