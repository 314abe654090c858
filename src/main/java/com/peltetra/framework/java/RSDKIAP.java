/*
 * Starts in-app payments through IAP plug-ins of type 1. A payment that names a plug-in first
 * copies the player and price fields into a ProductInfo kept in PluginWrapper.payAnalyticsInfo,
 * then passes the whole map to that plug-in's payForProduct. A payment with no plug-in named
 * depends on how many IAP plug-ins there are: with one it pays directly, with none it fails, and
 * with several it opens RSDKIAPActivity. RSDKStatus.isPayUIShowing is shared state that is set
 * here before that chooser starts.
 */
package com.peltetra.framework.java;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.ui.RSDKIAPActivity;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ParamsMap;

/**
 * IAP plug-ins (type 1): each has payForProduct(Map) and getOrderId(), and reports through
 * IAPWrapper.onPayResult.
 */
public class RSDKIAP extends PluginFacade {
    private static RSDKIAP sInstance;

    private RSDKIAP() {
        super(1);
    }

    public static synchronized RSDKIAP getInstance() {
        if (sInstance == null) {
            sInstance = new RSDKIAP();
        }
        return sInstance;
    }

    public void payForProduct(String pluginId, Map<String, String> productInfo) {
        ProductInfo order = new ProductInfo();
        // Keys that are absent leave their fields null, but a null productInfo map throws here.
        order.setGameUserId(productInfo.get("gameUserId"));
        order.setRoleUserName(productInfo.get("roleUserName"));
        order.setRoleLevel(productInfo.get("roleLevel"));
        order.setRoleVipLevel(productInfo.get("roleVipLevel"));
        order.setZoneId(productInfo.get("zoneId"));
        order.setPrice(productInfo.get("price"));
        order.setCurrency(productInfo.get("currency"));
        // Each payment overwrites the info kept from the previous one, and it is stored before the
        // plug-in is called.
        PluginWrapper.payAnalyticsInfo = order;
        callTyped(pluginId, "payForProduct", new Class<?>[]{Map.class}, productInfo);
    }

    /**
     * One IAP plug-in is paid through directly; with several the player picks one in
     * RSDKIAPActivity; with none the pay fails.
     */
    public void payForProduct(Map<String, String> productInfo) {
        ArrayList<String> pluginIds = getPluginId();
        if (pluginIds.size() == 1) {
            payForProduct(pluginIds.get(0), productInfo);
        } else if (pluginIds.isEmpty()) {
            // With no IAP plug-in, the failure is reported through onResult with code 1 and no
            // chooser is opened.
            onResult(1, "no pay plugin");
        } else if (!RSDKStatus.isPayUIShowing) {
            Context context = PluginWrapper.getContext();
            Intent intent = new Intent(context, RSDKIAPActivity.class);
            intent.putExtra("map", new ParamsMap(productInfo));
            intent.putExtra("orientation", context.getResources().getConfiguration().orientation);
            if (!(context instanceof Activity)) {
                // Android refuses to start an activity from a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The flag is set before startActivity, so a second call that arrives in between is
            // ignored.
            RSDKStatus.isPayUIShowing = true;
            context.startActivity(intent);
        }
    }

    /** Nothing is held per payment but payAnalyticsInfo, which the success answer still reads. */
    public void resetPayState() {
    }

    public String getOrderId(String pluginId) {
        Object orderId = callTyped(pluginId, "getOrderId", new Class<?>[0]);
        // A null answer becomes the empty string; any other answer is turned into text with
        // toString.
        return orderId == null ? "" : orderId.toString();
    }
}
