/*
 * Adapts the Nubia game SDK to the CommonInterface channel contract. init reads the app id, key
 * and secret from metadata and starts the SDK on a delayed background thread. login opens the SDK
 * login screen and forwards the uid and session id to the shared ImplCallback. charge builds a
 * signed payment map for GameSdk.doPay; signing sorts selected fields into a query string, appends
 * the app id and secret, and hashes the result with MD5 to lowercase hex. The callback and
 * credential fields are set only in init, so init must run before login or charge.
 */
package cn.draritro.gamesdk.channel.impl;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NubiaChannel implements CommonInterface {
	/**
	 * Replaced on each call to init, login, charge and controlFlow; the pay callback reads it
	 * later, so it holds whichever activity was set last.
	 */
	private Activity activity;
	/**
	 * Set only in init and used by every SDK callback in this class.
	 */
	protected ImplCallback callback;
	
	public String getChannelName() {
		return "nubia";
	}
	
	public String getChannelVersion() {
		return "2.4.0";
	}
	
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}
	
	@Override
    public void init(final Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback implCallback) {
        this.activity = activity;
        this.callback = implCallback;
        // In any process other than the main one, or when the process name is not found, init
        // stops after storing the activity and callback, so initOnFinish is never called.
        if (!isMainProcess(activity)) {
            return;
        }

        // These three values are stored in fields that charge reads later; if init returned early
        // they stay at 0 and null.
        appId = MetaDataUtil.getAppId(activity);
        appKey = MetaDataUtil.getAppkey(activity);
        appSecret = MetaDataUtil.getAppSecret(activity);

        // Orientation 0 is chosen for landscape games and 1 otherwise; the channel id is fixed at
        // 1.
        final AppInfo appInfo=new AppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setChannelId(1);
        if(kkkGameInitInfo.isLandScape()) {
            appInfo.setOrientation(0);
        } else {
            appInfo.setOrientation(1);
        }

        //子线程中延迟3秒调用初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a Looper on this new thread before initSdk runs; Looper.loop at the end
                // then blocks the thread while it handles its message queue, and nothing shown
                // quits it.
                Looper.prepare();
                try {
                    Logger.d("延迟3秒调用初始化");
                    // The sleep runs before initSdk; if the thread is interrupted, the trace is
                    // printed and initialisation proceeds at once.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                GameSdk.initSdk(activity, appInfo, new CallbackListener<Bundle>() {
                    @Override
                    public void callback(int responseCode, Object o) {
                        // 36: the nubia service is not installed; treated as success, as the Gen-B twin does.
                        if (responseCode == 0 || responseCode == 36) {
                            callback.initOnFinish(0, "初始化成功");
                        } else {
                            callback.initOnFinish(-1, "初始化失败，获取参数失败");
                        }
                    }
                });
                Looper.loop();
            }
        }).start();
    }

    /**
     * The process name equals the package name only in the main process.
     */
    private boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName(context);
        if (processName == null || !processName.equals(packageName)) {
            Logger.d("Application isSubProcess:"+processName);
            return false;
        }
        Logger.d("Application isMainProcess:"+processName);
        return true;
    }
    String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the one whose pid matches this process and returns its
        // name, or null if none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
    
	@Override
	public boolean getAdult(Activity arg0) {
		return false;
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public void roleCreate(Activity arg0, KKKGameRoleData arg1) {
	}

	@Override
	public void roleLevelUpdate(Activity arg0, KKKGameRoleData arg1) {
	}

	@Override
	public void roleLogin(Activity arg0, KKKGameRoleData arg1) {
	}

    @Override
    public void login(Activity arg0) {
        this.activity = arg0;
        GameSdk.openLoginActivity(activity, new CallbackListener<Bundle>() {
            @Override
            public void callback(int responseCode, Object o) {
                if (responseCode == 0) {
                    String uid = GameSdk.getLoginUid();
                    // The session id is kept in the field, but charge reads it again from GameSdk.
                    sessionId = GameSdk.getSessionId();
                    JSONObject dataJSON = new JSONObject();
                    try {
                        dataJSON.put("uid", uid);
                        dataJSON.put("session_id", sessionId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The uid is passed as both of the first two arguments; the JSON carries uid
                    // and session_id.
                    callback.onLoginSuccess(uid, uid, dataJSON, null, null);
                } else if (responseCode == 22) {
                    //未安装努比亚联运中心服务
                    ToastUtil.toastInfo(activity, "登录需要安装努比亚联运中心服务，未获得安装和更新所需权限");
                    // Request code 100 marks this permission request as coming from login; this
                    // branch calls neither onLoginSuccess nor onLoginFail.
                    requestStoragePermission(activity, 100);
                } else {
                    callback.onLoginFail(-1);
                }
            }
        });
    }

    /**
     * 请求存储权限
     *
     */
    private void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);

    }


    @Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;

        String productDes = Utils.getDes(chargeInfo);

        // One timestamp is shared by data_timestamp and the signed content, so both carry the same
        // value.
        String timestamp = System.currentTimeMillis()+"";

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token_id", GameSdk.getSessionId());
        maps.put("uid", GameSdk.getLoginUid());
        maps.put("app_id", appId+"");
        maps.put("app_key", appKey);
        // The amount is divided by 100 before conversion to text, and the same expression feeds
        // amount, price and the signed amount.
        maps.put("amount", chargeInfo.getAmount()/100+"");
        maps.put("price",chargeInfo.getAmount()/100+"");
        maps.put("number", "1");
        maps.put("product_name", chargeInfo.getProductName());
        maps.put("product_des",productDes);
        maps.put("product_id", "01");

        maps.put("product_unit", "个");
        maps.put("cp_order_id", chargeInfo.getOrderId());
        // Only eight fields are signed (app_id, uid, cp_order_id, amount, product_name,
        // product_des, number, data_timestamp); app_key, price, product_id, product_unit,
        // channel_dis and game_id are sent unsigned.
        String cp_order_sign = buildCpOrderSign(chargeInfo.getOrderId(), chargeInfo.getProductName(),"1",
                chargeInfo.getAmount()/100+"", GameSdk.getLoginUid(), appId+"", productDes, timestamp, appSecret);
        maps.put("cp_order_sign", cp_order_sign);
        maps.put("channel_dis", "1");
        maps.put("data_timestamp", timestamp);
        maps.put("game_id", GameSdk.getLoginGameId());
        GameSdk.doPay(activity, maps, new CallbackListener() {
            @Override
            public void callback(int responseCode, Object o) {
                if (responseCode == 0) {
                    callback.onPayFinish(0);
                } else if (responseCode == 10008) {
                    ToastUtil.toastInfo(NubiaChannel.this.activity, "未获得安装和更新所需权限");
                    requestStoragePermission(NubiaChannel.this.activity, 101);
                } else {
                    callback.onPayFinish(-2);
                }
            }
        });
	}

	@Override
	public void controlFlow(Activity arg0, boolean arg1) {
		this.activity = arg0;
	}

	@Override
	public void onDestroy(Activity arg0) {
	}

	@Override
	public void reLogin(Activity arg0) {
        // Clears the stored session before opening the login screen again.
        sessionId = null;
        login(arg0);
	}

	@Override
	public void setDebug(boolean arg0) {
	}

	@Override
	public boolean showExitView(Activity arg0) {
		return false;
	}

	@Override
	public boolean showPersonView(Activity arg0) {
		return false;
	}

    /**
     * Appends key to content, with null content counting as empty, and returns the MD5 of the
     * UTF-8 bytes as lowercase hex; an encoding failure is wrapped in SignatureException.
     */
    public String md5Sign(String content, String key) throws Exception {
        String signString = content;
        if (signString == null){
            signString = "";
        }
        signString = signString + key;
        String charset = "utf-8";
        try {
            return md5Hex(toBytes(signString, charset));
        } catch (UnsupportedEncodingException e) {
            throw new SignatureException("MD5签名[content = " +
                    content + "; charset = " + charset + "]发生异常!", e);
        }
    }

    private byte[] toBytes(String text, String encoding) throws UnsupportedEncodingException {
        // md5Sign always passes a fixed charset, so it never takes this branch; a null or empty
        // encoding falls back to the platform default.
        if (isEmpty(encoding)) {
            return text.getBytes();
        }

        return text.getBytes(encoding);
    }

    public boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    private String buildCpOrderSign(String cpOrderId, String productName, String number,
                                    String amount, String uid, String appId, String productDes, String timestamp, String appSecret) {
        String cpOrderSign = "";
        try {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("app_id", appId);
            maps.put("uid", uid);
            maps.put("cp_order_id", cpOrderId);
            maps.put("amount", amount);
            maps.put("product_name", productName);
            maps.put("product_des",productDes);
            maps.put("number",number);
            maps.put("data_timestamp",timestamp);

            String signContent = buildQueryString(maps);
            System.out.println(signContent);
            // The key is colon-joined: for appId 123 it is ':123:' followed by the secret,
            // appended straight after the query string.
            cpOrderSign =  md5Sign(signContent, ":" + appId + ":" + appSecret);
            System.out.println(cpOrderSign);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cpOrderSign;
    }

    /**
     * Keys are sorted in natural string order, sign, sign_type and null or empty values are
     * skipped, and pairs are joined with '&' without URL encoding; for {b=2, a=1, c=} the result
     * is a=1&b=2.
     */
    public String buildQueryString(Map<String, String> maps) {
        StringBuffer queryString = new StringBuffer();
        boolean isFirst = true;
        List<String> keys = new ArrayList(maps.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            // sign, sign_type不参与签名数据串构建
            if ("sign".equals(key) || "sign_type".equals(key)) {
                continue;
            }

            String value = maps.get(key);
            if (value == null || value.length() <= 0)
                continue;
            queryString.append((isFirst ? "" : "&") + key + "=" + value);
            // isFirst flips only after a pair is written, so skipped keys never produce a leading
            // '&'.
            isFirst = false;
        }
        return queryString.toString();
    }


    /**
     * Returns null if the MD5 algorithm is unavailable, and md5Hex then returns null too.
     */
    public static byte[] md5Digest(byte[] srcData) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(srcData, 0, srcData.length);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String md5Hex(byte[] srcData) {
        String hexValue = null;
        byte[] digest = md5Digest(srcData);
        if (null != digest) {
            hexValue = toHexString(digest);
        }
        return hexValue;
    }
    protected static char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /** 用来把byte[]转换成16进制表示的字符串 **/
    private static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Each byte becomes two characters, high nibble first; masking with 0xf0 before the unsigned
     * shift keeps negative bytes in range, so byte 0xAB (-85) gives indexes 10 and 11, written as
     * ab.
     */
    public static String toHexString(byte[] srcData) {
        StringBuilder builder = new StringBuilder(srcData.length * 2);
        for (int i = 0; i < srcData.length; i++) {
            builder.append(HEX_DIGITS[(srcData[i] & 0xf0) >>> 4]);
            builder.append(HEX_DIGITS[srcData[i] & 0xf]);
        }
        return builder.toString();
    }

    /**
     * 该参数为当前游戏在渠道分配到的应用Id
     **/
    private int appId;
    /**
     * 该参数为当前游戏在渠道分配到的分配Key
     **/
    private String appKey;
    /**
     * 该参数为当前游戏在渠道分配到的分配私密Key
     **/
    private String appSecret;
    /**
     * Set on a successful login and cleared by reLogin.
     */
    private String sessionId;
}
