/* Stand-in for the Juefeng game SDK's SDKEventListener: every answer of JFSDK. */
package com.juefeng.sdk.juefengsdk.interf;

import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

public interface SDKEventListener {
    void onInitSuccess(String callType, boolean isjf);

    void onInitFaild(String msg);

    void onLoginSuccess(LogincallBack backinfo);

    void onLoginFailed(LoginErrorMsg loginErrorMsg);

    void onSwitchAccountSuccess(LogincallBack backinfo);

    void onGameSwitchAccount();

    void onLogoutLogin();

    void onCreatedOrder(CreatOrderInfo orderInfo);

    void onPaySuccessCallback(PaySuccessInfo paySuccessInfo);

    void onPayFaildCallback(PayFaildInfo payFaildInfo);

    void onExit(String msg);

    void onCancleExit(String msg);
}
