/*
 * Callback interface whose single method receives an integer code and a message.
 */
package com.peltetra.framework.java;

public interface RSDKListener {
    void onCallBack(int code, String message);
}
