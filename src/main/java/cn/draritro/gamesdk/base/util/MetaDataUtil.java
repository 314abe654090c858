/*
 * Reads channel settings from the application's manifest meta-data Bundle, fetching it from
 * PackageManager again on every call. Every typed getter goes through getString. Arrays split its
 * text on commas, integers parse it, and flags pass it to Boolean.parseBoolean, so a missing key
 * yields null, 0 or false. Some keys are read by more than one getter, in different forms or under
 * two names.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 下的 &lt;meta-data&gt; 配置(各渠道参数).
 * 取不到时: 字符串与数组返回 null, 数字返回 0, 开关返回 false.
 * 数组型参数在一个 meta-data 中以英文逗号分隔, 如 KKK_KEY_ID_MI = "appId,appKey".
 */
public class MetaDataUtil {

    /**
     * Separator for array settings; the split keeps empty fields, so "a,,b" gives three parts.
     */
    public static final String SEPARATOR = ",";

    /**
     * Reads KKK_APP_ID as text; getAppId reads the same key as an int.
     */
    public static String getAppIdSting(Context context) {
        return getString(context, "KKK_APP_ID");
    }

    public static String getAppkey(Context context) {
        return getString(context, "KKK_APP_KEY");
    }

    public static String getAppIdTX(Context context) {
        return getString(context, "KKK_APP_ID_TX");
    }

    public static String getAppSecret(Context context) {
        return getString(context, "KKK_APP_SECRET");
    }

    public static String getAppidLenovo(Context context) {
        return getString(context, "KKK_APP_ID_LENOVO");
    }

    public static String getAppidPPTV(Context context) {
        return getString(context, "KKK_APP_ID_PPTV");
    }

    public static String getGameId(Context context) {
        return getString(context, "KKK_GAME_ID");
    }

    public static String getGamePrivateKey(Context context) {
        return getString(context, "KKK_GAME_PRIVATE_KEY");
    }

    public static String getGamePublicKey(Context context) {
        return getString(context, "KKK_GAME_PUBLIC_KEY");
    }

    public static String getLBGameId(Context context) {
        return getString(context, "KKK_LB_GAME_ID");
    }

    public static String getLenovoAppId(Context context) {
        return getString(context, "KKK_LENOVO_APP_ID");
    }

    public static String getMOMOSCHEME(Context context) {
        return getString(context, "KKK_MOMO_SCHEME");
    }

    public static String getMumuAppID(Context context) {
        return getString(context, "KKK_MUMU_APP_ID");
    }

    public static String getMzwAppKey(Context context) {
        return getString(context, "KKK_MZW_APP_KEY");
    }

    public static String getRealAppid(Context context) {
        return getString(context, "KKK_REAL_APP_ID");
    }

    public static String getServerSeqNum(Context context) {
        return getString(context, "KKK_SERVER_SEQ_NUM");
    }

    public static String getSinaGameAppkey(Context context) {
        return getString(context, "KKK_SINA_GAME_APP_KEY");
    }

    public static String getXMWAppId(Context context) {
        return getString(context, "KKK_XMW_APP_ID");
    }

    public static String getYouLongPId(Context context) {
        return getString(context, "KKK_YOU_LONG_PID");
    }

    public static String getZhiLeAppId(Context context) {
        return getString(context, "KKK_ZHILE_APP_ID");
    }

    public static String get233LeyuanParams(Context context) {
        return getString(context, "KKK_233_LEYUAN_APP_KEY");
    }

    public static String getKuaiShouParam(Context context) {
        return getString(context, "KKK_KUAISHOU_APP_ID");
    }

    public static String getK3WXAppID(Context context) {
        return getString(context, "KKK_WX_APP_ID");
    }

    public static String getGroupID(Context context) {
        return getString(context, "KKK_GROUP_ID");
    }

    public static String getPermissionList(Context context) {
        return getString(context, "KKK_AUTH_KEY");
    }

    public static String getSDKList(Context context) {
        return getString(context, "KKK_SDK_KEY");
    }

    public static String[] getKeyId(Context context) {
        return getArray(context, "KKK_KEY_ID");
    }

    public static String[] getBaiDuOldData(Context context) {
        return getArray(context, "KKK_BAIDU_OLD_DATA");
    }

    public static String[] getKeyIdMi(Context context) {
        return getArray(context, "KKK_KEY_ID_MI");
    }

    public static String[] getTaptapParam(Context context) {
        return getArray(context, "KKK_TAPTAP_PARAM");
    }

    public static String[] getMZYWParam(Context context) {
        return getArray(context, "KKK_MZYW_PARAM");
    }

    public static String[] getYsdkParams(Context context) {
        return getArray(context, "KKK_YSDK_PARAMS");
    }

    public static String[] getQQGameData(Context context) {
        return getArray(context, "KKK_QQ_GAME_DATA");
    }

    /**
     * getXunLuParam and getXunLuParams both read KKK_XUNLU_PARAMS and return equal arrays.
     */
    public static String[] getXunLuParam(Context context) {
        return getArray(context, "KKK_XUNLU_PARAMS");
    }

    public static String[] getXunLuParams(Context context) {
        return getArray(context, "KKK_XUNLU_PARAMS");
    }

    public static String[] getQuXuanParams(Context context) {
        return getArray(context, "KKK_QUXUAN_PARAMS");
    }

    public static String[] getSamsungData(Context context) {
        return getArray(context, "KKK_SAMSUNG_DATA");
    }

    /**
     * getLeiDianParams and getLeiDianParameter both read KKK_LEIDIAN_PARAMS and return equal
     * arrays.
     */
    public static String[] getLeiDianParams(Context context) {
        return getArray(context, "KKK_LEIDIAN_PARAMS");
    }

    public static String[] getLeiDianParameter(Context context) {
        return getArray(context, "KKK_LEIDIAN_PARAMS");
    }

    public static String[] getLeHiHiParams(Context context) {
        return getArray(context, "KKK_LEHIHI_PARAMS");
    }

    public static String[] getTouTiaoEventTrackingParams(Context context) {
        return getArray(context, "KKK_TOUTIAO_EVENT_TRACKING_PARAMS");
    }

    /**
     * A manifest integer such as 1001 arrives as an Integer, becomes "1001" in getString and
     * parses back to 1001; a missing key gives 0.
     */
    public static int getAppId(Context context) {
        return getInt(context, "KKK_APP_ID");
    }

    public static int getPlatformChannelId(Context context) {
        return getInt(context, "KKK_PLATFORM_CHANNEL_ID");
    }

    /**
     * Flags are true only for the text "true" in any letter case. A boolean meta-data value
     * becomes "true" or "false" through String.valueOf, and a missing key gives null, which parses
     * to false.
     */
    public static boolean getH5GameFlag(Context context) {
        return Boolean.parseBoolean(getString(context, "KKK_H5_GAME"));
    }

    public static boolean getMiPayEnable(Context context) {
        return Boolean.parseBoolean(getString(context, "KKK_MI_PAY_ENABLE"));
    }

    public static boolean getCopyRightFlag(Context context) {
        return Boolean.parseBoolean(getString(context, "KKK_COPYRIGHT"));
    }

    public static boolean getMaJiaFlag(Context context) {
        return Boolean.parseBoolean(getString(context, "KKK_MAJIA"));
    }

    public static boolean getLBWeiClientEnable(Context context) {
        return Boolean.parseBoolean(getString(context, "KKK_LB_WEI_CLIENT_ENABLE"));
    }

    public static boolean isCloudTesting(Context context) {
        return Boolean.parseBoolean(getString(context, "KKK_CLOUD_TESTING"));
    }

    /** meta-data 的值(数字与开关也以文本返回), 没有则 null */
    public static String getString(Context context, String key) {
        // A fresh Bundle on each call; nothing is cached, so every getter queries PackageManager.
        Bundle bundle = getMetaData(context);
        // A null bundle means the app declares no meta-data or the lookup failed; both read as a
        // missing key.
        if (bundle == null || !bundle.containsKey(key)) {
            return null;
        }
        // bundle.get returns the stored object whatever its type; String.valueOf turns an Integer
        // 5 into "5" and a Float 1.5 into "1.5".
        Object value = bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static String[] getArray(Context context, String key) {
        String value = getString(context, key);
        if (value == null) {
            return null;
        }
        // Limit -1 keeps trailing empty strings, so "id,key," gives ["id", "key", ""] and the
        // count is always the number of commas plus one.
        String[] parts = value.split(SEPARATOR, -1);
        // Spaces around commas are removed, so "appId, appKey" gives "appId" and "appKey".
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    private static int getInt(Context context, String key) {
        String value = getString(context, key);
        if (value == null) {
            return 0;
        }
        // Text is trimmed first, so " 42 " gives 42. Non-integer text such as "4.2", or a number
        // beyond int range, is logged and read as 0, the same as a missing key.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Logger.e("meta-data " + key + " is not a number: " + value);
            return 0;
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled; an app without meta-data
            // still yields null here.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            Logger.e("meta-data not readable: " + e);
            return null;
        }
    }
}
