// Stand-in for an outside analytics plug-in that RSDK loads: it keeps each event (name and
// parameters) in EVENTS instead of sending it.
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsStandIn {
    public static final List<String> EVENTS = new ArrayList<String>();

    public AnalyticsStandIn(Context context) {
    }

    public void logEvent(String event, Map<String, String> params) {
        Log.i("AnalyticsStandIn", event + " " + params);
        EVENTS.add(event + " " + params);
    }
}
