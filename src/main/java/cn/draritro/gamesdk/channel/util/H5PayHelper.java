package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.http.HostBase;
import cn.draritro.gamesdk.base.track.EventTrackManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class H5PayHelper {

    public static void startH5Pay(Activity activity, KKKGameChargeInfo chargeInfo, int payChannelId) {
        // If building throws, url is an empty string and is still handed to Web3KActivity.
        String url = buildH5PayUrl(activity, chargeInfo, payChannelId);
        // 提示H5支付地址问题
        if (url.contains("http://paydemo.example:82")) {
            K3ToastUtils.showLong(activity, "请注意：h5支付是测试地址");
        }
        Web3KActivity.start(activity, url);
    }

    public static String buildH5PayUrl(Activity activity, KKKGameChargeInfo chargeInfo, int payChannelId) {
        String result = "";
        try {
            JSONObject data = new JSONObject();
            data.put("uid", chargeInfo.getUid());
            data.put("fee", chargeInfo.getAmount());
            data.put("notify_url", chargeInfo.getChannelNotifyUrl());
            data.put("out_order_id", chargeInfo.getOrderId());
            data.put("app_name", K3FileHelper.getAppName(activity));
            data.put("pay_channel_id", payChannelId);
            // callback_info repeats the order id, so both fields carry the same value.
            data.put("callback_info", chargeInfo.getOrderId());
            data.put("server_id", chargeInfo.getServerId());
            data.put("server_name", chargeInfo.getServerName());
            data.put("role_id", chargeInfo.getRoleId());
            // Milliseconds since the epoch, sent as a string.
            data.put("timestamp", System.currentTimeMillis() + "");
            data.put("app_package", activity.getPackageName());
            data.put("common", EventTrackManager.getInstance().getCommonInfo());
            K3Logger.d("h5 pay params: " + data);
            // A fresh 16-character key is made per call. The payload is encrypted with it into p,
            // and the key itself is encrypted with the host RSA public key into ts, so the server
            // needs both values.
            String aesKey = K3StringCategoryKt.getRandomString(16);
            String p = K3EncryptionHelper.encryptForNetwork(data.toString(), aesKey, null);
            // Both values are URL-encoded here because buildUrl appends them without encoding.
            String encodeP = URLEncoder.encode(p, "UTF-8");
            p = K3EncryptionHelper.encryptByPublicKey(aesKey, K3EncryptionHelper.getRSA_PUBLIC_KEY_HOST());
            String encodeTs = URLEncoder.encode(p, "UTF-8");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("p", encodeP);
            params.put("ts", encodeTs);
            result = buildUrl(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** 拼接url字符串
     *
     * @param params
     * @return
     */
    protected static String buildUrl(HashMap<String, String> params) {
        // The fixed "a=a" lets every parameter be appended with a leading "&". For example, {p:X,
        // ts:Y} gives host/v5/kpay/wap?a=a&p=X&ts=Y. The order follows HashMap iteration, not
        // insertion.
        String url = HostBase.KKK_KPAY_HOST + "/v5/kpay/wap?a=a";
        if (params != null) {
            Iterator ite = params.keySet().iterator();
            StringBuffer sbUrl = new StringBuffer();
            while (ite.hasNext()) {
                String key = (String) ite.next();
                String value = params.get(key);
                // A null or empty value still emits the key as "key=".
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                sbUrl.append("&").append(key).append("=").append(value);
            }
            url += sbUrl.toString();
        }
        return url;
    }

    public interface AutoLoginListener {
        void onConfirm();
        void onCancel();
    }
}
