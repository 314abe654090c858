/* Stand-in for the Sogou game SDK's float menu: its switch-user entry is not drawn here, so showing,
 * hiding and releasing it have nothing to do. */
package com.sogou.game.sdk.core;

public class FloatMenu {
    public void show() {
    }

    public void hide() {
    }

    public void release() {
    }
}
