/*
 * Adapts the Nubia game SDK to ChannelBase. In the app's main process, init reads the app id, key
 * and secret through MetaDataUtil and starts a delayed SDK initialisation thread. login and pay
 * open the SDK's screens and route results through NubiaLoginCallback and NubiaPayCallback, which
 * report to the channel callback. pay builds a parameter map plus an MD5 signature:
 * buildSignString sorts and joins the signed fields, signMd5 appends the secret-based key and
 * hashes, and toHexString renders the digest. Only init sets the app credentials, so pay relies on
 * init having run in this process.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;
import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.entities.AppInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NubiaSdkChannel extends ChannelBase {
    private static char[] HEX_DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Nubia uid written by NubiaLoginCallback after a successful login.
     */
    String userId;
    /**
     * Set in init. pay sends it as app_id and uses it in the signature key, so it stays 0 if init
     * has not run.
     */
    private int appId;
    private String appKey;
    /**
     * Used only as the tail of the MD5 key in buildPaySign; it is not placed in the pay map.
     */
    private String appSecret;
    protected static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public NubiaSdkChannel() {
    }

    @Override
    public String getChannelVersion() {
        return "2.4.0";
    }

    @Override
    public String getChannelName() {
        return "nubia";
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean supportsAccountSwitch() {
        return false;
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo, IFuseResponse callback) {
        // super.init runs before the process check, so it happens in every process. In any process
        // other than the main one, the method then returns without reading metadata or starting
        // the SDK, and no onInit comes from here.
        super.init(activity, gameInitInfo, callback);
        if (!this.isMainProcess(activity)) {
            return;
        }

        appId = MetaDataUtil.getAppId(activity);
        appKey = MetaDataUtil.getAppkey(activity);
        appSecret = MetaDataUtil.getAppSecret(activity);

        final AppInfo appInfo = new AppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // The channel id is fixed at 1. Orientation 0 is sent for landscape and 1 otherwise.
        appInfo.setChannelId(1);
        if (gameInitInfo.isLandScape()) {
            appInfo.setOrientation(0);
        } else {
            appInfo.setOrientation(1);
        }
        // The SDK call happens on a new thread after a three-second wait, so init returns before
        // any result; InitCallback reports the result later.
        new Thread(new DelayedInitRunnable(this, activity, appInfo)).start();
    }

    /**
     * An Android app's main process runs under the package name by default. A process whose name
     * differs, or whose name could not be found (null), therefore counts as secondary.
     */
    private boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String procName = getRunningProcessName(context);
        if (procName != null && procName.equals(pkgName)) {
            K3Logger.d("Application isMainProcess:" + procName);
            return true;
        } else {
            K3Logger.d("Application isSubProcess:" + procName);
            return false;
        }
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name, or null when none matches.
     */
    String getRunningProcessName(Context context) {
        String procName = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        Iterator iterator = procList.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (appProcess.pid == pid) {
                procName = appProcess.processName;
                break;
            }
        }

        return procName;
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        // The activity is stored on the channel before the SDK login screen opens; the result
        // arrives in NubiaLoginCallback.
        this.activity = activity;
        GameSdk.openLoginActivity(activity, new NubiaLoginCallback(this, activity));
    }

    /**
     * The login callback calls this with request code 100 and the pay callback with 101.
     */
    void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo payInfo, JSONObject gameInfo) {
        this.activity = activity;
        // product_des uses the description when it is non-empty and falls back to the product name
        // otherwise. The same value goes into the signature.
        String desc = "";
        if (!TextUtils.isEmpty(payInfo.getDes())) {
            desc = payInfo.getDes();
        } else {
            desc = payInfo.getProductName();
        }
        // A single millisecond timestamp string is both sent as data_timestamp and signed, so the
        // two values match.
        String timeStamp = System.currentTimeMillis() + "";
        Map<String, Object> infos = new HashMap();
        infos.put("token_id", GameSdk.getSessionId());
        infos.put("uid", GameSdk.getLoginUid());
        infos.put("app_id", appId + "");
        infos.put("app_key", appKey);
        // The amount is divided by 100 before sending. The same quotient is used for amount, for
        // price and for the signed amount.
        infos.put("amount", String.valueOf(payInfo.getAmount() / 100));
        infos.put("price", String.valueOf(payInfo.getAmount() / 100));
        infos.put("number", "1");
        infos.put("product_name", payInfo.getProductName());
        infos.put("product_des", desc);
        infos.put("product_id", "01");
        infos.put("product_unit", "个");
        infos.put("cp_order_id", payInfo.getOrderId());
        // The signature covers app_id, uid, cp_order_id, amount, product_name, product_des, number
        // and data_timestamp, each with the same value placed in this map. If signing throws,
        // buildPaySign returns an empty string.
        infos.put("cp_order_sign", buildPaySign(payInfo.getOrderId(), payInfo.getProductName(), "1", String.valueOf(payInfo.getAmount() / 100), GameSdk.getLoginUid(), appId + "", desc, timeStamp, appSecret));
        infos.put("channel_dis", "1");
        infos.put("data_timestamp", timeStamp);
        infos.put("game_id", GameSdk.getLoginGameId());
        GameSdk.doPay(this.activity, infos, new NubiaPayCallback(this, activity));
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
    }

    /**
     * Appends key to content, treating null content as empty, encodes the result as UTF-8 and
     * returns the 32-character lowercase hex MD5. It returns null if MD5 is unavailable, and an
     * encoding failure is rethrown as SignatureException.
     */
    public String signMd5(String content, String key) throws Exception {
        String signSrc = (content == null ? "" : content) + key;
        try {
            return md5Hex(getBytesWithCharset(signSrc, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SignatureException("MD5签名[content = " + content + "; charset = " + "utf-8" + "]发生异常!", e);
        }
    }

    private byte[] getBytesWithCharset(String data, String charset) throws UnsupportedEncodingException {
        // A null or empty charset falls back to the platform default encoding.
        return this.isEmpty(charset) ? data.getBytes() : data.getBytes(charset);
    }

    public boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * pay passes the product name as productId and the description as orderTitle; these are signed
     * under product_name and product_des. The hashed key is ":" + appId + ":" + appSecret, so
     * content "a=1" with appId 7 and secret s hashes "a=1:7:s".
     */
    private String buildPaySign(String orderId, String productId, String count, String amount, String nubiaOpenId, String appId, String orderTitle, String timeStamp, String appSecret) {
        String sign = "";

        try {
            Map<String, String> para = new HashMap();
            para.put("app_id", appId);
            para.put("uid", nubiaOpenId);
            para.put("cp_order_id", orderId);
            para.put("amount", amount);
            para.put("product_name", productId);
            para.put("product_des", orderTitle);
            para.put("number", count);
            para.put("data_timestamp", timeStamp);
            String content = this.buildSignString(para);
            System.out.println(content);
            sign = this.signMd5(content, ":" + appId + ":" + appSecret);
            System.out.println(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * Joins key=value pairs with "&" in ascending key order, skipping sign, sign_type and any null
     * or empty value. For example, {b=2, a=1, c=} gives a=1&b=2, and an empty map gives an empty
     * string.
     */
    public String buildSignString(Map<String, String> para) {
        StringBuilder contentBuilder = new StringBuilder();
        List<String> keys = new ArrayList(para.keySet());
        Collections.sort(keys);
        boolean first = true;

        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            if (!"sign".equals(key) && !"sign_type".equals(key)) {
                String value = para.get(key);
                if (value != null && value.length() > 0) {
                    contentBuilder.append(first ? "" : "&").append(key).append("=").append(value);
                    first = false;
                }
            }
        }

        return contentBuilder.toString();
    }

    /**
     * Returns the 16-byte MD5 digest of the whole array, or null if the MD5 algorithm is not
     * available.
     */
    public static byte[] md5(byte[] src) {
        try {
            MessageDigest ex = MessageDigest.getInstance("MD5");
            ex.update(src, 0, src.length);
            return ex.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5Hex(byte[] src) {
        byte[] ret = md5(src);
        return ret != null ? toHexString(ret) : null;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking with 240 and 15
     * strips the sign, so byte -1 (0xFF) gives indices 15 and 15, which produce "ff".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);

        for (int i = 0; i < b.length; ++i) {
            sb.append(HEX_DIGITS_LOWER[(b[i] & 240) >>> 4]);
            sb.append(HEX_DIGITS_LOWER[b[i] & 15]);
        }

        return sb.toString();
    }
}
