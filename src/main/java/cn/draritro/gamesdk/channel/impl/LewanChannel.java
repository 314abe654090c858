/*
 * Bridges the LwService SDK to the CommonInterface calls and reports each result to the stored
 * ImplCallback. init checks the app id from meta-data before starting the SDK. login parses the
 * SDK's JSON into the code, userId, registTime, password and channelId fields. roleLogin and
 * charge later send code, and charge also sends registTime, so both depend on a prior successful
 * login. The floating RoundView is shown or hidden only once userId is set, and onDestroy removes
 * it.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.PromptManager;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LewanChannel implements CommonInterface {

	// 保存回调
	protected ImplCallback callback;
	
	// 保存Activity
	private Activity activity;

	/**
	 * Null until login succeeds; controlFlow and roleLogin treat a null or empty value as not
	 * logged in.
	 */
	private String userId = null;

	/**
	 * The login code from the SDK, sent back with role reports and payments.
	 */
	private String code = null;

	/**
	 * The registration time from login, passed to payment as gameUserCreateTime.
	 */
	private String registTime = null;

	private String channelId;

	private String password;

	@Override
	public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// An app id of 0 from meta-data stops init with -1 before the SDK is touched.
		if (MetaDataUtil.getAppId(activity) == 0) {
			callback.initOnFinish(-1, "初始化失败,参数为空");
			return;
		}
		// The SDK receives the app id as a string, built by prefixing an empty string to the
		// number.
		HashMap initMap = new HashMap();
		initMap.put("app_id", "" +MetaDataUtil.getAppId(activity));
		LwService.getInstance().init(activity, initMap);
		// Success is reported as soon as LwService.init returns.
		callback.initOnFinish(0, "初始化成功");
	}
	
	@Override
	public void controlFlow(Activity activity, boolean isShowed) {
		this.activity = activity;
		// Before login there is no floating ball to manage, so the call only records the Activity.
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		if (isShowed) {
			// 展示浮标
			RoundView.getInstance(activity).showRoundView();
		} else {
			RoundView.getInstance(activity).dismissRoundView();
		}
	}
	
	@Override
	public void login(Activity activity) {
		this.activity = activity;
		Logger.d("登陆开始");

		LwService.getInstance().goToLogin(new LoginView.LoginStateInfo() {

			@Override
			public void onLoginSuccess(String json) {
				Logger.d("登录成功回调");
				try {
					// Each getString throws JSONException when its key is absent. A missing code,
					// userId, userName, registTime, password, token or channelId therefore ends in
					// onLoginFail(-1) through the outer catch, and fields parsed before the
					// missing key stay set.
					JSONObject jsonObject = new JSONObject(json);
					code = jsonObject.getString("code");
					userId = jsonObject.getString("userId");
					jsonObject.getString("userName");
					registTime = jsonObject.getString("registTime");
					password = jsonObject.getString("password");
					String token = jsonObject.getString("token");
					channelId = jsonObject.getString("channelId");
					// jsonData passes the app id, login code, password, token and channelId to the
					// game with an empty user name. A JSONException here is only printed, so the
					// game then receives neither success nor failure.
					JSONObject jsonData = new JSONObject();
					try {
						jsonData.put("app_id", "" + MetaDataUtil.getAppId(LewanChannel.this.activity));
						jsonData.put("code", code);
						jsonData.put("password", password);
						jsonData.put("token", token);
						jsonData.put("channelId", channelId);
						callback.onLoginSuccess(userId, "", jsonData, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					callback.onLoginFail(-1);
				}
			}

			@Override
			public void onLoginFailed(String json) {
				Logger.d("登录失败回调,错误信息=" + json);
				callback.onLoginFail(-1);
			}

			@Override
			public void onLoginCancel() {
				Logger.d("登录取消");
				callback.onLoginFail(-1);
			}

		});
	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// Runs login again; no logout is requested from the SDK first.
		login(activity);
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void roleLogin(final Activity activity, final KKKGameRoleData roleData) {
		// The reports run on a new background thread, not the caller's thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Prepares a Looper for this worker thread so that any SDK code run here that
				// needs one has it.
				Looper.prepare();
				// Nothing is reported without a logged-in user and role data; the Looper steps
				// below still run, so the thread ends either way.
				if (!TextUtils.isEmpty(userId) && roleData != null) {
					HashMap infoMap = new HashMap();
					infoMap.put("code", code);
					infoMap.put("app_id", "" + MetaDataUtil.getAppId(LewanChannel.this.activity));
					infoMap.put("serverId", roleData.getServerId());
					// The enter-server report goes first, then the role detail report with server
					// id, role name, level and the current time formatted as yyyy-MM-dd HH:mm:ss.
					LwService.getInstance().goInServer(infoMap);

					HashMap paraMap = new HashMap();
					paraMap.put("code", code);
					paraMap.put("app_id", "" + MetaDataUtil.getAppId(LewanChannel.this.activity));
					paraMap.put("serverId", "" + roleData.getServerId());
					paraMap.put("roleName", "" + roleData.getRoleName());
					paraMap.put("level", "" + roleData.getRoleLevel());
					paraMap.put("createtime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
					LwService.getInstance().userRoleInfo(paraMap);
				}
				// Calling quitSafely before loop makes loop handle only the messages already due
				// and then return, so the thread finishes instead of blocking.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeData) {
		this.activity = activity;
		HashMap infoMap = new HashMap();
		infoMap.put("app_id",""+MetaDataUtil.getAppId(activity));
		// code and registTime come from login and are null before it.
		infoMap.put("code",code);
		infoMap.put("rolename", chargeData.getRoleName());
		infoMap.put("serverId",chargeData.getServerId());
		infoMap.put("expandMsg",""+ MetaDataUtil.getAppId(activity));
		infoMap.put("gamePrivateKey", ""
				+ MetaDataUtil.getGamePrivateKey(LewanChannel.this.activity));
		infoMap.put("lewanPublicKey", ""
				+ MetaDataUtil.getGamePublicKey(LewanChannel.this.activity));
		infoMap.put("gameUserCreateTime",registTime );
		infoMap.put("gameProductName", chargeData.getProductName());
		MetaDataUtil.getGameId(activity);
		infoMap.put("gameBackUrl",chargeData.getChannelNotifyUrl());
		infoMap.put("testOrOk", "ok");
		// A zero amount sends pay mode 0 with the amount unchanged; any other amount sends mode 1
		// with the amount divided by 100, so 600 becomes 6.
		if (chargeData.getAmount() == 0) {
			infoMap.put("gamePayMod", "0");
			infoMap.put("gamePayMoney", chargeData.getAmount());
		} else {
			infoMap.put("gamePayMod", "1");
			infoMap.put("gamePayMoney", chargeData.getAmount() / 100);
		}
		infoMap.put("gameOrderId", chargeData.getOrderId());
		Logger.d("LwService.getInstance().goToYBALPay gameOrderId = " + chargeData.getOrderId());
		LwService.getInstance().goToYBALPay(infoMap, new ILewanPayCallBack() {
			@Override
			public void onSubmint(TreeMap<String, String> infomap) {
				Logger.d("ILewanPayCallBack $ onSubmint "+infomap);
				callback.onPayFinish(0);
			}

			@Override
			public void onPaySuccess(TreeMap<String, String> infomap) {
				Logger.d("ILewanPayCallBack $ onPaySuccess "+infomap);
				callback.onPayFinish(0);
			}

			@Override
			public void onPayFail(TreeMap<String, String> infomap) {
				Logger.d("ILewanPayCallBack $ onPayFail "+infomap);
				callback.onPayFinish(-2);
			}

			@Override
			public void onCancel() {
				callback.onPayFinish(-2);
			}

		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The SDK shows the exit prompt. Only onExit reports 0; continuing and cancelling both
		// report -1 so the game keeps running.
		PromptManager.showExitSystem(activity, new PromptManager.ExitClickListener() {
			@Override
			public void onmore() {
				callback.exitViewOnFinish(-1, "继续游戏");
			}
			@Override
			public void onExit() {
				callback.exitViewOnFinish(0, "游戏退出");
			}
			@Override
			public void onCancer() {
				callback.exitViewOnFinish(-1, "继续游戏");
			}
		});
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public String getUserId() {
		// Returns the shared login singleton's user id, not this class's field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public String getChannelVersion() {
		return "3.6.3";
	}

	@Override
	public String getChannelName() {
		return "lewan";
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		// Removes the floating ball view tied to this Activity when the Activity is destroyed.
		RoundView.getInstance(activity).removeView();
	}
}
