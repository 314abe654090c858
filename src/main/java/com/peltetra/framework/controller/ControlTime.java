package com.peltetra.framework.controller;

import android.os.SystemClock;

/**
 * Throttle for login and pay: a call within INTERVAL ms of the previous one counts as too frequent.
 */
public class ControlTime {
    private static final long INTERVAL = 1000;
    private static ControlTime sInstance;
    private long mLastTime = -INTERVAL;

    public static synchronized ControlTime getInstance() {
        if (sInstance == null) {
            sInstance = new ControlTime();
        }
        return sInstance;
    }

    /**
     * @return true when called again within the interval; the time of this call is kept either way.
     */
    public synchronized boolean getCurrentState() {
        long now = SystemClock.elapsedRealtime();
        boolean tooFrequent = now - mLastTime < INTERVAL;
        mLastTime = now;
        return tooFrequent;
    }
}
