package com.peltetra.framework;

import com.peltetra.framework.java.RSDKSocial;

/**
 * Where social plug-ins report: 0 init ok, 24 invited, 26 friends, 29 own info.
 */
public class SocialWrapper {
    public static void onSocialResult(Object plugin, int code, String msg) {
        RSDKSocial.getInstance().onResult(code, msg);
    }
}
