/* Stand-in for the Sandglass (linyou) SDK's SGPayCallBackInf. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGPayCallBackInf {
    void onPay(SGResult result);
}
