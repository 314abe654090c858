/* Stand-in for the Shiyue game SDK's account listener (logout). */
package com.shiyue.game.common;

public class UserApiListenerInfo {
    public void onLogout(Object response) {
    }
}
