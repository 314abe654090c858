package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.K3NetworkHelper;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.http.HostBase;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.track.EventTrackManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONException;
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

    // ---- the QuXuan channel's services on the game's server (QuXuanSdkImpl): svip, WeChat QR code, invite ----
    // Each request is signed with the key it is built with, sent to the game's server, and waited for. The
    // ImplCallback the channel hands in is not needed: the answer is returned.

    /** The svip check of the role, with the game's pay info and the svip extra, signed with the svip secret. */
    public static HashMap<String, String> buildSvipParams(KKKGameRoleData roleData, String secret, String appId,
                                                          String ditchId, String userId, String payInfo, String extra) {
        HashMap<String, String> params = roleParams(roleData, appId, ditchId, userId);
        params.put("pay_info", payInfo);
        params.put("extra", extra);
        return signed(params, secret);
    }

    /** True when the game's server offers the svip service to the role. */
    public static boolean checkSvipSwitch(HashMap<String, String> params, ImplCallback implCallback) {
        return requestSwitch("/v5/quxuan/svip", params);
    }

    /** The role's WeChat QR code under the tag: type 1 asks for its state, type 2 for its switch. */
    public static HashMap<String, String> buildWeChatParams(KKKGameRoleData roleData, String tag, String key, String appId,
                                                            String ditchId, String userId, int type) {
        HashMap<String, String> params = roleParams(roleData, appId, ditchId, userId);
        params.put("tag", tag);
        params.put("type", String.valueOf(type));
        return signed(params, key);
    }

    /** {state, flag} of the role's WeChat QR code ("success", "1" once it is made); {"fail", null} without an answer. */
    public static String[] requestWeChatState(HashMap<String, String> params, ImplCallback implCallback) {
        JSONObject data = request("/v5/quxuan/wechat", params);
        return data == null ? new String[]{"fail", null} : new String[]{data.optString("state"), data.optString("flag")};
    }

    /** True when the role's WeChat QR code may be shown. */
    public static boolean checkQRCodeSwitch(HashMap<String, String> params, ImplCallback implCallback) {
        return requestSwitch("/v5/quxuan/wechat", params);
    }

    public static HashMap<String, String> buildInviteSwitchParams(String appId, String ditchId, String key) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        params.put("ditch_id", ditchId);
        return signed(params, key);
    }

    /** True when the invite activity is open for the game's app and ditch. */
    public static boolean checkInviteSwitch(HashMap<String, String> params, ImplCallback implCallback) {
        return requestSwitch("/v5/quxuan/inviteSwitch", params);
    }

    /** The role's invite link of the type (1 or 2). */
    public static HashMap<String, String> buildInviteParams(KKKGameRoleData roleData, String userId, String userName,
                                                            String appId, String ditchId, String key, int type) {
        HashMap<String, String> params = roleParams(roleData, appId, ditchId, userId);
        params.put("user_name", userName);
        params.put("type", String.valueOf(type));
        return signed(params, key);
    }

    /** The invite link, or null without one. */
    public static String requestInviteUrl(HashMap<String, String> params, ImplCallback implCallback) {
        JSONObject data = request("/v5/quxuan/invite", params);
        return data == null ? null : data.optString("url", null);
    }

    private static HashMap<String, String> roleParams(KKKGameRoleData roleData, String appId, String ditchId, String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        params.put("ditch_id", ditchId);
        params.put("uid", userId);
        params.put("server_id", roleData.getServerId());
        params.put("role_id", roleData.getRoleId());
        params.put("role_name", roleData.getRoleName());
        params.put("role_level", roleData.getRoleLevel());
        return params;
    }

    /** Adds time and sign: the MD5 of the non-empty parameters sorted by name ("a=1&b=2") followed by the key. */
    private static HashMap<String, String> signed(HashMap<String, String> params, String key) {
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder content = new StringBuilder();
        for (String name : new TreeSet<String>(params.keySet())) {
            String value = params.get(name);
            if (!TextUtils.isEmpty(value)) {
                content.append(content.length() == 0 ? "" : "&").append(name).append("=").append(value);
            }
        }
        params.put("sign", K3EncryptionHelper.encodeByMD5(content + key));
        return params;
    }

    private static boolean requestSwitch(String path, HashMap<String, String> params) {
        JSONObject data = request(path, params);
        return data != null && data.optInt("switch") == 1;
    }

    /** The data of the game's server's answer, or null when it refused or could not be reached. */
    private static JSONObject request(String path, HashMap<String, String> params) {
        K3ResultInfo info = K3NetworkHelper.postRequestSync(HostBase.GNUSER_HOST + path, new JSONObject(params));
        try {
            return info.code == 0 ? new JSONObject(info.data) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface AutoLoginListener {
        void onConfirm();
        void onCancel();
    }
}
