/*
 * Small helpers for the pay flow: choosing a charge description, keeping each channel's pay notify
 * URL in SharedPreferences, and checking JSON keys through K3JSONObjectCategoryKt.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

public class Utils {

    /** 商品描述: des, 没有时为商品名 */
    public static String getDes(KKKGameChargeInfo chargeInfo) {
        return getDes(chargeInfo.getProductName(), chargeInfo.getDes());
    }

    public static String getDes(String productName, String des) {
        // A null or empty des falls back to the product name: ("Gems", "") gives "Gems".
        return TextUtils.isEmpty(des) ? productName : des;
    }

    /** 渠道支付回调地址, 存于 SharedPreferences "commonsdk_notify_url_" + 渠道名 */
    public static String getOrderNotifyUrl4SP(Context context, String channelName) {
        return K3FileHelper.getStringFromSp(context, "commonsdk_notify_url_" + channelName, "notify_url", "");
    }

    /**
     * Writes to the same per-channel file and key that getOrderNotifyUrl4SP reads, so a URL saved
     * under one channel name is not seen under another.
     */
    public static void setOrderNotifyUrl2SP(Context context, String channelName, String url) {
        K3FileHelper.setStringToSp(context, "commonsdk_notify_url_" + channelName, "notify_url", url);
    }

    public static boolean hasJsonKey(JSONObject json, String key) {
        return K3JSONObjectCategoryKt.hasJsonKey(json, key);
    }
}
