/*
 * Connects the game SDK's common channel interface to the Momo SDK. init registers the app id and
 * scheme with the MDKMomo singleton and stores the ImplCallback. login and onActivityResult both
 * lead into loginCallBack, which builds the login JSON and passes it, with dropzoneHandler, to the
 * callback. charge leads into payCallBack, and role events are sent as JSON through
 * submitPlayerDataWithDic. The static isActive flag pairs appBecomeActive with appBecomeBackgroud
 * across resume, controlFlow and stop. init must run before login, charge or share, because the
 * callbacks use callback and share uses scheme.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;

import com.immomo.gamesdk.api.GameServer;
import com.immomo.gamesdk.api.MDKInfo;
import com.immomo.gamesdk.api.MDKLaunch;
import com.immomo.gamesdk.api.MDKMomo;
import com.immomo.gamesdk.api.MDKOperate;
import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.crash.MomoCrashReport;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;
import com.immomo.gamesdk.manager.MsgManager;
import com.immomo.gamesdk.trade.MDKTrade;
import com.immomo.gamesdk.trade.MDKTradeType;
import com.immomo.gamesdk.trade.TradeIntentCallBack;
import com.immomo.gamesdk.util.MDKLogoPlaceType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomoChannel implements CommonInterface, IActivityCycle {

	/**
	 * 是否已通知渠道进入前台
	 */
	public static boolean isActive = false;

	private String checkUrl = "https://game-api.immomo.com/game/2/server/app/check";
	private String homeUrl = "http://www.immomo.com";
	/**
	 * Static because the static share method passes it to the SDK; null until init has read it
	 * from metadata.
	 */
	private static String scheme;
	/**
	 * Assigned only in init; every login and pay outcome is reported through it.
	 */
	protected ImplCallback callback;
	/**
	 * Replaced by most entry points with the latest activity; the async callbacks use it for
	 * toasts and the app id.
	 */
	private Activity activity;
	/**
	 * Filled by a successful login or by personalInfoCallBack; controlFlow refetches it while it
	 * is null.
	 */
	private MDKPersional personalInfo;
	private String userId;

	/**
	 * Handed to onLoginSuccess; what 200 copies the recorded user id into userId and shows the
	 * floating dropzone at the lower left, and any other code is ignored.
	 */
	private Handler dropzoneHandler = new Handler() { // 显示浮标
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				userId = CommonBackLoginInfo.getInstance().userId;
				MsgManager.getDefaultMsgManager(activity).showDropzone(
						activity, MDKLogoPlaceType.MDKLogoPlaceLeftLower);
				Logger.d("显示浮标");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared by the direct login call and the auth result forwarded from onActivityResult; every
	 * cancel or failure reports -1.
	 */
	private HttpCallBack<MDKPersional> loginCallBack = new HttpCallBack<MDKPersional>() {

		@Override
		public void doSucess(MDKPersional result, String... args) {
			handleSuccess(result, args);
		}

		@Override
		public void doCancel() {
			callback.onLoginFail(-1);
		}

		@Override
		public void doFailure(Exception ex, int code) {
			callback.onLoginFail(-1);
			Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}

		public void handleSuccess(MDKPersional userInfo, final String... args) {

			personalInfo = userInfo;
			if (userInfo != null) {
				final String uid = userInfo.getUserId();
				// handle the result
				JSONObject data = new JSONObject();
				try {
					data.put("appid",
							MetaDataUtil.getAppIdSting(activity));
					// The first extra argument the SDK passes on success is sent as the
					// verification token.
					data.put("vtoken", args[0]);
					data.put("userid", uid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The identity travels in the JSON, so the first two arguments are empty;
				// dropzoneHandler lets the receiver trigger the floating icon later.
				callback.onLoginSuccess("", "", data, null, dropzoneHandler);
			} else {
				// 没办法登陆了, 忍吧...
				callback.onLoginFail(-1);
			}

		}

	};

	@Override
	public void init(Activity activity, KKKGameInitInfo gameInfo,
			ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		String key = MetaDataUtil.getAppIdSting(activity);
		scheme = MetaDataUtil.getMOMOSCHEME(activity);
		Logger.d("key = " + key + " scheme = " + scheme);

		// Either value missing means nothing is registered and the init fails with -1.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(scheme)) {
			Logger.d("初始化失败,参数为空");
			callback.initOnFinish(-1, "初始化失败,参数为空");
			return;
		}
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(scheme)) {
			// A null singleton means the SDK was not set up at application level, so registration
			// cannot happen.
			if (MDKMomo.defaultMDKMomo() == null) {
				Logger.d("初始化失败,application未初始化");
				callback.initOnFinish(-1, "初始化失败,application未初始化");
				return;
			}
			MDKMomo.defaultMDKMomo().registerWithAppinfo(key, homeUrl, scheme,
					activity);
			callback.initOnFinish(0, "初始化成功");
			MomoCrashReport.getInstance().initCrashReport(activity);
		}
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		// Type codes map in submitRoleData: 1 enterServer, 2 levelUp, 3 createRole.
		submitRoleData(3, roleData);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		submitRoleData(2, roleData);
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		Logger.d("login = " + this.activity.toString());
		// The result arrives asynchronously in loginCallBack.
		MDKMomo.defaultMDKMomo().login(activity, loginCallBack);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		try {
			Logger.d("调用支付");
			// The outcome arrives asynchronously in payCallBack. An MDKException here is logged
			// and reported to the caller as a failed payment.
			MDKTrade.getInstance().gotoPay(chargeInfo.getProductId(),
					chargeInfo.getOrderId(), MDKTradeType.COMMTRADE, payCallBack,
					this.activity);
			Logger.d("调用支付end");
		} catch (MDKException e) {
			e.printStackTrace();
			Logger.d("调用支付MDKException");
			callback.onPayFinish(-2);
		}
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	/**
	 * Cancel and failure both map to -2 and success to 0; the isVerifing value is not checked, so
	 * a payment still being verified also reports 0.
	 */
	TradeIntentCallBack payCallBack = new TradeIntentCallBack() {
		@Override
		public void doFail(int code, String msg, Context context) {
			// 充值失败，退出支付流程。
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			callback.onPayFinish(-2);
		}

		@Override
		public void doCancel(Context context) {
			// 用户点击了返回主动退出支付流程，重新回到游戏UI
			callback.onPayFinish(-2);
		}

		@Override
		public void doSuccess(int isVerifing, Intent data, Context context) {
			// 充值成功，退出支付流程。
			callback.onPayFinish(0);
		}
	};

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public String getChannelVersion() {
		return "5.3.9";
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public String getChannelName() {
		return "momo";
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		// Opens the SDK's personal center; returning true tells the caller the channel handled the
		// view.
		activity.startActivity(new MDKLaunch().getPersionalCenterActivityIntet(activity));
		return true;
	}

	@Override
	public void controlFlow(Activity activity, boolean mFlowEnable) {
		this.activity = activity;
		// Only the enabling case acts; passing false neither clears isActive nor notifies the SDK.
		if (mFlowEnable) {
			if (personalInfo == null){		//若用户资料信息为空,重新获取一次
				try {
					// Asynchronous; if it throws, personalInfo stays null and the next enabling
					// call tries again.
					new MDKInfo().getPersonalInfo(activity, personalInfoCallBack);
				} catch (MDKException e) {
					e.printStackTrace();
				}
			}
			if(!isActive){
				MDKMomo.defaultMDKMomo().appBecomeActive(activity);
				System.out.println("进入前台isActive=="+isActive);
				isActive = true;
			}
		}
	}

	/**
	 * 用户个人信息回调
	 */
	private HttpCallBack<MDKPersional> personalInfoCallBack = new HttpCallBack<MDKPersional>() {
		@Override
		public void doSucess(MDKPersional result, String... args) {
			handleSuccess(result, args);
		}

		public void handleSuccess(MDKPersional userInfo, String... args) {
			personalInfo = userInfo;
		}

		@Override
		public void doFailure(Exception ex, int code) {
			personalInfo = null;
		}

		@Override
		public void doCancel() {
			personalInfo = null;
		}
	};


	/**
	 * 判断应用进程是否处于前台
	 */
	private static boolean isAppForeground(Activity activity) {
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);// 获取应用程序管理器
		String packageName = activity.getPackageName();// 获取当前包名
		assert am != null;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();// 获取正在运行的应用程序列表
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {// 遍历应用程序列表
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {// 遍历当前包名程序，且进程在前台
				return true;
			}
		}
		return false;
	}

	private static void submitRoleData(int type, KKKGameRoleData roleData) {
		try {
			// Holds the parsed role level, which falls back to 1 when parsing fails: "35" is sent
			// as "35", and "abc" or null is sent as "1".
			int money = 1;
			try {
				money = Integer.parseInt(roleData.getRoleLevel());
			}catch (Exception e) {
				e.printStackTrace();
			}

			JSONObject data = new JSONObject();
			switch (type) {
				case 1:
					//进入游戏
					data.put("_id", "enterServer");
					break;
				case 2:
					//升级
					data.put("_id", "levelUp");
					break;
				case 3:
					//创建角色
					data.put("_id", "createRole");
					break;
				// An unknown type returns before anything is sent.
				default:
					return;
			}

			data.put("roleId", roleData.getRoleId());
			data.put("roleName", roleData.getRoleName());
			data.put("roleLevel", ""+money);
			data.put("zoneId", roleData.getServerId());
			data.put("zoneName", roleData.getServerName());
			data.put("balance", roleData.getUserMoney());
			data.put("vip", roleData .getVipLevel());
			// The guild name is always sent as the fixed no-guild text.
			data.put("partyName", "无帮派");

			MDKMomo.defaultMDKMomo().submitPlayerDataWithDic(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// Removes the floating icon that the login handler showed.
		MsgManager.getDefaultMsgManager(activity).hideDropzone();
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		if(!isActive){
			MDKMomo.defaultMDKMomo().appBecomeActive(activity);
			System.out.println("进入前台isActive=="+isActive);
			isActive = true;
		}
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
		// Switching between the game's own activities keeps the process in the foreground, so
		// isActive stays true; only leaving the app sends appBecomeBackgroud.
		if (!isAppForeground(activity)){
			isActive = false;
			System.out.println("推到后台isActive=="+isActive);
			MDKMomo.defaultMDKMomo().appBecomeBackgroud();
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Every activity result is forwarded regardless of request code; the SDK decides whether
		// it belongs to login, and the outcome goes to loginCallBack.
		MDKMomo.defaultMDKMomo().loginWithAuth(requestCode, resultCode, data, loginCallBack, activity);
	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// Ends the SDK session before starting a fresh login with the same callback.
		MDKMomo.defaultMDKMomo().logout();
		login(activity);
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void roleLogin(final Activity activity, final KKKGameRoleData roleData) {

		// Submits off the calling thread, and only when a user id has been recorded by login.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread a message queue for any Handler created on the submit
				// path. Looper.loop then runs the messages already queued and returns, as the
				// looper is quit safely first.
				Looper.prepare();
				if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)){
					submitRoleData(1, roleData);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

		// Registered on the calling thread on each roleLogin, so the SDK reads the server id of
		// the most recent role.
		MDKMomo.defaultMDKMomo().setGameServer(new GameServer() {
			@Override
			public String gameServer() {
				Logger.d("submitExtendData.gameServer = " + roleData.getServerId());
				return roleData.getServerId();
			}

		});
	}

	/**
	 * Static and uses scheme, so it depends on init having run; the outcome is only shown as a
	 * toast, and an MDKException is only logged.
	 */
	public static void share(final Activity activity, String content, String link){
		try {
			Logger.d("momo share begin...");
			new MDKOperate().shareToFeedWithUrl(activity, new HttpCallBack<Object>() {
				@Override
				public void doSucess(Object object, String... args) {
					ToastUtil.toastInfo(activity, "分享成功~~~");
				}

				@Override
				public void doFailure(Exception ex, int code) {
					ToastUtil.toastInfo(activity, "分享失败~~~");
				}

				@Override
				public void doCancel() {
					ToastUtil.toastInfo(activity, "取消分享~~~");
				}
			}, content, link, MomoChannel.scheme, "", "");
			Logger.d("momo share end");
		} catch (MDKException e) {
			e.printStackTrace();
			Log.e("commonsdk", "momo share exception");
		}
	}

}
