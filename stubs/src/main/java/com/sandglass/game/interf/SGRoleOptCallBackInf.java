/* Stand-in for the Sandglass (linyou) SDK's SGRoleOptCallBackInf. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGRoleOptCallBackInf {
    void onCreate(SGResult result);

    void onUpgrade(SGResult result);
}
