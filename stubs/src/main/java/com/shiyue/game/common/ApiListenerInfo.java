/* Stand-in for the Shiyue game SDK's result listener (login, register, payment); games override what they need. */
package com.shiyue.game.common;

public class ApiListenerInfo {
    public void onSuccess(Object response) {
    }

    public void onRegistSucces(Object response) {
    }

    public void onRegistFail(String response) {
    }
}
