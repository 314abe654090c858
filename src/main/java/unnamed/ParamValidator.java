/*
 * Checks payment and analytics parameter objects before they are used, returning true only when
 * every rule holds. Each check method first serializes its input with Gson into a JSONObject under
 * "productInfo". It then tests fields in a fixed order and stops at the first failure, logging an
 * ErrorEvent that carries that snapshot and showing the same message through showToast. showToast
 * always logs under "TIPS" and, when toast mode is on, shows the message through one shared Toast
 * on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数校验
 */
public class ParamValidator {

    /**
     * Single Toast shared by all messages. It is created lazily in showToast and then reused, so a
     * new message replaces the text of the previous one instead of stacking another toast.
     */
    public static Toast toast;
    /**
     * Captured once, when the class is first initialised, by casting the plugin context. Later
     * changes to that context are not seen here, and the cast fails at class load if the context
     * is not an Activity.
     */
    public static final Activity activity = (Activity) PluginWrapper.getContext();

    public static Toast getToast() {
        return toast;
    }

    /**
     * Returns the Toast it stored, so a caller can assign and use it in one expression.
     */
    public static Toast setToast(Toast newToast) {
        return toast = newToast;
    }


    /**
     * 检测支付统计参数
     */
    public static boolean checkAnalyticsInfo(final AnalyticsInfo info) {
        // Rejected before any getter is called. No ErrorEvent is logged on this path because the
        // snapshot has not been built yet.
        if (info == null) {
            showToast("支付统计失败，参数错误：AnalyticsInfo不能为null");
            return false;
        }
        // Built once and attached to every ErrorEvent below. A JSONException is only printed, so
        // validation still runs when the snapshot could not be stored.
        JSONObject data = new JSONObject();
        try {
            data.put("productInfo", new Gson().toJson(info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Required fields are checked in order and the first failure wins. If both gameUserID and
        // zoneID are empty, only gameUserID is reported.
        if (TextUtils.isEmpty(info.getGameUserID())) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：gameUserID不能为null或空字符串", data));
            showToast("支付统计失败，参数错误：gameUserID不能为null或空字符串");
            return false;
        }
        if (TextUtils.isEmpty(info.getGameUserName())) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：gameUserName不能为null或空字符串", data));
            showToast("支付统计失败，参数错误：gameUserName不能为null或空字符串");
            return false;
        }
        // Optional field: null or empty passes, otherwise it must be digits only. For example,
        // "12" passes and "12a" fails.
        if (!TextUtils.isEmpty(info.getRoleLevel()) && !info.getRoleLevel().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：roleLevel格式不正确，须由纯数字组成", data));
            showToast("支付统计失败，参数错误：roleLevel格式不正确，须由纯数字组成");
            return false;
        }
        if (!TextUtils.isEmpty(info.getRoleVipLevel()) && !info.getRoleVipLevel().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成", data));
            showToast("支付统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
            return false;
        }
        if (TextUtils.isEmpty(info.getZoneID())) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：zoneID不能为null或空字符串", data));
            showToast("支付统计失败，参数错误：zoneID不能为null或空字符串");
            return false;
        }
        if (TextUtils.isEmpty(info.getPrice())) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：price不能为null或空字符串", data));
            showToast("支付统计失败，参数错误：price不能为null或空字符串");
            return false;
        }
        // Accepts one or more digits, an optional dot and at most two decimals. "12", "12.5" and
        // "12.50" pass, while "12.345" and ".5" fail.
        if (!info.getPrice().matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：price格式不正确", data));
            showToast("支付统计失败，参数错误：price格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(info.getCoinNum())) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：coinNum不能为null或空字符串", data));
            showToast("支付统计失败，参数错误：coinNum不能为null或空字符串");
            return false;
        }
        // Emptiness was rejected just above, so here the pattern only has to rule out non-digit
        // characters such as "-5" or "5.0".
        if (!info.getCoinNum().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：coinNum格式不正确，须由纯数字组成", data));
            showToast("支付统计失败，参数错误：coinNum格式不正确，须由纯数字组成");
            return false;
        }
        if (!TextUtils.isEmpty(info.getProductCount()) && !info.getProductCount().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("支付统计", "支付统计失败，参数错误：productCount格式不正确，须由纯数字组成", data));
            showToast("支付统计失败，参数错误：productCount格式不正确，须由纯数字组成");
            return false;
        }

        return true;
    }

    /**
     * 检测支付参数
     */
    public static boolean checkProductInfo(final ProductInfo information) {
        // The caller must pass a non-null ProductInfo, because this method calls its getters
        // without a null check.
        JSONObject data = new JSONObject();
        try {
            data.put("productInfo", new Gson().toJson(information));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(information.getPrice())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：price不能为null或空字符串", data));
            showToast("支付失败，参数错误：price不能为null或空字符串");
            return false;
        }
        // Uses the same price pattern as checkAnalyticsInfo, so both paths accept the same price
        // strings.
        if (!information.getPrice().matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：price格式不正确", data));
            showToast("支付失败，参数错误：price格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(information.getProductId())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：productId不能为null或空字符串", data));
            showToast("支付失败，参数错误：productId不能为null或空字符串");
            return false;
        }
        if (TextUtils.isEmpty(information.getProductName())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：productName不能为null或空字符串", data));
            showToast("支付失败，参数错误：productName不能为null或空字符串");
            return false;
        }
        if (TextUtils.isEmpty(information.getCoinNum())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：coinNum不能为null或空字符串", data));
            showToast("支付失败，参数错误：coinNum不能为null或空字符串");
            return false;
        }
        if (!information.getCoinNum().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：coinNum格式不正确，须由纯数字组成", data));
            showToast("支付失败，参数错误：coinNum格式不正确，须由纯数字组成");
            return false;
        }
        if (!TextUtils.isEmpty(information.getProductCount()) && !information.getProductCount().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：productCount格式不正确，须由纯数字组成", data));
            showToast("支付失败，参数错误：productCount格式不正确，须由纯数字组成");
            return false;
        }
        // In this payment check zoneId is both required and digits-only. checkAnalyticsInfo only
        // requires zoneID to be non-empty.
        if (TextUtils.isEmpty(information.getZoneId())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：zoneId不能为null或空字符串", data));
            showToast("支付失败，参数错误：zoneId不能为null或空字符串");
            return false;
        }
        if (!information.getZoneId().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：zoneId格式不正确，须由纯数字组成", data));
            showToast("支付失败，参数错误：zoneId格式不正确，须由纯数字组成");
            return false;
        }
        if (TextUtils.isEmpty(information.getGameUserId())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：gameUserId不能为null或空字符串", data));
            showToast("支付失败，参数错误：gameUserId不能为null或空字符串");
            return false;
        }

        // Length is checked after the emptiness test, so here the value is non-null. A
        // 100-character id passes and a 101-character one fails.
        if (information.getGameUserId().length() > 100) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：gameUserId长度不能超过 100 个字符", data));
            showToast("支付失败，参数错误：gameUserId长度不能超过 100 个字符");
            return false;
        }
        if (TextUtils.isEmpty(information.getRoleUserName())) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：roleUserName不能为null或空字符串", data));
            showToast("支付失败，参数错误：roleUserName不能为null或空字符串");
            return false;
        }
        // Role levels are optional, as in the analytics check: they are validated only when
        // present.
        if (!TextUtils.isEmpty(information.getRoleLevel()) && !information.getRoleLevel().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：roleLevel格式不正确，须由纯数字组成", data));
            showToast("支付失败，参数错误：roleLevel格式不正确，须由纯数字组成");
            return false;
        }
        if (!TextUtils.isEmpty(information.getRoleVipLevel()) && !information.getRoleVipLevel().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "支付失败，参数错误：roleVipLevel格式不正确，须由纯数字组成", data));
            showToast("支付失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
            return false;
        }
        // On success an ErrorEvent with an empty message is still logged with the snapshot. As a
        // result, every call that gets this far leaves a log record.
        DebugLogUtil.logEvent(new ErrorEvent("checkProductInfo", "", data));
        return true;
    }

    /**
     * 检测统计参数
     */
    public static boolean checkUserAnalyticsData(final AnalyticsInfo info, String triggerPoint) {
        // triggerPoint is prefixed to every toast and to each event's tag, so a failure message
        // shows which statistic call produced it.
        if (info == null) {
            showToast(triggerPoint + "统计失败，参数错误：AnalyticsInfo不能为null");
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("productInfo", new Gson().toJson(info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(info.getGameUserID())) {
            DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：gameUserID不能为null或空字符串", data));
            showToast(triggerPoint + "统计失败，参数错误：gameUserID不能为null或空字符串");
            return false;
        }
        if (TextUtils.isEmpty(info.getGameUserName())) {
            DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：gameUserName不能为null或空字符串", data));
            showToast(triggerPoint + "统计失败，参数错误：gameUserName不能为null或空字符串");
            return false;
        }
        if (!TextUtils.isEmpty(info.getRoleLevel()) && !info.getRoleLevel().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：roleLevel格式不正确，须由纯数字组成", data));
            showToast(triggerPoint + "统计失败，参数错误：roleLevel格式不正确，须由纯数字组成");
            return false;
        }
        if (!TextUtils.isEmpty(info.getRoleVipLevel()) && !info.getRoleVipLevel().matches("^[0-9]*$")) {
            DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成", data));
            showToast(triggerPoint + "统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
            return false;
        }
        if (TextUtils.isEmpty(info.getZoneID())) {
            DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：zoneID不能为null或空字符串", data));
            showToast(triggerPoint + "统计失败，参数错误：zoneID不能为null或空字符串");
            return false;
        }
        // A null registTimestamp is rejected, but an empty string passes on to the format check
        // below, which skips it.
        if (info.getRegistTimestamp() == null) {
            DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：registTimestamp不能为null", data));
            showToast(triggerPoint + "统计失败，参数错误：registTimestamp不能为null");
            return false;
        }

        // A non-empty timestamp must be exactly ten digits. "1234567890" passes, while "123456789"
        // (nine digits) and "12345678ab" fail.
        if (!"".equals(info.getRegistTimestamp())) {
            if (info.getRegistTimestamp().length() != 10 || !info.getRegistTimestamp().matches("^[0-9]*$")) {
                DebugLogUtil.logEvent(new ErrorEvent(triggerPoint + "统计checkUserAnalyticsData", "统计失败，参数错误：registTimestamp格式不正确，须由10位纯数字组成", data));
                showToast(triggerPoint + "统计失败，参数错误：registTimestamp格式不正确，须由10位纯数字组成");
                return false;
            }
        }
        return true;
    }

    /**
     * Always writes the message to the log under "TIPS". The on-screen toast appears only when
     * Wrapper reports toast mode on.
     */
    public static void showToast(final String message) {
        LogUtil.tag("TIPS").log(message);
        if (Wrapper.getToastMode()) {
            // Toast calls are posted to the main thread, because Android requires Toast objects to
            // be created and shown from a thread with a Looper, normally the UI thread.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Centered gravity is set only when the Toast is first created, and later
                    // calls keep it. Duration and text are reset on every call because the same
                    // instance carries each new message.
                    if (getToast() == null) {
                        setToast(Toast.makeText(activity, message, Toast.LENGTH_SHORT));
                        getToast().setGravity(Gravity.CENTER, 0, 0);
                    }
                    getToast().setDuration(Toast.LENGTH_SHORT);
                    getToast().setText(message);
                    getToast().show();
                }
            });
        }
    }
}
