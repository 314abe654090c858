/*
 * Passes SharedPreferences reads and writes through to K3FileHelper. get and put take a key with a
 * value of any type in the helper's default store, while getSp and setSp work on string values in
 * a named store. getSp supplies null as its default.
 */
package cn.draritro.tools;

import android.content.Context;

import cn.draritro.component.tools.file.K3FileHelper;

/**
 * SharedPreferences(见 K3FileHelper).
 */
public class SPUtils {

    public static Object get(Context context, String key, Object defaultValue) {
        return K3FileHelper.getData(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        K3FileHelper.setData(context, key, value);
    }

    public static String getSp(Context context, String spName, String key) {
        return K3FileHelper.getStringFromSp(context, spName, key, null);
    }

    public static void setSp(Context context, String spName, String key, String value) {
        K3FileHelper.setStringToSp(context, spName, key, value);
    }
}
