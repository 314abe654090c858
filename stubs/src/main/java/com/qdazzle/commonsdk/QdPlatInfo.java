/* Stand-in for the Qdazzle common SDK's QdPlatInfo: the app's Qdazzle settings, read from the manifest's
 * <meta-data> QD_COMM_APPID, QD_COMM_APPKEY and QD_DITCH_ID (the ditch is the sub-channel). */
package com.qdazzle.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class QdPlatInfo {
    private final Bundle metaData;

    private QdPlatInfo(Context context) {
        Bundle data = null;
        try {
            data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        metaData = data == null ? new Bundle() : data;
    }

    public static QdPlatInfo getInstance(Activity activity) {
        return new QdPlatInfo(activity);
    }

    public static String getCommAppid(Activity activity) {
        return getInstance(activity).get("QD_COMM_APPID");
    }

    public static String getCommAppkey(Activity activity) {
        return getInstance(activity).get("QD_COMM_APPKEY");
    }

    public String getDitchId() {
        return get("QD_DITCH_ID");
    }

    private String get(String key) {
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
