/* Stand-in for the Meizu game SDK's MzAuthInfoListener. */
package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAuthInfo;

public interface MzAuthInfoListener {
    void onSuccess(int type, MzAuthInfo authInfo);

    void onFailed(int code, String msg);
}
