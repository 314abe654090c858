/* Stand-in for the Sandglass (linyou) SDK's SGUpdateCallBackInf. */
package com.sandglass.game.interf;

import com.sandglass.game.model.UpdateInfo;

public interface SGUpdateCallBackInf {
    void onResult(UpdateInfo info);
}
