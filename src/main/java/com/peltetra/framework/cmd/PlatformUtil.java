/*
 * Forwards named commands from a scripting layer to the RSDKPlatform singleton and reports each
 * outcome back through one PlatformListener as a (cmd, code, info) triple. visitCmd is the entry
 * point: it takes a command name and a JSON or plain info string and calls a handler. Most
 * handlers parse the JSON, fill an AnalyticsInfo, ProductInfo, ShareInfo or CustomerServiceInfo,
 * call RSDKPlatform, and answer later from a listener through cmdRespon, mostly with "0" for
 * success, "-1" for failure and "1" for cancel. All state is static, so initSDK must run first: it
 * stores the Context that the UI helpers cast to Activity and the listener without which every
 * reply is dropped. Checked exceptions from parsing are rethrown unwrapped through sneakyThrow.
 */
package com.peltetra.framework.cmd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import com.peltetra.framework.controller.BindAccountListener;
import com.peltetra.framework.controller.ExitListener;
import com.peltetra.framework.controller.GetFriendsInfoListener;
import com.peltetra.framework.controller.GetMyInfoListener;
import com.peltetra.framework.controller.InitListener;
import com.peltetra.framework.controller.InviteListener;
import com.peltetra.framework.controller.LoginListener;
import com.peltetra.framework.controller.PayListener;
import com.peltetra.framework.controller.PushListener;
import com.peltetra.framework.controller.RSDKPlatformInterface;
import com.peltetra.framework.controller.ShareListener;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;
import com.peltetra.framework.controller.info.UserInfo;
import com.peltetra.framework.java.RSDKCustomFunctionListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only bridge, so no instances are ever needed and every caller shares the single copy of
 * the fields below.
 */
public class PlatformUtil {

	private static final String TAG = "PlatformUtil";
	/**
	 * Context passed to initSDK, read by almost every method; the dialog, clipboard, cutout and
	 * URL helpers cast it to Activity, so it must be an Activity and initSDK must run before them.
	 */
	private static Context _appInstance;
	/**
	 * Last push token forwarded to the script; it starts empty, so the first non-empty token is
	 * sent and later repeats of the same token are suppressed.
	 */
	private static String _googlePushToken = "";

	// 平台SDK登录监听器
	private static PlatformListener _listenner;
	// 平台SDK授权id
	private static String _appKey;
	// 平台SDK授权id
	private static String _appSecret;
	// 平台SDK私钥
	private static String _privateKey;
	// 平台SDK初始化状态
	private static String _initStatus = "waiting";
	// 平台SDK初始化信息
	private static String initMsg = "";
	// 平台SDK调用过初始化
	private static boolean jsCalledInit = false;
	// 当前的分析信息
	private static AnalyticsInfo _payAnalyticsInfo;
	// 当前的支付信息
	private static ProductInfo _payData;
	// 强更弹框文本
	private static String forceUpdateMessage = "message";
	/**
	 * Placeholder title and message for the forced-update dialog until setDownLoadNewPackageText
	 * replaces both.
	 */
	private static String forceUpdateTitle = "title";
	// 退出弹框文本
	private static String quitText = "";
	/**
	 * An empty string means the script has not set the text; ShowQuitDialog fills such fields from
	 * string resources on first use, and the forced-update dialog reuses confirmText for its only
	 * button.
	 */
	private static String confirmText = "";
	private static String cancelText = "";

	/**
	 * All logging in this class goes through print and printError under one tag, so filtering the
	 * log by TAG shows the whole command traffic.
	 */
	public static void print(String data){
		Log.i(TAG, data);
	}

	public static void printError(String data){
		Log.e(TAG, data);
	}

	/**
	 * 平台相关初始化接口
	 *
	 */
	public static void initSDK(Context context, String appKey, String appSecret, String privateKey, PlatformListener listener){

		// Stored before calling init because the init callbacks and every later command read these
		// statics; calling initSDK again simply overwrites them.
		_appInstance = context;
		_listenner = listener;
		_appKey = appKey;
		_appSecret = appSecret;
		_privateKey = privateKey;

		// The init outcome is cached in _initStatus and initMsg; a reply is sent from here only
		// when the script asked first (jsCalledInit), otherwise platSdkInit replies later from the
		// cache.
		RSDKPlatform.getInstance().init(_appInstance,_appKey, _appSecret,_privateKey,new InitListener(){

			@Override
			public void onInitFail(String msg) {
				// "fail" and "success" are the only values platSdkInit tests; anything else,
				// including the initial "waiting", means init is still pending.
				_initStatus = "fail";
				initMsg = msg;
				if(jsCalledInit)
					cmdRespon("sdkcmd_init", "-1", msg);
			}

			@Override
			public void onInitSuccess(String msg) {
				_initStatus = "success";
				initMsg = msg;
				if(jsCalledInit)
					cmdRespon("sdkcmd_init", "0", msg);
			}
		});
	}

	/**
	 * 回调
	 * @param cmd
	 * @param code
	 * @param info
     */
	public static void cmdRespon(String cmd, String code, String info) {
		// Replies produced before initSDK has set a listener are logged and lost, not queued.
		if (null == _listenner) {
			printError("PlatformListener not inited");
			return;
		}

		print("cmdRespon cmd=[" + cmd + "], code=[" + code + "], info=[" + info + "]");
		// Every reply in this class funnels through this one call, so the listener sees the cmd
		// string that visitCmd received (or an event name such as pushTokenResult) along with a
		// string code.
		_listenner.callback(cmd, code, info);
	}

    /**
     * 拷贝到剪贴板
     */
    public static void copyToClipboard(String params){
        // Expects JSON with a required "msg" key; a missing key or bad JSON raises JSONException,
        // which is rethrown unchecked before anything is posted to the UI thread.
        try {
            JSONObject data = new JSONObject(params);
            final String strText = data.getString("msg");
            final Context context = _appInstance;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Gets a handle to the clipboard service.
                    ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Creates a new text clip to put on the clipboard
                    ClipData clip = ClipData.newPlainText("Copied Text",strText);
                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip);
                }
            };
            ((Activity)_appInstance).runOnUiThread(runnable);
        } catch (Throwable t){
            // sneakyThrow throws the original exception itself; the throw keyword here only tells
            // the compiler the method cannot continue.
            throw sneakyThrow(t);
        }
    }

	/**
	 * 平台登录接口
	 *
	 */
	public static void platLogin() {
		// One LoginListener handles every login-related event, mapping each one to a reply: cancel
		// "1", success "0", failure "-1", the three anti-addiction results "-4", "-5" and "-6",
		// and account-switch outcomes, which also arrive here.
		print("platLogin");
		String loginData = "";
		RSDKPlatform.getInstance().login(loginData, new LoginListener() {

			@Override
			public void onLoginCancel(String message) {
				String code = "1";
				cmdRespon("sdkcmd_login", code, "login cancel");
			}

			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				String userId = userInfo.getUserId();
				String prefix = userInfo.getPrefix();
				String rsdkSign = userInfo.getRsdkSign();
				String rsdkLoginTime = userInfo.getRsdkLoginTime();
				String customdata = userInfo.getCustomData();
				String bindList = userInfo.bindList;
				String userType = userInfo.getUserType();

				// The success payload is a JSON object of the user fields plus sub_app_id, whose
				// value comes from RSDKPlatform.
				String code = "0";
				JSONObject msg = new JSONObject();
				try {
					msg.put("userId", userId);
					msg.put("user_type", userType);
					msg.put("rsdk_sign", rsdkSign);
					msg.put("rsdk_login_time", rsdkLoginTime);
					msg.put("prefix", prefix);
					msg.put("customData", customdata);
					msg.put("bind_list", bindList);
					// getSubAppId also calls cmdRespon, so a successful login produces a
					// sdkcmd_get_subappid reply before the sdkcmd_login reply.
					msg.put("sub_app_id", getSubAppId());
					cmdRespon("sdkcmd_login", code, msg.toString());
				} catch (JSONException e) {
					// If building the JSON fails, no sdkcmd_login reply is sent at all, so the
					// script receives no login result.
					e.printStackTrace();
				}
			}

			// Extra SDK events are routed by code string; codes other than the six handled below
			// are only logged.
			@Override
			public void onCustomFunctionCallbak(String code, String msg) {
				print("onCustomFunctionCallbak [code : " + code + " msg : " + msg.toString() + "]");
				if(code.equals("1003")){
					// For this event and bindResult the SDK message is sent in the code slot and
					// info is empty.
					cmdRespon("lookSeverAfterResult", msg.toString(), "");
				}else if (code.equals("1004")){
					cmdRespon("bindResult", msg.toString(), "");
				}else if(code.equals("1006")){
					try {
						JSONObject object = new JSONObject(msg);
						// Example: tokens "a", "a", "b" in a row produce two pushTokenResult
						// replies, for "a" and for "b"; the field is updated before replying so a
						// repeat is caught on the next call.
						String token = object.getString("googlePushToken");
						if(!_googlePushToken.equals(token)){
							_googlePushToken = token;
							cmdRespon("pushTokenResult","0",object.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(code.equals("1009")){
					// Both this branch and the next wrap the message as {functionName, params} and
					// reply under sdkcmd_call_custom_func only when the message is exactly "0",
					// "1" or "-1"; any other message is dropped.
					JSONObject data = new JSONObject();
					try {
						data.put("functionName","movgaBindEmail");
						data.put("params",msg.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(msg.toString().equals("0")){
						cmdRespon("sdkcmd_call_custom_func", "0", data.toString());
					}else if(msg.toString().equals("1")){
						cmdRespon("sdkcmd_call_custom_func", "1", data.toString());
					}else if(msg.toString().equals("-1")){
						cmdRespon("sdkcmd_call_custom_func", "-1", data.toString());
					}
				}else if(code.equals("1010")){
					JSONObject data = new JSONObject();
					try {
						data.put("functionName","bindAccount");
						data.put("params",msg.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(msg.toString().equals("0")){
						cmdRespon("sdkcmd_call_custom_func", "0", data.toString());
					}else if(msg.toString().equals("1")){
						cmdRespon("sdkcmd_call_custom_func", "1", data.toString());
					}else if(msg.toString().equals("-1")){
						cmdRespon("sdkcmd_call_custom_func", "-1", data.toString());
					}
				}else if(code.equals("1011")){
					try {
						// The payload must be JSON; its "code" becomes the reply code and "info"
						// the reply info, and an empty or missing code suppresses the reply.
						JSONObject json = new JSONObject(msg);
						String resultCode = json.optString("code");
						String info = json.optString("info");
						if(!"".equals(resultCode)){
							cmdRespon("sdkcmd_bind_update",resultCode,info);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onLoginFail(String info) {

				// A null failure message is replaced by an empty string so the listener never
				// receives null info.
				String code = "-1";
				String appinfo = "";
				if (null != info) {
					appinfo = info;
				}
				cmdRespon("sdkcmd_login", code, appinfo);
			}

			@Override
			public void onAntiAddictionQueryNoCertification(String message) {
				String code = "-4";
				cmdRespon("sdkcmd_login", code, "");
			}

			@Override
			public void onAntiAddictionQueryNoAdult(String message) {
				String code = "-5";
				cmdRespon("sdkcmd_login", code, "");
			}

			@Override
			public void onAntiAddictionQueryAdult(String message) {
				String code = "-6";
				cmdRespon("sdkcmd_login", code, "");
			}

			// Account-switch success and failure are reported as sdkcmd_logout, because logout()
			// in this class starts an account switch, while a cancelled switch is reported as
			// sdkcmd_login with "1".
			@Override
			public void onAccountSwitchSuccess(String message) {
				String code = "0";
				cmdRespon("sdkcmd_logout", code, "");
			}

			@Override
			public void onAccountSwitchFail(String msg) {
				String code = "-1";
				cmdRespon("sdkcmd_logout", code, "");
			}

			@Override
			public void onAccountSwitchCancel(String msg) {
				String code = "1";
				cmdRespon("sdkcmd_login", code, "");
			}
		});
	}

	/**
	 * 解析参数并上报升级统计
	 *
	 * @param info
	 */
	public static void onUpLevelAnalytics(String info) {
		// The seven getString keys are required, so a missing one throws JSONException and nothing
		// is reported; "other" is optional and becomes "" when absent.
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("onUpLevelAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");
			String gameUserID = jsonObj.getString("gameUserId");
			String zoneID = jsonObj.getString("serverId");
			String register_timestamp = jsonObj.getString("registerTime");
			String roleVipLevel = jsonObj.getString("roleVipLevel");
			String roleLevel = jsonObj.getString("roleLevel");
			String gameUserName = (jsonObj.getString("gameUserName"));
			String zoneName = (jsonObj.getString("serverName"));

			String other = jsonObj.optString("other");
			// The registration time goes through handleRegisterTime before reporting.
			String register_timestamp_t = handleRegisterTime(register_timestamp);

			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserID);
			ai.setGameUserName(gameUserName);
			ai.setRoleLevel(roleLevel);
			ai.setRoleVipLevel(roleVipLevel);
			ai.setZoneID(zoneID);
			ai.setZoneName(zoneName);
			ai.setRegistTimestamp(register_timestamp_t);
			ai.setOther(other);
			RSDKPlatform.getInstance().updateAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * 解析参数并上报登录统计
	 *
	 * @param info
	 */
	public static void onLoginAnalytics(String info) {
		// Same required keys as the level-up report; castleLevel, subAppId and other are optional
		// and default to "".
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("onLoginAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");

			String gameUserID = jsonObj.getString("gameUserId");
			String zoneID = jsonObj.getString("serverId");
			String register_timestamp = jsonObj.getString("registerTime");
			String roleVipLevel = jsonObj.getString("roleVipLevel");
			String roleLevel = jsonObj.getString("roleLevel");
			String gameUserName = (jsonObj.getString("gameUserName"));
			String zoneName = (jsonObj.getString("serverName"));
			String castleLevel = jsonObj.optString("castleLevel");
			String subAppId = jsonObj.optString("subAppId");
			String other = jsonObj.optString("other");

			String register_timestamp_t = handleRegisterTime(register_timestamp);


			// Only a non-empty subAppId is persisted, so a login without one keeps the value saved
			// earlier.
			if(!subAppId.isEmpty())
				saveABTestSubAppId(subAppId);



			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserID);
			ai.setGameUserName(gameUserName);
			ai.setRoleLevel(roleLevel);
			ai.setRoleVipLevel(roleVipLevel);
			ai.setZoneID(zoneID);
			ai.setZoneName(zoneName);
			ai.setRegistTimestamp(register_timestamp_t);
			ai.setCastleLevel(castleLevel);
			ai.setSubAppId(subAppId);
			ai.setOther(other);
			RSDKPlatform.getInstance().loginAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	// 7位纯数字的注册时间乘以1000
	private static String handleRegisterTime (String register_timestamp){
		// Example: "1234567" becomes "1234567000"; "12345678" and "abc" are returned unchanged; ""
		// passes the digit regex because it allows zero characters, but fails the length test and
		// is returned as is.
		String register_timestamp_r = register_timestamp;
		if(register_timestamp.matches("^[0-9]*$")&&register_timestamp.length()==7){
			register_timestamp_r = Long.parseLong(register_timestamp) * 1000L + "";
		}
		return register_timestamp_r;
	}

	/**
	 * 解析参数并上报注册统计
	 *
	 * @param info
	 */
	public static void onRegisterAnalytics(String info) {
		// Mirrors onLoginAnalytics without castleLevel; the +"" appends have no effect on the
		// non-null strings returned by getString and optString.
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("onRegisterAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");
			String gameUserID = jsonObj.getString("gameUserId");
			String zoneID = jsonObj.getString("serverId");
			String register_timestamp = jsonObj.getString("registerTime");
			String roleVipLevel = jsonObj.getString("roleVipLevel");
			String roleLevel = jsonObj.getString("roleLevel");
			String gameUserName = (jsonObj.getString("gameUserName"));
			String zoneName = (jsonObj.getString("serverName"));
			String subAppId = jsonObj.optString("subAppId");
			String other = jsonObj.optString("other");

			String register_timestamp_t = handleRegisterTime(register_timestamp);


			if(!subAppId.isEmpty())
				saveABTestSubAppId(subAppId);

			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserID+"");
			ai.setGameUserName(gameUserName);
			ai.setRoleLevel(roleLevel+"");
			ai.setRoleVipLevel(roleVipLevel);
			ai.setZoneID(zoneID+"");
			ai.setZoneName(zoneName);
			ai.setRegistTimestamp(register_timestamp_t+"");
			ai.setSubAppId(subAppId);
			ai.setOther(other);
			RSDKPlatform.getInstance().registAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * 解析参数并上报支付统计
	 *
	 * @param info
	 */
	public static void onPayAnalytics(String info) {
		// Every field except "other" is required; orderID must be present but may be empty, in
		// which case the fallback below supplies it.
		try {
			String price, coinNum,orderID,
					serverId, gameUserId, productType,gameUserName,roleLevel,
					roleVipLevel,currency;
			String productCount;
			JSONObject jsonObj = new JSONObject(info);
			print("payAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");
			JSONObject json = new JSONObject(info);
			gameUserId = json.getString("gameUserId");
			serverId = json.getString("serverId");
			roleVipLevel = json.getString("roleVipLevel");
			roleLevel = json.getString("roleLevel");
			gameUserName = (json.getString("gameUserName"));
			String serverName = json.getString("serverName");
			orderID = json.getString("orderID");
			price = json.getString("price");
			coinNum = json.getString("coinNum");
			productCount = json.getString("productCount");
			productType = json.getString("productType");
			currency = json.getString("currency");
			String other = jsonObj.optString("other");
			if(orderID.isEmpty()){
				// An empty order id is taken from the "RSDKOrderId" entry in the package-named
				// private preferences, or stays "" when that entry was never written.
				Context context = _appInstance;
				SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
				orderID = settings.getString("RSDKOrderId","");
			}

			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserId+"");
			ai.setGameUserName(gameUserName);
			ai.setRoleLevel(roleLevel+"");
			ai.setRoleVipLevel(roleVipLevel);
			ai.setZoneID(serverId+"");
			ai.setZoneName(serverName);
			ai.setOrderID(orderID);
			ai.setPrice(price);
			ai.setCoinNum(coinNum);
			ai.setProductCount(productCount);
			ai.setProductType(productType);
			ai.setCurrency(currency);
			ai.setOther(other);
			RSDKPlatform.getInstance().payAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}


	/**
	 * 解析参数并上报教程步骤统计
	 *
	 * @param info
	 */
	public static void onGuideAnalytics(String info) {
		// Tutorial-step report; "step" is required together with user and server ids.
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("onGuideAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");
			String gameUserID = jsonObj.getString("gameUserId");
			String zoneID = jsonObj.getString("serverId");
			String step = jsonObj.getString("step");
			String other = jsonObj.optString("other");
			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserID);
			ai.setZoneID(zoneID);
			ai.setStep(step);
			ai.setOther(other);
			RSDKPlatform.getInstance().tutorialStepAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * 解析参数并上报完成新手教程统计
	 *
	 * @param info
	 */
	public static void onGuideFinishAnalytics(String info) {
		// Same shape as the step report minus "step".
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("onGuideFinishAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");
			String gameUserID = jsonObj.getString("gameUserId");
			String zoneID = jsonObj.getString("serverId");
			String other = jsonObj.optString("other");
			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserID);
			ai.setZoneID(zoneID);
			ai.setOther(other);
			RSDKPlatform.getInstance().tutorialAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * 解析参数并上报在线时长统计
	 *
	 * @param info
	 */
	public static void onOnlineTimeAnalytics(String info) {
		// Online-time report built from the same two required ids and optional "other".
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("onGuideAnalytics jsonObj.toString()===[" + jsonObj.toString() + "]");
			String gameUserID = jsonObj.getString("gameUserId");
			String zoneID = jsonObj.getString("serverId");
			String other = jsonObj.optString("other");
			AnalyticsInfo ai = new AnalyticsInfo();
			ai.setGameUserID(gameUserID);
			ai.setZoneID(zoneID);
			ai.setOther(other);
			RSDKPlatform.getInstance().onlineAnalytics(ai);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reading the insets is posted to the decor view so it runs on the UI thread after the view is
	 * attached; the reply code is always "0", with the height in the info string.
	 */
	public static void cutoutHeight(){
		((Activity)_appInstance).getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				cmdRespon("sdkcmd_cutout_height","0",String.valueOf(getCutoutHeight()));
			}
		});
	}

	/**
	 * On API 28 and later the height is the bottom edge, in pixels, of the first cutout rectangle,
	 * and 0 when the window reports no cutout; on older versions only one manufacturer and model
	 * pattern gets the fixed 89, and every other device gets 0.
	 */
	public static int getCutoutHeight(){
		int result = 0;

		if (Build.VERSION.SDK_INT >= 28) {

			// 通过 Activity 拿到DecorView
			View decorView = ((Activity)_appInstance).getWindow().getDecorView();

			// 只有在 decorView 绘制完成后才能调用 getRootWindowInsets() ，否则可能为空
			DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
			if(displayCutout != null) {
				result = displayCutout.getBoundingRects().get(0).bottom;
			}
		}else if (Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.MODEL.toLowerCase().matches("poco.*f1")) {
			result = 89;
		}

		return result;
	}


	/**
	 * 获取对外版本号
	 *
	 * @return
	 */
	private static String getVersionCode() {
		// Replies with sdkcmd_get_versioncode and also returns the value, which visitCmd hands
		// back synchronously; a lookup failure yields "0".
		String versionCode = "";
		try {
			PackageManager packageManager = _appInstance.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(_appInstance.getPackageName(), 0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				versionCode = packageInfo.versionCode + "";
			} else {
				versionCode = packageInfo.versionCode + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			versionCode = "0";
		}
		cmdRespon("sdkcmd_get_versioncode", "0", versionCode);
		return versionCode;
	}

	/**
	 * 获取大版本(versionName)
	 *
	 * @return
	 */
	private static String getBigVersion() {
		// Unlike getVersionCode, the reply is sent only when the lookup succeeds; on failure the
		// caller gets "-1" back with no callback.
		String versionName = "-1";
		try {
			versionName = _appInstance.getPackageManager().getPackageInfo(_appInstance.getPackageName(), 0).versionName;
			cmdRespon("sdkcmd_get_versionname", "0", versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}


	/**
	 * The SDK decides which exit path applies: onSdkExit kills the process at once, while
	 * onGameExit shows this class's own confirmation dialog.
	 */
	public static void exitGame() {

		try {
			RSDKPlatform.getInstance().exit(
					new ExitListener() {
						@Override
						public void onSdkExit() {
							RSDKPlatform.getInstance().hideToolBar();
							System.exit(0);
						}

						@Override
						public void onGameExit() {
							RSDKPlatform.getInstance().hideToolBar();
							ShowQuitDialog();
						}
					}
			);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built on the UI thread; confirming calls RSDKPlatform.finish and cancelling only dismisses
	 * the dialog.
	 */
	private static void ShowQuitDialog() {

		try {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					int alertType = android.R.style.Theme_Dialog;
					if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
						alertType = android.R.style.Theme_DeviceDefault_Dialog_Alert;
					}
					// Resource texts are written back into the statics, so they are looked up once
					// and then reused until setQuitText replaces them.
					if("".equals(quitText)){
						quitText = getStringResourceByName(_appInstance,"RSDK_EXIT_MESSAGE");
					}
					if("".equals(confirmText)){
						confirmText = getStringResourceByName(_appInstance,"RSDK_TEXT_SURE");
					}
					if("".equals(cancelText)){
						cancelText = getStringResourceByName(_appInstance,"RSDK_EXIT_CANCEL");
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(_appInstance,alertType);
					builder.setTitle(quitText)
							.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									RSDKPlatform.getInstance().finish();
								}
							})
							// 添加"取消"按钮 Dialog.BUTTON_NEGATIVE
							.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}
			};
			((Activity)_appInstance).runOnUiThread(runnable);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * All three keys are read before any field is assigned, so a missing key throws and leaves the
	 * previous texts untouched.
	 */
	public static void setQuitText(String info) {
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("setQuitText jsonObj.toString()===[" + jsonObj.toString() + "]");
			String quit_strnew = jsonObj.getString("quitText");
			String confirm_btn_strnew = jsonObj.getString("confirmText");
			String cancel_btn_strnew = jsonObj.getString("cancelText");

			quitText = quit_strnew;
			confirmText = confirm_btn_strnew;
			cancelText = cancel_btn_strnew;

		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * getIdentifier returns 0 when no string resource has that name, and getString(0) then throws
	 * Resources.NotFoundException, so the named resources must exist in the app.
	 */
	public static String getStringResourceByName(Context context, String aString) {
		String packageName = context.getPackageName();
		int resId = context.getResources().getIdentifier(aString, "string", packageName);
		return context.getString(resId);
	}

	/**
	 * 切换账号
	 */
	public static void accountSwitch() {
		// Starts an account switch; the outcome arrives through the listener registered in
		// platLogin.
		RSDKPlatform.getInstance().accountSwitch();
	}

	/**
	 * The "message" key is optional and defaults to ""; success and failure both pass the SDK
	 * result through as info.
	 */
	public static void invite(String params){
		try {
			JSONObject jsonObj = new JSONObject(params);
			print("invite jsonObj.toString()===[" + jsonObj.toString() + "]");
			String message = new JSONObject(params).optString("message");
			RSDKPlatform.getInstance().invite(message, new InviteListener() {
				@Override
				public void onInviteFail(String result) {
					print("invite onInviteFail===[" + result.toString() + "]");
					cmdRespon("sdk_invite", "-1", result.toString());
				}

				@Override
				public void onInviteSuccess(String result) {
					print("invite onInviteSuccess===[" + result.toString() + "]");
					cmdRespon("sdk_invite", "0", result.toString());
				}
			});
		} catch (Throwable t){
			throw sneakyThrow(t);
		}

	}

	/*
	 * 获取好友信息
	 */
	public static void getFriendInfo(){
		// Fire-and-reply lookup: code "0" or "-1" with the SDK result as info.
		RSDKPlatform.getInstance().getFriendsInfo(new GetFriendsInfoListener() {

			@Override
			public void onGetFriendsInfoSuccess(String result) {
				print("getFriendInfo onGetFriendsInfoSuccess===[" + result.toString() + "]");
				cmdRespon("sdk_getfriendinfo", "0", result.toString());
			}

			@Override
			public void onGetFriendsInfoFail(String result) {
				print("getFriendInfo onGetFriendsInfoFail===[" + result.toString() + "]");
				cmdRespon("sdk_getfriendinfo", "-1", result.toString());

			}
		});
	}

	/*
	 * 获取个人信息
	 */
	public static void getMyInfo(){
		// Same reply pattern as getFriendInfo under sdk_getmyinfo.
		RSDKPlatform.getInstance().getMyInfo(new GetMyInfoListener() {

			@Override
			public void onGetMyInfoSuccess(String result) {
				print("getMyInfo onGetMyInfoSuccess===[" + result.toString() + "]");
				cmdRespon("sdk_getmyinfo", "0", result.toString());
			}

			@Override
			public void onGetMyInfoFail(String result) {
				print("getMyInfo onGetMyInfoFail===[" + result.toString() + "]");
				cmdRespon("sdk_getmyinfo", "-1", result.toString());
			}
		});
	}

	/**
	 * 绑定账号
	 */
	public static void bindAccount() {
		// Three outcomes: "0" and "-1" carry the SDK result, and cancel sends "1" with empty info.
		RSDKPlatform.getInstance().bindAccount(new BindAccountListener() {

			@Override
			public void onBindSuccess(String result) {
				print("bindAccount onBindSuccess===[" + result.toString() + "]");
				cmdRespon("sdkcmd_bindaccount", "0", result.toString());
			}

			@Override
			public void onBindFail(String result) {
				print("bindAccount onBindFail===[" + result.toString() + "]");
				cmdRespon("sdkcmd_bindaccount", "-1", result.toString());
			}

			@Override
			public void onBindcancel() {
				print("bindAccount onBindcancel");
				cmdRespon("sdkcmd_bindaccount", "1", "");
			}

		});
	}

	/**
	 * 显示悬浮窗
	 */
	public static void showToolBar(String info) {
		// Maps the optional "location" name to a position number; example: "right_center" gives 6,
		// while a missing or unknown name falls back to 1, the same as "left_top".
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("showToolBar jsonObj.toString()===[" + jsonObj.toString() + "]");
			String location = new JSONObject(info).optString("location");
			if(location.isEmpty()){
				RSDKPlatform.getInstance().showToolBar(1);
			}else {
				int l = 1;
				switch (location) {
					case "left_top":
						l = 1;
						break;
					case "right_top":
						l = 2;
						break;
					case "left_bottom":
						l = 3;
						break;
					case "right_bottom":
						l = 4;
						break;
					case "left_center":
						l = 5;
						break;
					case "right_center":
						l = 6;
						break;
				}
				RSDKPlatform.getInstance().showToolBar(l);
			}

		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * 隐藏悬浮窗
	 */
	public static void hideToolBar() {
		RSDKPlatform.getInstance().hideToolBar();
	}


	/**
	 * Every order field except "other" is required, so a missing key throws before
	 * RSDKPlatform.pay is reached and no sdkcmd_pay reply is sent.
	 */
	public static void onPay(String orderInfo) {
		try {
			String productId,price, productName, coinNum,
					serverId, gameUserId, productType,gameUserName,roleLevel,
					roleVipLevel,currency;
			String productCount;

			JSONObject jsonObj = new JSONObject(orderInfo);
			print("onPay jsonObj.toString()===[" + jsonObj.toString() + "]");
			JSONObject json = jsonObj;
			productId = json.getString("productId");
			productCount = json.getString("productCount");
			price = json.getString("price");
			productName = json.getString("productName");
			coinNum = json.getString("coinNum");
			serverId = json.getString("serverId");
			gameUserId = json.getString("gameUserId");
			productType = json.getString("productType");
			gameUserName = (json.getString("gameUserName"));
			roleLevel = json.getString("roleLevel");
			roleVipLevel = (json.getString("roleVipLevel"));
			currency = json.getString("currency");
			String privateData = json.getString("privateData");
			String other = jsonObj.optString("other");
			ProductInfo productInfo = new ProductInfo();
			productInfo.setPrice(price);
			productInfo.setProductId(productId);
			productInfo.setProductName(productName);
			productInfo.setCoinNum(coinNum + "");
			productInfo.setProductCount(productCount);
			productInfo.setProductType(productType);
			productInfo.setZoneId(serverId);
			productInfo.setGameUserId(gameUserId);
			productInfo.setRoleUserName(gameUserName);
			productInfo.setRoleLevel(roleLevel);
			productInfo.setRoleVipLevel(roleVipLevel);
			productInfo.setCurrency(currency);
			productInfo.setPrivateData(privateData);
			productInfo.setOther(other);
			// Keeps the most recent submitted order in a static, replaced by each later call.
			_payData = productInfo;
			RSDKPlatform.getInstance().pay(productInfo, new PayListener() {

				// Success and cancel replies carry fixed text, while failure forwards the SDK's
				// own result string.
				@Override
				public void onPaySuccess(String result) {
					print("onPay 支付成功回调");
					cmdRespon("sdkcmd_pay", "0", "pay success");
				}

				@Override
				public void onPayFail(String result) {
					print("onPay 支付失败回调");
					cmdRespon("sdkcmd_pay", "-1", result);
				}

				@Override
				public void onPayCancel(String result) {
					print("onPay 取消支付回调");
					cmdRespon("sdkcmd_pay", "1", "pay cannel");
				}
			});
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public static void setIgnoreBattry(){
		// Opens the system battery-optimization settings list only when the app is not yet exempt;
		// no reply is sent either way.
		print("setIgnoreBattry");
		PowerManager powerManager = (PowerManager)_appInstance.getSystemService(Context.POWER_SERVICE);
		boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(_appInstance.getPackageName());

		if(powerManager != null && !hasIgnored){
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
			_appInstance.startActivity(intent);
			print("请关闭电池优化，否则app收不到推送的消息");
		}

	}

	/**
	 * Here info is the download URL itself, not JSON; the dialog cannot be cancelled with back or
	 * an outside tap, so its single button is the only way out.
	 */
	public static void downloadNewPackage(String downLoadUrl){
		try {
			final String downloadUrl = downLoadUrl;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(_appInstance);
					builder.setMessage(forceUpdateMessage);
					builder.setTitle(forceUpdateTitle);
					// The button label reuses confirmText. If it is still empty, it is loaded from
					// resources here, the same way the quit dialog does.
					if("".equals(confirmText)){
						confirmText = getStringResourceByName(_appInstance,"RSDK_TEXT_SURE");
					}
					builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openURL(downloadUrl); //传入URL链接
							return;
						}
					});
					// 强更弹框不可取消
					builder.setCancelable(false);
					builder.show();
				}
			};
			((Activity)_appInstance).runOnUiThread(runnable);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Uri.parse does not validate; if no installed app handles the URI, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void openURL(String url){
		Uri uri = Uri.parse(url);
		((Activity)_appInstance).startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Both keys are required, and both are read before either field changes, so a bad payload
	 * leaves the current dialog texts in place.
	 */
	public static void setDownLoadNewPackageText(String info) {
		try {
			JSONObject jsonObj = new JSONObject(info);
			print("setDownLoadNewPackageText jsonObj.toString()===[" + jsonObj.toString() + "]");
			String titleText = jsonObj.getString("titleText");
			String contentText = jsonObj.getString("contentText");

			forceUpdateTitle = titleText;
			forceUpdateMessage = contentText;

		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * optString and optInt make every key optional (missing ones become "" or 0); only malformed
	 * JSON fails, and that is logged without any reply.
	 */
	private static void showFAQ(String params){
		try {
			JSONObject jsonObj = new JSONObject(params);
			CustomerServiceInfo info = new CustomerServiceInfo();
			info.setGameUserId(jsonObj.optString("gameUserId"));
			info.setGameUserName(jsonObj.optString("gameUserName"));
			info.setZoneId(jsonObj.optString("serverId"));
			info.setLevel(jsonObj.optInt("roleLevel"));

			RSDKPlatform.getInstance().showCustomerService(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same parsing as showFAQ, opening the chat view instead.
	 */
	private static void showChatService(String params){
		try {
			JSONObject jsonObj = new JSONObject(params);
			CustomerServiceInfo info = new CustomerServiceInfo();
			info.setGameUserId(jsonObj.optString("gameUserId"));
			info.setGameUserName(jsonObj.optString("gameUserName"));
			info.setZoneId(jsonObj.optString("serverId"));
			info.setLevel(jsonObj.optInt("roleLevel"));

			RSDKPlatform.getInstance().showChatService(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 通过反射上报到bugly，未集成时忽略
	public static void reportCrashToBugly(String errorString){
		// The static method is invoked with a null receiver and a new Exception carrying the
		// message; each reflection failure is only logged, and no reply is sent.
		try {
			Class<?> c = Class.forName("com.tencent.bugly.crashreport.CrashReport");
			Method m = c.getMethod("postCatchedException",new Class<?>[]{Throwable.class});
			m.invoke(null,new Exception(errorString));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	//customeEventName other
	public static void customEventAnalytics(String params){
		// "customeEventName" is required under that exact spelling; "other" is optional.
		try {
			JSONObject jsonObj = new JSONObject(params);
			print("customEvent jsonObj.toString()===[" + jsonObj.toString() + "]");
			String customeEventName = jsonObj.getString("customeEventName");
			String other = jsonObj.optString("other");
			AnalyticsInfo info = new AnalyticsInfo();
			info.setCustomEventName(customeEventName);
			info.setOther(other);

			RSDKPlatform.getInstance().customAnalytics(info);
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * Every key is optional and defaults to "", except useMessenger, which defaults to "0"; both
	 * replies send empty info.
	 */
	public static void share(String params){
		try {
			JSONObject jsonObj = new JSONObject(params);
			print("share jsonObj.toString()===[" + jsonObj.toString() + "]");
			String title = jsonObj.optString("title");
			String imageUrl = jsonObj.optString("imageUrl");
			String pictureBase64 = jsonObj.optString("pictureBase64");
			String link = jsonObj.optString("link");
			String content = jsonObj.optString("content");
			String messenger = jsonObj.optString("useMessenger", "0");
			ShareInfo info = new ShareInfo();
			info.setCaption(title);
			info.setDescription(content);
			info.setLink(link);
			info.setPictureUrl(imageUrl);
			info.setPictureBase64(pictureBase64);
			info.setUseMessenger(messenger);
			RSDKPlatform.getInstance().share(info,new ShareListener() {

				@Override
				public void onShareSuccess(String msg) {
					print("分享成功");
					cmdRespon("sdkcmd_share", "0", "");
				}

				@Override
				public void onShareFail(String msg) {
					print("分享失败");
					cmdRespon("sdkcmd_share", "-1", "");
				}

			});
		} catch (Throwable t){
			throw sneakyThrow(t);
		}
	}

	/**
	 * Synchronous SDK getter whose value is delivered through the callback, not returned.
	 */
	public static void orderId(){
		String orderId = RSDKPlatform.getInstance().getOrderId();
		cmdRespon("sdkcmd_order_id","0",orderId);
	}

	/**
	 * Reads ten fixed keys from the package-named preferences, each defaulting to "" when never
	 * written, and replies with them as one JSON object.
	 */
	public static void getAdjustInfo(){
		Context context = _appInstance;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);

		JSONObject data = new JSONObject();
		try {
			data.put("adjustAdgroup",settings.getString("AdjustAdgroup",""));
			data.put("adjustAdId",settings.getString("AdjustAdId",""));
			data.put("adjustCampaign",settings.getString("AdjustCampaign",""));
			data.put("adjustClickLabel",settings.getString("AdjustClickLabel",""));
			data.put("adjustCreative",settings.getString("AdjustCreative",""));
			data.put("adjustNetwork",settings.getString("AdjustNetwork",""));
			data.put("adjustTrackerName",settings.getString("AdjustTrackerName",""));
			data.put("adjustTrackerToken",settings.getString("AdjustTrackerToken",""));
			data.put("googleAdId",settings.getString("GoogleAdId",""));
			data.put("deepLinkData",settings.getString("DeepLinkData",""));
			cmdRespon("sdk_cmd_get_adjust_info","0",data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Delivers the id twice: through a callback and as the return value used by visitCmd and
	 * platLogin.
	 */
	public static String getSubAppId(){
		String subAppId = RSDKPlatform.getInstance().getSubAppId();
		cmdRespon("sdkcmd_get_subappid","0",subAppId);
		return subAppId;
	}

	/**
	 * Same dual delivery as getSubAppId, using the channel app id.
	 */
	public static String getBaseAppId(){
		String baseAppId = RSDKPlatform.getInstance().getChannelAppId();
		cmdRespon("sdkcmd_get_baseappid","0",baseAppId);
		return baseAppId;
	}

	private static void saveABTestSubAppId(String subAppId) {
		Context context = _appInstance;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the value is readable immediately after this returns.
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("ABTestSubAppId",subAppId);
		ed.apply();
	}

	/**
	 * No listener is passed here; the results reach the script through the anti-addiction
	 * callbacks of the login listener.
	 */
	public static void antiAddictionQuery(){
		RSDKPlatform.getInstance().antiAddictionQuery();
	}

	/**
	 * The info string is passed to the SDK unparsed; on failure the SDK's code is dropped and only
	 * its message is forwarded.
	 */
	private static void showAD(String params){
		RSDKPlatform.getInstance().showAd(params,new RSDKPlatformInterface.AdListener(){
			@Override
			public void onSuccess(String result) {
				cmdRespon("sdkcmd_show_ad","0",result);
			}

			@Override
			public void onFail(String code, String message) {
				cmdRespon("sdkcmd_show_ad","-1",message);
			}
		});
	}

	/**
	 * Same shape as showAD, replying under sdk_cmd_is_ad_capped.
	 */
	private static void isAdCapped(String params){
		RSDKPlatform.getInstance().isAdCapped(params,new RSDKPlatformInterface.AdListener(){
			@Override
			public void onSuccess(String result) {
				cmdRespon("sdk_cmd_is_ad_capped","0",result);
			}

			@Override
			public void onFail(String code, String message) {
				cmdRespon("sdk_cmd_is_ad_capped","-1",message);
			}
		});
	}

	/**
	 * The SDK result must be JSON; example: {"code":"0","params":"ok"} replies (cmd, "0", "ok"),
	 * missing keys become "", and unparsable text replies "-1" with "fail" under the original cmd.
	 */
	public static void callFunctionWithCallbackByCmd(final String cmd,String type,String functionName,String params ){
		print("functionType=" + type + ", functionName=" + functionName + ", params=" + params);
		RSDKPlatform.getInstance().callStringFunction(type,functionName, params,new RSDKCustomFunctionListener() {
			@Override
			public void onCallBack(String result) {
				JSONObject newData;
				try {
					newData = new JSONObject(result);
					String code = newData.optString("code");
					String msg = newData.optString("params");
					cmdRespon(cmd,code,msg);
				} catch (JSONException e) {
					e.printStackTrace();
					cmdRespon(cmd,"-1","fail");
				}
			}
		});
	}

	/**
	 * Fire-and-forget: no reply is sent for this call.
	 */
	public static void customCallFunction(String type,String functionName,String params ){
		print("functionType=" + type + ", functionName=" + functionName + ", functionParam=" + params);
		RSDKPlatform.getInstance().callFunction(type,functionName, params);
	}

	/**
	 * The reply code is always "0"; success or failure lives inside the raw result wrapped
	 * together with the function name.
	 */
	public static void customCallFunctionWithCallback(String type,final String functionName,String params ){
		print("stringFunctionType=" + type + ", stringFunctionName=" + functionName + ", stringFParam=" + params);
		RSDKPlatform.getInstance().callStringFunction(type,functionName, params,new RSDKCustomFunctionListener() {
			@Override
			public void onCallBack(String result) {
				JSONObject newData = new JSONObject();
				try {
					newData.put("functionName",functionName);
					newData.put("params",result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cmdRespon("sdkcmd_call_custom_func_callback","0",newData.toString());
			}
		});
	}

	/**
	 * Synchronous variant: the SDK returns the result directly and it is replied at once, again
	 * always with code "0".
	 */
	public static void customCallStringFunction(String type,String functionName,String params ){
		print("stringFunctionType=" + type + ", stringFunctionName=" + functionName + ", stringFParam=" + params);
		String result = RSDKPlatform.getInstance().callStringFunction(type,functionName, params);
		JSONObject newData = new JSONObject();
		try {
			newData.put("functionName",functionName);
			newData.put("params",result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cmdRespon("sdkcmd_call_string_custom_func","0",newData.toString());
	}

	/**
	 * Reports push start-up as "0" or "-1", passing the SDK message through.
	 */
	public static void startPush(){
		RSDKPlatform.getInstance().startPush(new PushListener() {

			@Override
			public void onPushInitSuccess(String msg) {
				cmdRespon("sdkcmd_startpush","0",msg);
			}

			@Override
			public void onPushInitFail(String msg) {
				cmdRespon("sdkcmd_startpush","-1",msg);
			}
		});
	}


	/**
	 * Returns a value only for the four getter commands (sub app id, version name, version code,
	 * base app id); every other command, including an unknown one, returns "" and answers through
	 * cmdRespon if it answers at all.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public static String visitCmd(String cmd, String info){
		try {
			print("visitCmd cmd=[" + cmd + "], info=[" + info + "]");
			switch (cmd) {
				case "sdkcmd_customevent_analytics": //自定义事件
					customEventAnalytics(info);
					break;
				case "sdkcmd_order_id":
					orderId();
					break;
				case "sdk_cmd_get_adjust_info":
					getAdjustInfo();
					break;
                case "sdkcmd_get_subappid":
                    return getSubAppId();
				case "sdkcmd_login_analytics": // 登录统计事件
					onLoginAnalytics(info);
					break;

				case "sdkcmd_register_analytics": // 注册事件
					onRegisterAnalytics(info);
					break;

				case "sdkcmd_uplevel_analytics": // 升级事件
					onUpLevelAnalytics(info);
					break;

				case "sdkcmd_pay_analytics": // 支付统计事件
					// Skipped entirely when RSDKPlatform.payAnalyticsByRsdk is true.
					if(!RSDKPlatform.payAnalyticsByRsdk) {
						onPayAnalytics(info);
					}
					break;

				case "sdkcmd_guid_analytics": // 教程
					onGuideAnalytics(info);
					break;

				case "sdkcmd_guidfinish_analytics": // 教程
					onGuideFinishAnalytics(info);
					break;

                case "sdkcmd_onlinetime_analytics": // 在线时长上报
                    onOnlineTimeAnalytics(info);
                    break;

				case "sdkcmd_init": // 初始化
					platSdkInit();
					break;

				case "sdkcmd_login": // 登录
					platLogin();
					break;

				// The social switch, bind and unbind commands share one path that calls a "user"
				// function with a fixed name and argument and replies under the same cmd.
				case "sdkcmd_switchfacebook":
					callFunctionWithCallbackByCmd(cmd,"user","switchSocialAccount","facebook");
					break;

				case "sdkcmd_switchgoogle":
					callFunctionWithCallbackByCmd(cmd,"user","switchSocialAccount","googlegame");
					break;

				case "sdkcmd_bindfacebook":
					callFunctionWithCallbackByCmd(cmd,"user","bindSocialAccount","facebook");
					break;

				case "sdkcmd_bindgoogle":
					callFunctionWithCallbackByCmd(cmd,"user","bindSocialAccount","googlegame");
					break;

				case "sdkcmd_unbindfacebook":
					callFunctionWithCallbackByCmd(cmd,"user","unbindSocialAccount","facebook");
					break;

				case "sdkcmd_unbindgoogle":
					callFunctionWithCallbackByCmd(cmd,"user","unbindSocialAccount","googlegame");
					break;

				case "sdkcmd_logout": // 登出
					logout();
					break;

				case "sdkcmd_pay": // 支付
					onPay(info);
					break;

				case "sdkcmd_exitgame": // 离开游戏
					exitGame();
					break;

				case "sdkcmd_set_exittext": // 设置退出界面文本
					setQuitText(info);
					break;

				case "sdkcmd_get_versionname": // 获取大版本
					return getBigVersion();

				case "sdkcmd_get_versioncode": // 获取对外版本号
					return getVersionCode();

				case "sdkcmd_ignore_battry":// 设置电池优化
					setIgnoreBattry();
					break;

				case "sdkcmd_set_downloadnewpackagetext":// 强更弹框
					setDownLoadNewPackageText(info);
					break;

				case "sdkcmd_downloadnewpackage": // 强更
					downloadNewPackage(info);
					break;

				case "sdkcmd_accountswitch": // 切换账号
					accountSwitch();
					break;

				case "sdkcmd_bindaccount":
					bindAccount();
					break;

				case "sdk_invite":
					invite(info);
					break;

				case "sdk_getfriendinfo":
					getFriendInfo();
					break;

				case "sdk_getmyinfo":
					getMyInfo();
					break;

				case "sdkcmd_opensuspension":// 显示悬浮窗
					showToolBar(info);
					break;

				case "sdkcmd_closesuspension":// 隐藏悬浮窗
					hideToolBar();
					break;

				case "sdk_realnamestatus":// 获取实名状态
					antiAddictionQuery();
					break;
                case "sdkcmd_show_faq":// 客服
                    showFAQ(info);
                    break;
                case "sdkcmd_chat_service":// 聊天客服
                    showChatService(info);
                    break;
                case "sdk_cmd_report_crash_to_bugly":// 上报bugly
                	reportCrashToBugly(info);
                	break;
				case "sdkcmd_share":
					share(info);
					break;
				case "sdkcmd_show_ad":
					showAD(info);
					break;

				case "sdkcmd_cutout_height":
					cutoutHeight();
					break;

				case "sdk_cmd_is_ad_capped":
					isAdCapped(info);
					break;
				case "sdkcmd_call_custom_func":
					JSONObject callFunction = new JSONObject(info);
					// A missing or JSON-null funcName aborts with an error log and no reply;
					// funcParams defaults to "" and funcType to "user".
					if (callFunction.isNull("funcName")){
						printError("custom funcName cannot be empty!!!");
						return "";
					}
					String functionName = callFunction.optString("funcName");
					String functionParam = "";
					if (!callFunction.isNull("funcParams")){
						functionParam = callFunction.optString("funcParams");
					}
					String functionType = "";
					if (!callFunction.isNull("funcType")){
						functionType = callFunction.optString("funcType");
					}
					if(!"".equals(functionType)){
						customCallFunction(functionType,functionName,functionParam);
					}else {
						customCallFunction("user",functionName,functionParam);
					}
					break;
				case "sdkcmd_call_custom_func_callback":
					JSONObject callStringFunction = new JSONObject(info);
					// Same validation; with no funcType, "reqProducts" goes to the "iap" type
					// after a pay plugin id is ensured, and any other name goes to "user".
					if (callStringFunction.isNull("funcName")){
						printError("custom funcName cannot be empty!!!");
						return "";
					}
					String customFunctionName = callStringFunction.optString("funcName");
					String customFunctionParam = "";
					if (!callStringFunction.isNull("funcParams")){
						customFunctionParam = callStringFunction.optString("funcParams");
					}
					String customFunctionType = "";
					if (!callStringFunction.isNull("funcType")){
						customFunctionType = callStringFunction.optString("funcType");
					}
					if(!"".equals(customFunctionType)){
						customCallFunctionWithCallback(customFunctionType,customFunctionName,customFunctionParam);
					}else {
						if ("reqProducts".equals(customFunctionName)) {
							String currentPayPluginId = RSDKPlatform.getInstance().getCurrentPayPluginId();
							// The fixed id 600001 is set only when no pay plugin id is present, so
							// an existing choice is kept.
							if (currentPayPluginId == null || currentPayPluginId.isEmpty()) {
								RSDKPlatform.getInstance().setCurrentPayPluginId("600001");
							}
							customCallFunctionWithCallback("iap",customFunctionName,customFunctionParam);
						} else {
							customCallFunctionWithCallback("user", customFunctionName, customFunctionParam);
						}
					}
					break;
				case "sdkcmd_call_string_custom_func":
					JSONObject f2 = new JSONObject(info);
					if (f2.isNull("funcName")){
						printError("custom funcName cannot be empty!!!");
						return "";
					}
					String functionName2 = f2.optString("funcName");
					// This command always uses the "user" type, and any funcType in the payload is
					// ignored.
					String functionType2 = "user";
					String functionParam2 = "";
					if (!f2.isNull("funcParams")){
						functionParam2 = f2.optString("funcParams");
					}
					customCallStringFunction(functionType2,functionName2,functionParam2);
					break;
				case "sdkcmd_get_baseappid":
					return getBaseAppId();
				case "sdkcmd_switch_new_user":
					// Takes the same callback path as the social-account commands, with an empty
					// argument.
					callFunctionWithCallbackByCmd(cmd,"user","switchNewUser","");
					break;
				case "sdkcmd_startpush":
					startPush();
					break;
			}
		} catch (Throwable t){
			// Exceptions from any handler, checked or not, leave visitCmd unchanged and reach the
			// caller.
			throw sneakyThrow(t);
		}
		return "";
	}

	public static void logout(){
		// Identical to accountSwitch; the result comes back as sdkcmd_logout from the login
		// listener's account-switch callbacks.
		RSDKPlatform.getInstance().accountSwitch();
	}

	public static void platSdkInit(){
		// Example: if the SDK already reported success, the reply is sent now with the cached
		// message; while init is still pending, only the flag is set and the InitListener in
		// initSDK replies when it finishes.
		if("success".equals(_initStatus)){
			cmdRespon("sdkcmd_init", "0", initMsg);
		}else if("fail".equals(_initStatus)) {
			cmdRespon("sdkcmd_init", "-1", initMsg);
		}else {
			jsCalledInit = true;
		}
	}

	// 原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause; the cast is erased at run time, so the original exception object is thrown
		// unchanged.
		throw (T) thrown;
	}
}
