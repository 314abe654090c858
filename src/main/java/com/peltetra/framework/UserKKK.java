package com.peltetra.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.api.KKKCallback;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.fuse.FuseCore;
import cn.draritro.gamesdk.fuse.FuseListener;

import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The KKK game SDK as RSDK's user plug-in: it drives the fuse core, which drives the channel
 * adapter the KKK setting names. Results go to UserWrapper (user codes) and, for pay and the
 * pay plug-in's init, to IAPWrapper (IAPKKK is the pay side).
 */
public class UserKKK implements InterfaceUser, FuseListener {

	private static final String LOG_TAG = "UserKKK";
	public static final String PLUGIN_ID = "100001";
	/** setGameUserInfo logType values; any other (e.g. "enterServer") reports a role login. */
	public static final String ROLE_CREATE = "createRole";
	public static final String ROLE_LEVEL_UP = "levelUp";

	private final Activity mActivity;
	/** User code for the next sign-out: 15 after accountSwitch, else 7. */
	private int mSignOutCode = 7;

	public UserKKK(Context context) {
		mActivity = (Activity) context;
		final KKKGameInitInfo initInfo = new KKKGameInitInfo();
		initInfo.setLandScape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		initInfo.setDebug(Wrapper.isDebugMode());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				FuseCore.getInstance().init(mActivity, initInfo, UserKKK.this);
			}
		});
	}

	public static void attachBaseContext(Application application, Context base) {
		FuseCore.getInstance().attachBaseContext(application, base);
	}

	public static void onCreate(Application application) {
		FuseCore.getInstance().initGamesApi(application);
	}

	// ---- results of the fuse core --------------------------------------------------------------

	@Override
	public void onInit(int code, String msg) {
		UserWrapper.onActionResult(this, code == 0 ? 0 : 1, msg);
		IAPWrapper.onPayResult(this, code == 0 ? 5 : 6, msg);
	}

	/** Login JSON with the keys RSDKPlatform reads. */
	@Override
	public void onLogin(int code, String msg, JSONObject data) {
		if (code == 2) {
			UserWrapper.onActionResult(this, 6, msg);
			return;
		}
		if (code != 0) {
			UserWrapper.onActionResult(this, 5, msg);
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("pid", data.optString("user_id"));
			json.put("pid_prefix", getUserIDPrefix());
			json.put("user_type", "1");
			json.put("third_userid", data.optString("uid"));
			json.put("custom_data", UserWrapper.getCustomData());
			json.put("rsdk_sign", data.optString("sign"));
			json.put("rsdk_login_time", data.optString("time"));
			json.put("ext_info", data.optString("ext_info"));
			json.put("bind_list", "");
		} catch (JSONException e) {
			Log.e(LOG_TAG, "login json", e);
		}
		UserWrapper.onActionResult(this, 2, json.toString());
	}

	@Override
	public void onLogout(int code, String msg) {
		int ok = mSignOutCode;
		mSignOutCode = 7;
		UserWrapper.onActionResult(this, code == 0 ? ok : ok + 1, msg);
	}

	@Override
	public void onPay(int code, String msg) {
		IAPWrapper.onPayResult(this, code == 0 ? 0 : code == -1 ? 2 : 1, msg);
	}

	/** Only a confirmed exit is reported (12); the game goes on otherwise. */
	@Override
	public void onExit(int code, String msg) {
		if (code == 0) {
			UserWrapper.onActionResult(this, 12, msg);
		}
	}

	// ---- InterfaceUser -------------------------------------------------------------------------

	@Override
	public String getLoginUserType() {
		return "1";
	}

	@Override
	public String getPluginId() {
		return PLUGIN_ID;
	}

	@Override
	public String getPluginVersion() {
		return FuseCore.getInstance().getChannelVersion();
	}

	@Override
	public String getSDKVersion() {
		return FuseCore.getInstance().getChannelVersion();
	}

	@Override
	public String getUserID() {
		return FuseCore.getInstance().getUserId();
	}

	@Override
	public String getUserIDPrefix() {
		return FuseCore.getInstance().getChannelCode() + "_";
	}

	@Override
	public String getUserIDWithPrefix() {
		return getUserIDPrefix() + getUserID();
	}

	@Override
	public boolean isLogined() {
		return getUserID() != null;
	}

	/** exit only when the channel has its own exit view; else RSDK exits by itself. */
	@Override
	public boolean isSupportFunction(String name) {
		if ("exit".equals(name)) {
			return FuseCore.getInstance().hasExitView();
		}
		for (Method method : UserKKK.class.getMethods()) {
			if (method.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void login() {
		FuseCore.getInstance().login(mActivity);
	}

	public void logout() {
		mSignOutCode = 7;
		FuseCore.getInstance().logout(mActivity);
	}

	public void accountSwitch() {
		mSignOutCode = 15;
		FuseCore.getInstance().accountSwitch(mActivity);
	}

	/** A channel that shows no exit view after all leaves it to RSDK's exit dialog. */
	public void exit() {
		if (!FuseCore.getInstance().exit(mActivity)) {
			RSDKPlatform.getInstance().showExitView();
		}
	}

	/** 35 no real name, 36 adult, 37 not adult. */
	public void antiAddictionQuery() {
		if (!isLogined()) {
			return;
		}
		int code = CommonBackLoginInfo.getInstance().isRealname == 0 ? 35 : FuseCore.getInstance().getAdult(mActivity) ? 36 : 37;
		UserWrapper.onActionResult(this, code, "");
	}

	public void showToolBar(int position) {
		FuseCore.getInstance().controlFlow(mActivity, true);
	}

	public void hideToolBar() {
		FuseCore.getInstance().controlFlow(mActivity, false);
	}

	public boolean showPersonView() {
		return FuseCore.getInstance().showPersonView(mActivity);
	}

	/** Custom functions: the channel's account centre, forum and live streaming ("1" when it has it; startLive answers 0 or -1). */
	public void showAccountCenter() {
		FuseCore.getInstance().showAccountCenter(mActivity);
	}

	public void openForum() {
		FuseCore.getInstance().openForum(mActivity);
	}

	public String isLiveEnabled() {
		return FuseCore.getInstance().isLiveEnabled(mActivity) ? "1" : "0";
	}

	public void startLive() {
		FuseCore.getInstance().startLive(mActivity, new KKKCallback() {
			@Override
			public void onSuccess(String msg) {
				UserWrapper.onCustomFunctionResult(UserKKK.this, PLUGIN_ID + "startLive", "0");
			}

			@Override
			public void onFailure(String msg, int code) {
				UserWrapper.onCustomFunctionResult(UserKKK.this, PLUGIN_ID + "startLive", String.valueOf(code));
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		Wrapper.setDebugMode(debug);
	}

	/** The role report the logType names, to the channel. */
	@Override
	public void setGameUserInfo(GameUserInfo userInfo) {
		KKKGameRoleData role = new KKKGameRoleData();
		role.setRoleId(userInfo.gameUserID);
		role.setRoleName(userInfo.gameUserName);
		role.setRoleLevel(userInfo.level);
		role.setServerId(userInfo.zoneID);
		role.setServerName(userInfo.zoneName);
		// Not in the report: the VIP level, money and power are 0 (numbers the channels parse), the times are now (seconds).
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		role.setVipLevel("0");
		role.setUserMoney("0");
		role.setPower("0");
		role.setRoleLevelMTime(now);
		role.setRoleCTime(now);
		if (!TextUtils.isEmpty(userInfo.extData)) {
			try {
				role.setRoleCTime(new JSONObject(userInfo.extData).optString("createTime", now));
			} catch (JSONException e) {
				Log.e(LOG_TAG, "extData", e);
			}
		}
		if (ROLE_CREATE.equals(userInfo.logType)) {
			FuseCore.getInstance().roleCreate(mActivity, role);
		} else if (ROLE_LEVEL_UP.equals(userInfo.logType)) {
			FuseCore.getInstance().roleLevelUpdate(mActivity, role);
		} else {
			FuseCore.getInstance().roleLogin(mActivity, role);
		}
	}

	/**
	 * Custom function to the channel class's own public static entry points:
	 * {"name": method, "param": its String or boolean argument}. Answers the method's result, or what its
	 * Handler or callback hands back (a failure: its code); "-1" when the channel has no such entry point.
	 */
	public void callChannel(JSONObject params) {
		KKKCallback answer = new KKKCallback() {
			@Override
			public void onSuccess(String msg) {
				UserWrapper.onCustomFunctionResult(UserKKK.this, PLUGIN_ID + "callChannel", msg);
			}

			@Override
			public void onFailure(String msg, int code) {
				onSuccess(String.valueOf(code));
			}
		};
		if (FuseCore.getInstance().callFunction(params.optString("name"), params.optString("param"), answer) == null) {
			answer.onFailure("", -1);
		}
	}

	// ---- activity lifecycle, from PluginWrapper --------------------------------------------------

	public void onStart() {
		FuseCore.getInstance().onStart(mActivity);
	}

	public void onRestart() {
		FuseCore.getInstance().onRestart(mActivity);
	}

	public void onResume() {
		FuseCore.getInstance().onResume(mActivity);
	}

	public void onPause() {
		FuseCore.getInstance().onPause(mActivity);
	}

	public void onStop() {
		FuseCore.getInstance().onStop(mActivity);
	}

	public void onDestroy() {
		FuseCore.getInstance().onDestroy(mActivity);
	}

	public void onNewIntent(Intent intent) {
		FuseCore.getInstance().onNewIntent(mActivity, intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FuseCore.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		FuseCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		FuseCore.getInstance().onWindowFocusChanged(hasFocus);
	}
}
