/* Stand-in for the Samsung notice SDK's SamsungNoticeSignUtils: the signed parameters of a notice request. */
package com.samsung.sdk.notice.main;

public class SamsungNoticeSignUtils {
    public static String getNoticeParams(String appId, String packageName, String appKey) {
        return "appid=" + appId + "&packagename=" + packageName + "&sign=" + Integer.toHexString((appId + packageName + appKey).hashCode());
    }
}
