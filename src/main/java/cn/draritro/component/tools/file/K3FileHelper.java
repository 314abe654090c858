/*
 * Keeps small values in SharedPreferences and reads app details from the PackageManager. getData
 * and setData share the kkk_sp file and choose the typed getter or putter from the runtime class
 * of the value, so a key must be read with a default of the same type it was written with.
 * dialogCanShow keeps one date per key in a separate file to allow each dialog once a day, and the
 * four getters return fixed key strings. Writes use apply, so they take effect in memory at once
 * and reach disk later.
 */
package cn.draritro.component.tools.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地存储(SharedPreferences)与应用信息.
 */
public class K3FileHelper {

    /** getData/setData 使用的 SharedPreferences 文件 */
    public static final String SP_NAME = "kkk_sp";
    /** dialogCanShow 记录每个弹窗最近一次显示日期的文件 */
    public static final String SP_DIALOG = "kkk_sp_dialog_show";

    public static String getKKK_USER_MOVE() {
        return "kkk_user_move";
    }

    public static String getKKK_REAL_NAME_DIALOG() {
        return "kkk_real_name";
    }

    public static String getKKK_BIND_PHONE_DIALOG() {
        return "kkk_bind_phone";
    }

    public static String getKKK_PAY_LIMIT_DIALOG() {
        return "kkk_pay_limit";
    }

    /**
     * 每个弹窗每天只显示一次: 当天第一次调用返回 true 并记下日期, 同一天再调用返回 false.
     */
    public static boolean dialogCanShow(Context context, String key) {
        // Locale.US keeps the digits ASCII whatever the device locale; the device time zone
        // applies, so "today" changes at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences sp = context.getSharedPreferences(SP_DIALOG, Context.MODE_PRIVATE);
        // A key never stored reads as null, which never equals today, so the first call for a key
        // returns true.
        if (today.equals(sp.getString(key, null))) {
            return false;
        }
        // The date is stored before returning true, so a second call the same day returns false
        // even if the dialog was never shown.
        sp.edit().putString(key, today).apply();
        return true;
    }

    /** 按 defaultValue 的类型(String/Integer/Boolean/Float/Long)读取 */
    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The type comes from defaultValue, not from what was stored; reading a key stored as an
        // int with a Long default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, null included, reads a string; for example, a Double default falls
        // back to its toString text.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void setData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types other than the four boxed ones, such as Double, are stored as their toString
            // text; a null value makes putString remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getStringFromSp(Context context, String spName, String key, String defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setStringToSp(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolFromSp(Context context, String spName, String key) {
        // A missing key reads as false.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            // A lookup failure of any kind gives "".
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
