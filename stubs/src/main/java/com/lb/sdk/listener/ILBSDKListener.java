/* Stand-in for the LB SDK's one listener. */
package com.lb.sdk.listener;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;

public interface ILBSDKListener {
    void onResult(Response result);

    void onLoginResult(LoginResult result);

    void onLogout(Response result);

    void onPayResult(Response result);

    void onExit(Response result);
}
