/* Stand-in for the Meizu game SDK's MzAuthenticateListener. */
package com.meizu.gamesdk.model.callback;

public interface MzAuthenticateListener {
    void onAuthenticateIDResult(int code, String msg);
}
