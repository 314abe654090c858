/* Stand-in for the PPTV game SDK's pay listener. */
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.PayResult;

public interface PayListener {
    void onPayFail(PayResult result);

    void onPayFinish();

    void onPaySuccess(PayResult result);

    void onPayWait(PayResult result);
}
