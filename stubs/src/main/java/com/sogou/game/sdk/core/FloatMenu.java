/* Stand-in for the Sogou game SDK's float menu: its switch-user entry is not drawn here, so it only
 * keeps whether it is shown. */
package com.sogou.game.sdk.core;

public class FloatMenu {
    private boolean shown;

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public void release() {
        shown = false;
    }
}
