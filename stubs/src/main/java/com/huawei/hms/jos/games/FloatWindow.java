/* Stand-in for the HMS games floating window (float ball): not drawn here, so showing and
 * hiding it have nothing to do. */
package com.huawei.hms.jos.games;

public class FloatWindow {
    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
