/* Stand-in for the Samsung game pay SDK's IAppPayOrderUtils: builds the login parameters and the order
 * (transdata) string, and checks a pay result's sign value: only a value that IAppPay issued for a paid
 * order passes. */
package com.samsung.sdk.main;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class IAppPayOrderUtils {
    private static final Set<String> issued = Collections.synchronizedSet(new HashSet<String>());
    private final JSONObject order = new JSONObject();

    public static String getLoginParams(String appId, String packageName, String appKey) {
        return "appid=" + appId + "&packagename=" + packageName + "&sign=" + Integer.toHexString((appId + packageName + appKey).hashCode());
    }

    public static boolean checkPayResult(String signValue, String platformKey) {
        return signValue != null && issued.contains(signValue);
    }

    static String signPaid(String transdata) {
        String signValue = transdata + "&result=paid&paysign=" + Integer.toHexString(issued.size() + 1);
        issued.add(signValue);
        return signValue;
    }

    public void setAppid(String appId) {
        put("appid", appId);
    }

    public void setWaresid(int waresId) {
        put("waresid", waresId);
    }

    public void setCporderid(String cpOrderId) {
        put("cporderid", cpOrderId);
    }

    public void setAppuserid(String appUserId) {
        put("appuserid", appUserId);
    }

    public void setPrice(double price) {
        put("price", price);
    }

    public void setWaresname(String waresName) {
        put("waresname", waresName);
    }

    public void setCpprivateinfo(String cpPrivateInfo) {
        put("cpprivateinfo", cpPrivateInfo);
    }

    public void setNotifyurl(String notifyUrl) {
        put("notifyurl", notifyUrl);
    }

    public String getTransdata(String appKey) {
        String data = order.toString();
        return "transdata=" + data + "&sign=" + Integer.toHexString((data + appKey).hashCode());
    }

    private void put(String key, Object value) {
        try {
            order.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
