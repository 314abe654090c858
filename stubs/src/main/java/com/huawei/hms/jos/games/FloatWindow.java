/* Stand-in for the HMS games floating window (float ball): shown or hidden. */
package com.huawei.hms.jos.games;

public class FloatWindow {
    private boolean shown;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
