// Stand-in for an outside analytics plug-in that RSDK loads (the Adjust plug-in among them): it
// keeps each event (name and parameters) in EVENTS instead of sending it, and at init keeps its
// attribution of this install where PlatformUtil.getAdjustInfo reads it, worked out from the device
// (its Android id), the install (installer, first install time) and the deep link that opened the game.
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsStandIn {
    public static final List<String> EVENTS = new ArrayList<String>();

    public AnalyticsStandIn(Context context) {
        try {
            keepAttribution(context);
        } catch (Exception e) {
            Log.e("AnalyticsStandIn", "no attribution", e);
        }
    }

    /** Network "Organic" unless the deep link or the installer names one; the tracker is network::campaign::adgroup::creative. */
    private static void keepAttribution(Context context) throws Exception {
        String pkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = Build.FINGERPRINT;
        }
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        String installer = pm.getInstallerPackageName(pkg);
        String network = param(link, "network");
        if (network.isEmpty()) {
            network = installer == null ? "Organic" : installer;
        }
        String campaign = param(link, "campaign");
        String tracker = network + (campaign.isEmpty() ? "" : "::" + campaign + "::" + param(link, "adgroup") + "::" + param(link, "creative"));
        context.getSharedPreferences(pkg, 0).edit()
                .putString("AdjustAdId", md5(device + pkg + pm.getPackageInfo(pkg, 0).firstInstallTime))
                .putString("GoogleAdId", UUID.nameUUIDFromBytes(device.getBytes("UTF-8")).toString())
                .putString("AdjustNetwork", network)
                .putString("AdjustCampaign", campaign)
                .putString("AdjustAdgroup", param(link, "adgroup"))
                .putString("AdjustCreative", param(link, "creative"))
                .putString("AdjustClickLabel", param(link, "label"))
                .putString("AdjustTrackerName", tracker)
                .putString("AdjustTrackerToken", md5(tracker).substring(0, 6))
                .putString("DeepLinkData", link == null ? "" : link.toString())
                .apply();
    }

    private static String param(Uri link, String name) {
        String value = link == null || link.isOpaque() ? null : link.getQueryParameter(name);
        return value == null ? "" : value;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    public void logEvent(String event, Map<String, String> params) {
        Log.i("AnalyticsStandIn", event + " " + params);
        EVENTS.add(event + " " + params);
    }

    /** The custom function RSDK calls on analytics plug-ins ({"functionName":"taTrack","eventName":...}): kept as an event. */
    public void taAction(JSONObject action) {
        Log.i("AnalyticsStandIn", "taAction " + action);
        EVENTS.add(action.optString("functionName") + " " + action.optString("eventName"));
    }
}
