package com.peltetra.framework.controller;

/**
 * Flags shared by the platform and its screens: lifecycle calls deferred until init ends, and
 * whether the pay-channel chooser is open.
 */
public class RSDKStatus {
    public static boolean isNeedCallStart = false;
    public static boolean isNeedCallResume = false;
    public static boolean isPayUIShowing = false;
}
