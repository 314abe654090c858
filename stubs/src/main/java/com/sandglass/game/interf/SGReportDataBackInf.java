/* Stand-in for the Sandglass (linyou) SDK's SGReportDataBackInf. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGReportDataBackInf {
    void onCallBack(SGResult result);
}
