/*
 * Callback interface whose single method receives a string result.
 */
package com.peltetra.framework.java;

public interface RSDKCustomFunctionListener {
    void onCallBack(String result);
}
