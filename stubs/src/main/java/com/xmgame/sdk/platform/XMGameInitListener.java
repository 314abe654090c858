/* Stand-in for the XMGame SDK's platform listener (init 1 ok, login 4 ok, pay 10 paid). */
package com.xmgame.sdk.platform;

import java.util.Map;
import com.xmgame.sdk.XMGameOrder;
import com.xmgame.sdk.XMGameProduct;
import com.xmgame.sdk.verify.UToken;

public interface XMGameInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken uToken);

    void onSwitchAccount(UToken token);

    void onLogout(int code, String msg);

    void onPayResult(int code, String msg);

    void onRechargeResult(int state, XMGameOrder order);

    void onSinglePayResult(int code, XMGameOrder order);

    void onFetchProductsResult(int code, Map<String, XMGameProduct> products);

    void onFirstTouristLogin();

    void onTouristBindResult(int code, UToken uToken);

    void onPrivacyResult(int code, String msg);

    void onShareResult(int code, String msg);

    void onCustomInitResult(String msg);

    void onResult(int code, String msg);

    void onDestroy();
}
