/* Stand-in for the Sandglass (linyou) SDK's SGExitCallbackInf. */
package com.sandglass.game.interf;

public interface SGExitCallbackInf {
    void onExit();

    void onNo3rdExiterProvide();
}
