package com.peltetra.framework.java;

/**
 * The one argument of a plug-in function call. Its type picks the plug-in method: a String goes to
 * fn(String) or fn(JSONObject), an int to fn(int).
 */
public class RSDKParam {
    private final Object mValue;

    public RSDKParam(String value) {
        mValue = value;
    }

    public RSDKParam(int value) {
        mValue = value;
    }

    public Object getValue() {
        return mValue;
    }
}
