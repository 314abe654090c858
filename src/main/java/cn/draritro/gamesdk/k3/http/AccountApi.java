/*
 * Builds JSON request bodies for the SDK's account, user-center and red-packet endpoints and
 * passes them to RequestSender, which adds fixed headers and posts them. Every POST body gets a
 * fresh "common" object from EventTrackManager through buildCommonParams. Calls made for the
 * logged-in user also add a user_id read from SessionManager.currentSession, so a session should
 * exist before those calls. The endpoint URLs are inherited from ApiEndpoints. signParams and
 * buildH5PayParams only build query strings: the H5 pay path encrypts the order JSON with a random
 * key, encrypts that key with an RSA public key, and appends both to kpayWapUrl through queryOf.
 */
package cn.draritro.gamesdk.k3.http;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.http.HostBase;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi extends ApiEndpoints {

    /**
     * Adds "common" to the caller's own object, so the caller's JSONObject is changed, then posts
     * it to registerUrl. If the put fails, the request is still sent without "common".
     */
    public static void postLogin(Context context, JSONObject jo, K3RequestCallback k3RequestCallback) {
        try {
            jo.put("common", buildCommonParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context, registerUrl, jo, k3RequestCallback, K3LogMode.LOGIN_REGISTER);
    }

    /**
     * Posts a new body holding only common and type "0" to imgVerifyUrl. If building it throws a
     * JSONException, jo becomes null and null is still passed on as the body.
     */
    public static void postTypedRequest(Context context, JSONObject joData, K3RequestCallback k3RequestCallback) {
        JSONObject jo;
        try {
            jo = new JSONObject();
            jo.put("common", buildCommonParams());
            jo.put("type", "0");
        } catch (JSONException e) {
            jo = null;
            e.printStackTrace();
        }
        RequestSender.postRequest(context, imgVerifyUrl, jo, k3RequestCallback, K3LogMode.LOGIN_REGISTER);
    }

    /**
     * Wraps the caller's object under "data" beside "common" and posts the result to loginUrl. A
     * JSONException leaves jo null, and the request is still sent.
     */
    public static void postData(Context context, JSONObject joData, K3RequestCallback k3RequestCallback) {
        JSONObject jo;
        try {
            jo = new JSONObject();
            jo.put("common", buildCommonParams());
            jo.put("data", joData);
        } catch (JSONException e) {
            jo = null;
            e.printStackTrace();
        }
        RequestSender.postRequest(context, loginUrl, jo, k3RequestCallback, K3LogMode.LOGIN_REGISTER);
    }

    public static void postPhoneCode(Context context, int type, String phone, K3RequestCallback k3RequestCallback) {
        JSONObject jo;
        try {
            jo = new JSONObject();
            jo.put("common", buildCommonParams());
            // The int is turned into a string, so type 2 is sent as "2".
            jo.put("type", type + "");
            jo.put("phone", phone);
        } catch (JSONException e) {
            jo = null;
            e.printStackTrace();
        }
        RequestSender.postRequest(context, sendCodeUrl, jo, k3RequestCallback, K3LogMode.LOGIN_REGISTER);
    }

    public static void postSignedRequest(Context context, JSONObject jo, K3RequestCallback k3RequestCallback) {
        // addCommonAndUser writes user_id and common into the caller's object and returns that
        // same object, which is then posted to bindPhoneUrl.
        jo = addCommonAndUser(jo);
        RequestSender.postRequest(context, bindPhoneUrl, jo, k3RequestCallback, K3LogMode.LOGIN_REGISTER);
    }

    public static void postUserCenter(Context context, JSONObject jo, K3RequestCallback k3RequestCallback) {
        jo = addCommonAndUser(jo);
        // Uses the application context and the USER_CENTER log mode, unlike the login calls above.
        RequestSender.postRequest(context.getApplicationContext(), passwordUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    // 充值限额设置
    public static void postChargeLimit(Context context, String limit, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();
        // addCommonAndUser fills and returns the same instance, so reassigning jo keeps the same
        // object.
        jo = addCommonAndUser(jo);
        try {
            jo.put("charge_limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context.getApplicationContext(), chargeLimitUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    // 用户个人信息更新
    public static void postUserProfile(Context context, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();
        jo = addCommonAndUser(jo);
        try {
            // These profile fields are read from currentSession. If it is null, the
            // NullPointerException is caught by the Exception handler below, and the request is
            // still sent without the profile fields.
            jo.put("province", SessionManager.currentSession.province);
            jo.put("city", SessionManager.currentSession.city);
            jo.put("birthday", SessionManager.currentSession.birthday);
            jo.put("sex", SessionManager.currentSession.sex);
            jo.put("occupation", SessionManager.currentSession.occupation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context.getApplicationContext(), updateInfoUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    public static void postAccountInfo(Context context, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();
        jo = addCommonAndUser(jo);
        RequestSender.postRequest(context.getApplicationContext(), loginDeviceUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    public static void postUserStatus(Context context, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();
        jo = addCommonAndUser(jo);
        RequestSender.postRequest(context, userInfoUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    // 账号输入校验重复
    public static void postLoginNameCheck(Context context, String loginName, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();
        jo = addCommonAndUser(jo);
        try {
            jo.put("login_name", loginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context.getApplicationContext(), isRegUserUrl, jo, k3RequestCallback, K3LogMode.LOGIN_REGISTER);
    }

    // 查询红点
    public static void postRedDot(Context context, K3RequestCallback k3RequestCallback) {
        // A GET with no body to a fixed HostBase URL, so no common or user parameters are sent.
        RequestSender.getRequest(context.getApplicationContext(), HostBase.KKK_RED_DOT, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    // 构造H5充值信息的请求url
    protected static String queryOf(HashMap<String, String> requestParams) {
        // Each entry becomes "&key=value" with no URL encoding, and a null or empty value becomes
        // "key=". For example, {p:"A"} gives kpayWapUrl + "&p=A". HashMap order is not fixed, so
        // entry order can vary. A null map returns kpayWapUrl alone.
        String param = "";
        if (requestParams != null) {
            Iterator iter = requestParams.keySet().iterator();
            StringBuffer temp = new StringBuffer();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String vak = requestParams.get(key);
                vak = TextUtils.isEmpty(vak) ? "" : vak;
                temp.append("&");
                temp.append(key);
                temp.append("=");
                temp.append(vak);
            }
            param = temp.toString();
        }
        return kpayWapUrl + param;
    }

    /**
     * 给请求数据生成sign
     */
    public static String signParams(String requestParams) {
        // Seconds since the epoch, zero-padded to ten digits.
        String t = String.format("%010d", System.currentTimeMillis() / 1000);
        // The token is the MD5 of guid + t + salt, passed through sortByASCII. The same t is sent
        // as _t below, so that value must match the timestamp used in the hash.
        String token = K3StringCategoryKt.sortByASCII(K3EncryptionHelper.encodeByMD5(SessionManager.currentSession.getGuid() + t + "SIGN_SALT_PLACEHOLDER"));
        // Appends guid, _t and token after the caller's string, so the result starts with whatever
        // requestParams held.
        return requestParams + "&guid=" + SessionManager.currentSession.getGuid() + "&_t=" + t + "&token=" + token;
    }

    public static String buildH5PayParams(Activity activity, Bundle b) {
        JSONObject jo;
        String url = "";
        try {
            jo = new JSONObject();
            // Bundle.getString returns null for a missing key, and putting null into org.json
            // removes that key, so missing fields are left out rather than sent as null.
            jo.put("out_order_id", b.getString("out_order_id"));
            jo.put("pay_channel_id", b.getString("pay_channel_id"));
            // The uid comes from the session's oldId, not from the bundle, so a session must
            // exist. Otherwise the exception is caught and "" is returned.
            jo.put("uid", SessionManager.currentSession.oldId);
            jo.put("fee", b.getString("fee"));
            jo.put("server_id", b.getString("server_id"));
            jo.put("server_name", b.getString("server_name"));
            jo.put("role_id", b.getString("role_id"));
            jo.put("callback_info", b.getString("callback_info"));
            jo.put("notify_url", b.getString("notify_url"));
            jo.put("timestamp", b.getString("timestamp"));
            jo.put("app_package", activity.getPackageName());
            jo.put("app_name", K3FileHelper.getAppName(activity));
            jo.put("common", buildCommonParams());

            K3Logger.d(K3LogMode.PAY, "h5 pay params: " + jo);
            // A new 16-character key is made on every call. It encrypts the payload and is itself
            // sent RSA-encrypted as "ts".
            String skey = K3StringCategoryKt.getRandomString(16);
            String data = K3EncryptionHelper.encryptForNetwork(jo.toString(), skey, null);
            // Both encrypted values are URL-encoded here because queryOf appends values as they
            // are.
            String encryData = URLEncoder.encode(data, "UTF-8");
            String encryKey = URLEncoder.encode(K3EncryptionHelper.encryptByPublicKey(skey, K3EncryptionHelper.getRSA_PUBLIC_KEY_HOST()), "UTF-8");
            StringBuffer params = new StringBuffer();
            params.append("&p=").append(encryData).append("&ts=").append(encryKey);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("p", encryData);
            paramsMap.put("ts", encryKey);
            // The result looks like kpayWapUrl&p=...&ts=..., with p and ts in HashMap order.
            String par = queryOf(paramsMap);
            url = par;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure above returns "", not a partial URL.
        return url;
    }

    /**
     * 构建公共参数(请求体内)
     */
    private static JSONObject buildCommonParams() {
        // Called once per request, so each body gets the common info current at send time.
        return EventTrackManager.getInstance().getCommonInfo();
    }

    /**
     * 构建user和常用参数(请求体内)
     */
    private static JSONObject addCommonAndUser(JSONObject jo) {
        // user_id is the session's sessionId here, while the role and task calls use oldId. With
        // no session, user_id is left out but common is still added.
        try {
            if (SessionManager.currentSession != null) {
                jo.put("user_id", SessionManager.currentSession.sessionId);
            }
            jo.put("common", buildCommonParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Requires a current session, because only JSONException is caught, so a null session throws
     * out of this method before anything is sent.
     */
    public static void postRoleInfo(Context context, KKKGameRoleData gameRoleData, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("common", buildCommonParams());
            jo.put("role_info", buildRoleInfo(gameRoleData));
            jo.put("user_id", SessionManager.currentSession.oldId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context, redPacketInfoUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }


    public static void postRoleActivity(Context context, KKKGameRoleData gameRoleData, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("common", buildCommonParams());
            jo.put("role_info", buildRoleInfo(gameRoleData));
            // The activity id comes from the core manager's red-packet activity, which must
            // already be set, or a NullPointerException escapes.
            jo.put("activity_id", KKKCoreManager.getInstance().getRedPacketAct().getActivityId());
            jo.put("user_id", SessionManager.currentSession.oldId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context, redPacketStatusUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);
    }

    public static void postTask(Context context, int taskId, K3RequestCallback k3RequestCallback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("common", buildCommonParams());
            // The role data is taken from the stored red-packet activity, not from a parameter.
            // task_id is put as a number, not a string.
            jo.put("role_info", buildRoleInfo(KKKCoreManager.getInstance().getRedPacketAct().getGameRoleData()));
            jo.put("user_id", SessionManager.currentSession.oldId);
            jo.put("activity_id", KKKCoreManager.getInstance().getRedPacketAct().getActivityId());
            jo.put("task_id", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.postRequest(context, redPacketRewardUrl, jo, k3RequestCallback, K3LogMode.USER_CENTER);

    }


    /**
     * A null role gives an empty object. Otherwise the seven core fields are always present, and a
     * missing value is sent as "". Optional fields are added only when they have a value.
     */
    private static JSONObject buildRoleInfo(KKKGameRoleData task_role) {
        JSONObject roleInfo = new JSONObject();
        if (task_role != null) {
            try {
                roleInfo.put("role_id", emptyIfNull(task_role.getRoleId()));
                roleInfo.put("role_name", emptyIfNull(task_role.getRoleName()));
                roleInfo.put("role_level", emptyIfNull(task_role.getRoleLevel()));
                roleInfo.put("vip_level", emptyIfNull(task_role.getVipLevel()));
                roleInfo.put("balance", emptyIfNull(task_role.getUserMoney()));
                roleInfo.put("server_id", emptyIfNull(task_role.getServerId()));
                roleInfo.put("server_name", emptyIfNull(task_role.getServerName()));

                // putIfPresent drops empty and "0" values, so a power of "0" adds no "fighting"
                // key, while "1200" adds "fighting":"1200".
                putIfPresent("guild_name", task_role.getPartyName(), roleInfo);
                putIfPresent("guild_id", task_role.getPartyId(), roleInfo);
                putIfPresent("guild_level", task_role.getPartyLevel(), roleInfo);
                putIfPresent("fort_level", task_role.getFortLevel(), roleInfo);
                putIfPresent("pet_level", task_role.getPetLevel(), roleInfo);
                putIfPresent("fighting", task_role.getPower(), roleInfo);
                putIfPresent("stage", task_role.getStage(), roleInfo);
                putIfPresent("glory_level", task_role.getGloryLevel(), roleInfo);
                putIfPresent("today_charge", task_role.getTodayCharge(), roleInfo);
                putIfPresent("total_charge", task_role.getTotalCharge(), roleInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return roleInfo;
    }

    protected static void putIfPresent(String key, String value, JSONObject target) {
        // Writes only when the key is non-empty, the value is non-empty and not "0", and the
        // target is not null. Otherwise it does nothing.
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(value)
                && !"0".equals(value)) {
            if (target != null) {
                try {
                    target.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns null and "" into "", and returns any other value unchanged.
     */
    protected static String emptyIfNull(String value) {
        String payload = "";
        if (!TextUtils.isEmpty(value)) {
            payload = value;
        }
        return payload;
    }
}
