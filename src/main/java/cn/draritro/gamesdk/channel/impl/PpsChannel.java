/*
 * Connects the shared channel interface to the GamePlatform SDK. attachBaseContext gives the
 * Application to the platform. init starts the platform and, on success, registers the login and
 * payment listeners that deliver later login, logout and exit results to callback. login, reLogin
 * and charge only start platform actions, and their login and exit results come back through those
 * listeners. Role login and creation look up a channel server id through callback and store it in
 * serverId, which charge then passes to the payment.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.iqiyi.sdk.listener.GamePlatformInitListener;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;

import org.json.JSONException;
import org.json.JSONObject;

public class PpsChannel implements CommonInterface, IApplication {
	/**
	 * Set in init and used by every listener; null before init runs.
	 */
	ImplCallback callback;

	@Override
	public String getChannelVersion() {
		return "7.4.0";
	}

	@Override
	public void attachBaseContext(Application application, Context context) {
		Logger.d("pps iFlex.init ");
		if (application == null) {
			Logger.d("application is null");
		} else {
			Logger.d("application is " + application.toString());
		}
		// initApplication is called even when application is null; the check only changes what is
		// logged.
		GamePlatform.getInstance().initApplication(application);
	}

	@Override
	public void initGamesApi(Application arg0) {

	}

	@Override
	public String getChannelName() {
		return "pps";
	}

	@Override
	public void init(final Activity activity, KKKGameInitInfo kkkGameInitInfo, final ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// Concatenating with "" turns whatever getAppId returns into the string sent as the game
		// id.
		String gameId = "" + MetaDataUtil.getAppId(activity);
		Logger.d("pps initPlatform gameId = " + gameId);
		platform = GamePlatform.getInstance();
		platform.initPlatform(activity, gameId, new GamePlatformInitListener() {

			@Override
			public void onFail(String message) {
				Logger.d("pps初始化失败");
				callback.initOnFinish(-1, "初始化失败");
			}

			@Override
			public void onSuccess() {
				Logger.d("pps初始化成功");
				// Listeners are registered only here after a successful init, so a failed init
				// leaves no listener to report login or exit.
				callback.initOnFinish(0, "初始化成功");
				platform.addLoginListener(new LoginListener() {

					@Override
					public void changeAccountCancle() {
						// 换号但用户取消时回调
					}

					@Override
					public void loginResult(int returnCode, GameUser user) {
						// A non-zero code or a null user fails login with -1.
						if (returnCode != 0 || user == null) {
							Logger.d("pps login failed, code " + returnCode);
							callback.onLoginFail(-1);
							return;
						}
						JSONObject json = new JSONObject();
						try {
							json.put("uid", user.uid);
							json.put("time", user.timestamp);
							json.put("sign", user.sign);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// uid is the user id and the username is empty. Clearing accountSwitching
						// afterwards means the next logout is reported as a floating-bar account
						// switch.
						callback.onLoginSuccess(user.uid, "", json, null, null);
						// Uses the Activity saved in init, not the one passed to login.
						platform.initSliderBar(PpsChannel.this.activity);
						accountSwitching = false;
					}

					@Override
					public void logout() {
						Logger.d("logout");
						// A logout while reLogin's flag is set is consumed once and the flag
						// cleared; any other logout reports reloginOnFinish(4).
						if (accountSwitching) {
							Logger.d("游戏内切换账号");
							accountSwitching = false;
						} else {
							callback.reloginOnFinish(4, "浮标切换账号");
						}
					}

					@Override
					public void exitGame() {
						Logger.d("exitGame");
						callback.exitViewOnFinish(0, "退出游戏");
					}
				});
				platform.addPaymentListener(new PayListener() {

					@Override
					public void leavePlatform() {

					}

					@Override
					public void paymentResult(int resultCode) {
						Logger.d("paymentResult code " + resultCode);
					}
				});
			}
		});
	}

	private Activity activity;

	@Override
	public void login(Activity activity) {
		// platform is set in init; login results arrive through the login listener, not here.
		platform.iqiyiUserLogin(activity);
	}

	private GamePlatform platform;

	@Override
	public void charge(Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
		Logger.d("serverIdPPS = " + serverId);
		// getAmount() / 100 is integer division, so 650 passes 6. serverId is the value last built
		// by enterGameServer, or null if no role has entered a server.
		platform.iqiyiPayment(activity, kkkGameChargeInfo.getAmount() / 100, kkkGameChargeInfo.getRoleId(), serverId, kkkGameChargeInfo.getCallBackInfo(), kkkGameChargeInfo.getOrderId());
	}

	@Override
	public void controlFlow(Activity activity, boolean arg1) {
	}

	/**
	 * Written in enterGameServer's response callback and read by charge; volatile makes the latest
	 * write visible across threads.
	 */
	private volatile String serverId;

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
		enterGameServer(activity, kkkGameRoleData);
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		enterGameServer(activity, kkkGameRoleData);
	}

	/**
	 * True from reLogin until the next logout or successful login.
	 */
	private boolean accountSwitching = false;

	@Override
	public void reLogin(Activity activity) {
		accountSwitching = true;
		// Switches using the Activity saved in init, not the parameter.
		platform.iqiyiChangeAccount(this.activity);
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	/**
	 * Keeps its value between calls: a null response reuses the previous id, starting at 0, and a
	 * parse error sets 1.
	 */
	int channelServerId = 0;

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {

	}

	/**
	 * Gets the channel server id through callback.getGameServerId, builds serverId from it, and
	 * calls platform.enterGame on a new thread.
	 */
	private void enterGameServer(final Activity activity, KKKGameRoleData data) {
		callback.getGameServerId(data, new IRequestCallback() {
			@Override
			public void onResponse(ResultInfo arg0) {
				if (arg0 != null) {
					try {
						JSONObject json = new JSONObject(arg0.data);
						channelServerId = json.getInt("channel_server_id");
					} catch (JSONException e) {
						channelServerId = 1;
						e.printStackTrace();
					}
				}

				// serverId is set before the new thread starts, so a charge that follows reads the
				// new value. For example, id 12 gives "ppsmobile_s12".
				serverId = "ppsmobile_s" + channelServerId;
				final String enteredServerId = serverId;
				// The thread uses the captured enteredServerId, so a later enterGameServer that
				// changes serverId does not change this call.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Logger.d("serverIdPPS = " + enteredServerId);
						platform.enterGame(activity, enteredServerId);
					}
				}).start();
			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		if (platform != null) {
			// Exiting logs the user out and returns false; exit results come through the login
			// listener's exitGame.
			platform.iqiyiUserLogout(activity);
		}
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean z) {

	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public boolean hasExitView() {
		// platform is assigned in init, so this is false until init has run.
		return platform != null ;
	}

	@Override
	public void onDestroy(Activity activity) {

	}
}
