/*
 * Connects the game SDK to YSDK for QQ/WeChat login, payment and anti-addiction notices. init must
 * run first: it sets the callback, the handler and appContext, reads six metadata values and
 * registers the YSDK listeners. login shows the dialog on the UI thread. YSDK results come back
 * through the package listener classes, which reach private state through the static accessors and
 * post codes to the main-looper handler. charge first asks the game for a cached order and hands
 * the answer to YsdkDialogOrderQueryCallback. doPay starts a YSDK recharge. doPayWithBalance
 * either tops up the shortfall through doPay or notifies the server directly.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.QQuserInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.base.util.YsdkUtils;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.util.ConfirmDialog;
import cn.draritro.gamesdk.channel.util.LoginDialog;
import cn.draritro.gamesdk.channel.util.TipDialog;
import cn.draritro.tools.AppUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.IShareApi;
import com.tencent.ysdk.module.share.ShareApi;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YSDK 渠道(自带 QQ/微信登录框的老版本, YsdkChannel2 之前): 登录框 LoginDialog, 上次登录方式的自动登录倒计时,
 * YSDK 回调经 handler 回到主线程: 1 重新登录, 1001 登录完成, 8000/8001 防沉迷, 9000/9001 支付完成/未完成.
 */
public class YsdkDialogChannel implements CommonInterface, IActivityCycle {

	/**
	 * Static so that the static isWeChatInstalled can check packages. It is unset until init runs,
	 * and the last instance to call init sets it.
	 */
	private static Context context;

	/**
	 * Replaced by login, charge and loginWithActivity. Handler message 1 and the anti-addiction
	 * dialog use whichever activity was stored last.
	 */
	private Activity activity;
	private ImplCallback callback;
	private Handler handler;
	/**
	 * appId and zoneId go into every payment. appKey is only handed out through getAppKey.
	 */
	private String appId;
	private String appKey;// qq官方登录的时候用到的key
	private String zoneId;
	/**
	 * 上次登录方式：qq 或 wx
	 */
	private String loginType;
	/**
	 * Created lazily through initLoginDialog. It stays null until the first login shows it, so
	 * handler message 1001 checks for null.
	 */
	private LoginDialog loginDialog;
	private ConfirmDialog balanceDialog;
	/**
	 * Kept so that showAntiAddict can refuse to open a second dialog while one is showing.
	 */
	private TipDialog antiAddictDialog;
	private boolean autoLogin;// YSDK 已登录, 等待通知游戏
	/**
	 * Read through isAutoLoginEnabled. login sets it and reLogin clears it.
	 */
	private boolean loginCalled;// 游戏已调登录
	/**
	 * Consumed once by handler message 1001, which resets it before reporting onLoginFail(-1).
	 */
	private boolean realNameRequired;

	/**
	 * Set to null by resetLoginState. charge, doPay, doPayWithBalance and autoLogin dereference
	 * it, so they need a logged-in user.
	 */
	QQuserInfo userInfo;
	/**
	 * Starts from the init info, and each charge overwrites it with that order's rate.
	 */
	int exchangeRate;
	String platformType;// test / online
	Context appContext;
	/**
	 * login sets it to true. The cancel listener and the auto-login confirm listener set it to
	 * false.
	 */
	boolean loginCancelled;// 登录框显示中
	JSONObject loginParams;
	String userUid;// 登录方式

	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		appContext = activity.getApplicationContext();
		context = appContext;

		// If there are not exactly six values, init reports -1 and returns early. The handler then
		// stays null and no YSDK listener is registered.
		String[] params = MetaDataUtil.getQQGameData(activity);
		if (params.length != 6) {
			callback.initOnFinish(-1, "初始化失败，参数错误");
			return;
		}
		appId = params[0];
		appKey = params[1];
		zoneId = params[4];
		// TextUtils.equals accepts null, so a null or any value other than "1" gives "online".
		platformType = TextUtils.equals(params[5], "1") ? "test" : "online";
		exchangeRate = kkkGameInitInfo.getRate();
		// Null when nothing was saved yet. sendLoginEvent writes the same file and key.
		loginType = appContext.getSharedPreferences("kkk_ysdk", Context.MODE_PRIVATE).getString("login_type", null);
		Logger.d(LogMode.INIT, "ysdk init. 游戏汇率：" + exchangeRate + " appId=" + appId + ", zoneId=" + zoneId
				+ ", type=" + platformType + ", 上次登录方式=" + loginType);

		// Bound to the main looper, so messages posted from YSDK callback threads are handled on
		// the UI thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:// 重新登录
					login(YsdkDialogChannel.this.activity);
					break;
				case 1001:// 登录完成
					if (loginDialog != null) {
						loginDialog.dismiss();
					}
					// The flag is checked after the dialog is dismissed, so a required real-name
					// check ends the login with -1 once and is then cleared.
					if (realNameRequired) {
						realNameRequired = false;
						Logger.d(LogMode.LOGIN_REGISTER, "需要实名注册，登录失败");
						YsdkDialogChannel.this.callback.onLoginFail(-1);
					}
					break;
				case 8000:// 时长限制
				case 8001:// 登录限制
					showAntiAddict((AntiAddictRet) msg.obj);
					break;
				case 9000:// 支付完成
					// 9000 maps to pay code 0 and 9001 maps to -2.
					YsdkDialogChannel.this.callback.onPayFinish(0);
					break;
				case 9001:// 支付未完成
					YsdkDialogChannel.this.callback.onPayFinish(-2);
					break;
				default:
					break;
				}
			}
		};

		YSDKApi.setMainActivity(activity.getClass().getName());
		// The listeners are registered after YSDKApi.init, and success is reported only after all
		// of them are in place.
		YSDKApi.init();
		YSDKApi.setUserListener(new YsdkDialogUserListener(this));
		YSDKApi.setBuglyListener(new YsdkDialogBuglyListener(this));
		YSDKApi.setAntiAddictListener(new YsdkDialogAntiAddictListener(this));
		YSDKApi.setScreenCapturer(new YsdkDialogScreenCapturer(this, activity));
		IShareApi shareApi = ShareApi.getInstance();
		// ShareApi may return null, and the share callback is then left unregistered.
		if (shareApi != null) {
			shareApi.regShareCallBack(new YsdkDialogShareCallBack(this));
		}
		callback.initOnFinish(0, "初始化成功");
	}

	@Override
	public void login(Activity activity) {
		Logger.d(LogMode.LOGIN_REGISTER, "ysdk login " + activity.getClass().getName());
		this.activity = activity;
		loginCalled = true;
		loginCancelled = true;
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise.
		activity.runOnUiThread(new YsdkDialogShowTask(this, activity));
	}

	@Override
	public void reLogin(Activity activity) {
		Logger.d("ysdk reLogin");
		// Logs out of YSDK and clears the user before telling the game with logoutOnFinish(0). The
		// anti-addiction dialog also calls this when ret.modal is 1.
		resetLoginState(this);
		loginCalled = false;
		callback.logoutOnFinish(0, "切换账号");
	}

	/** 切换账号: 清除票据, 登录框回到 QQ/微信按钮 */
	void loginWithActivity(Activity activity) {
		// Unlike reLogin, this keeps loginCalled and does not notify the game.
		// YsdkDialogAutoLoginListener.onCancel calls it before switching the dialog to its login
		// view.
		this.activity = activity;
		resetLoginState(this);
	}

	/** 记下登录方式, 下次启动时用来自动登录 */
	void sendLoginEvent(String type) {
		loginType = type;
		// The field changes at once, while apply writes the file in the background. The next init
		// reads the value back.
		appContext.getSharedPreferences("kkk_ysdk", Context.MODE_PRIVATE).edit().putString("login_type", type).apply();
	}

	/**
	 * These static accessors let the package-level listener classes read and change this channel's
	 * private state without public methods.
	 */
	static ImplCallback getCallback(YsdkDialogChannel channel) {
		return channel.callback;
	}

	static Handler getHandler(YsdkDialogChannel channel) {
		return channel.handler;
	}

	static String getAppId(YsdkDialogChannel channel) {
		return channel.appId;
	}

	static String getAppKey(YsdkDialogChannel channel) {
		return channel.appKey;
	}

	static String getZoneId(YsdkDialogChannel channel) {
		return channel.zoneId;
	}

	static String getLoginType(YsdkDialogChannel channel) {
		return channel.loginType;
	}

	static LoginDialog getLoginDialog(YsdkDialogChannel channel) {
		return channel.loginDialog;
	}

	static void initLoginDialog(YsdkDialogChannel channel, Activity activity) {
		channel.loginDialog = new LoginDialog(activity, new YsdkDialogQQClickListener(channel, activity),
				new YsdkDialogWxClickListener(channel, activity));
		channel.loginDialog.setOnCancelListener(new YsdkDialogCancelListener(channel));
		channel.loginDialog.listener = new YsdkDialogAutoLoginListener(channel, activity);
	}

	static boolean isAutoLogin(YsdkDialogChannel channel) {
		return channel.autoLogin;
	}

	static void setAutoLoginFlag(YsdkDialogChannel channel, boolean autoLogin) {
		channel.autoLogin = autoLogin;
	}

	static boolean isAutoLoginEnabled(YsdkDialogChannel channel) {
		return channel.loginCalled;
	}

	static void setRealNameRequired(YsdkDialogChannel channel, boolean required) {
		channel.realNameRequired = required;
	}

	static ConfirmDialog getBalanceDialog(YsdkDialogChannel channel) {
		return channel.balanceDialog;
	}

	static void setBalanceDialog(YsdkDialogChannel channel, ConfirmDialog dialog) {
		channel.balanceDialog = dialog;
	}

	static boolean isWeChatInstalled() {
		return AppUtils.isPackageInstalled(context, "com.tencent.mm");
	}

	/** 通知游戏登录成功 */
	static void autoLogin(YsdkDialogChannel channel) {
		// The openid is passed as both of the first two arguments. YsdkDialogAutoLoginListener
		// checks userInfo and its openid before calling this.
		channel.callback.onLoginSuccess(channel.userInfo.openid, channel.userInfo.openid, channel.loginParams, null, null);
	}

	/** 清除票据: 登出 YSDK, 不再自动登录 */
	static void resetLoginState(YsdkDialogChannel channel) {
		YSDKApi.logout();
		channel.userInfo = null;
		channel.autoLogin = false;
	}

	/** platform 0 QQ, 1 微信; afterLogout: 先登出了另一个平台 */
	static void loginWithPlatform(YsdkDialogChannel channel, int platform, boolean afterLogout) {
		// afterLogout only appears in the log. Any platform other than 0 selects WX.
		Logger.d(LogMode.LOGIN_REGISTER, "ysdk login platform=" + platform + " afterLogout=" + afterLogout);
		YSDKApi.login(platform == 0 ? ePlatform.QQ : ePlatform.WX);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo amount) {
		this.activity = activity;
		exchangeRate = amount.getRate();
		// 支付结果回调时取回
		Utils.setOrderNotifyUrl2SP(activity, getChannelName(), amount.getChannelNotifyUrl().replace("http://", "https://"));

		JSONObject params = new JSONObject();
		try {
			params.put("openid", userInfo.openid);
			params.put("openkey", userInfo.accessToken);
			params.put("pay_token", userInfo.payToken);
			params.put("pfkey", userInfo.pkey);
			params.put("pf", userInfo.pf);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 先检查本地缓存的订单，有则不检查余额直接支付
		callback.callRequest("queryLocalOrder", params, new YsdkDialogOrderQueryCallback(this, activity, amount));
	}

	/**
	 * 腾讯充值; partAmount > 0 时只充余额不足的部分(分). 扩展信息 appId||订单号||openid||金额 在支付通知中透传.
	 */
	static void doPay(YsdkDialogChannel channel, Activity activity, KKKGameChargeInfo amount, int partAmount) {
		// If the pay_icon drawable can't be decoded, bmp is null and the recharge gets no picture
		// bytes.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
				activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName()));
		byte[] picBytes = null;
		if (bmp != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			picBytes = baos.toByteArray();
		}
		// For a part payment, adding 99 rounds the shortfall up to whole yuan: 150 fen gives 249 /
		// 100 = 2, times rate 10 = 20. A full payment drops the remainder instead: 650 fen gives 6
		// * 10 = 60.
		int saveValue = (partAmount > 0 ? partAmount + 99 : amount.getAmount()) / 100 * amount.getRate();
		// The full order amount is sent even for a part payment. The pay listener splits this on
		// "||" and compares it with what was actually saved.
		String ysdkExtInfo = channel.appId + "||" + amount.getOrderId() + "||" + channel.userInfo.openid + "||" + amount.getAmount();
		Logger.d(LogMode.PAY, "发起腾讯支付 saveValue=" + saveValue + ", ysdkExtInfo=" + ysdkExtInfo);
		YSDKApi.recharge(channel.zoneId, "" + saveValue, false, picBytes, ysdkExtInfo, new YsdkDialogPayListener(channel));
	}

	/**
	 * 使用用户余额/或者组合支付
	 */
	static void doPayWithBalance(YsdkDialogChannel channel, Activity activity, KKKGameChargeInfo amount, int balance) {
		Logger.d(LogMode.PAY, "使用余额支付，用户余额[" + balance + "分]，订单金额[" + amount.getAmount() + "分]");
		// A balance equal to the amount takes the direct path. For example, 350 fen on an order of
		// 600 fen leaves a 250 fen top-up, and the toast shows 250 / 100 = 2.
		if (balance < amount.getAmount()) {
			int partAmount = amount.getAmount() - balance;
			Toast.makeText(activity, "余额不足抵扣订单金额，请先充值[" + partAmount / 100 + "]元", Toast.LENGTH_LONG).show();
			doPay(channel, activity, amount, partAmount);
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("pay_channel", 0);
			params.put("appid", channel.appId);
			params.put("order_id", amount.getOrderId());
			params.put("order_amount", amount.getAmount());
			params.put("rate", channel.exchangeRate);
			params.put("openkey", channel.userInfo.accessToken);
			params.put("openid", channel.userInfo.openid);
			params.put("pf", channel.userInfo.pf);
			params.put("pfkey", channel.userInfo.pkey);
			params.put("type", channel.platformType);
			params.put("pay_token", channel.userInfo.payToken);
			params.put("login_type", channel.userInfo.loginType);
			params.put("sdk_type", "ysdk");
			params.put("zoneid", channel.zoneId);
			params.put("platform_api_version", 3);
			params.put("pay_balance", YsdkUtils.amount2Balance(amount.getAmount(), channel.exchangeRate));
			params.put("pay_type", 11); // 11 余额支付
			params.put("pay_amount", amount.getAmount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The game's onPayFinish(0) runs later on the main looper and does not wait for the server
		// notice below.
		channel.handler.sendEmptyMessage(9000);
		String url = Utils.getOrderNotifyUrl4SP(channel.appContext, channel.getChannelName());
		channel.callback.noticeOrder(channel.userInfo.openid, channel.getChannelName(), url, params);
	}

	/** 防沉迷提示; modal 为 1 时关闭后强制下线 */
	private void showAntiAddict(final AntiAddictRet ret) {
		// A notice that arrives while a dialog is open is dropped, and it is not reported to YSDK
		// either.
		if (antiAddictDialog != null && antiAddictDialog.isShowing()) {
			return;
		}
		antiAddictDialog = TipDialog.create(activity, ret.title, ret.content, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				antiAddictDialog.dismiss();
				if (ret.modal == 1) {
					Logger.d(LogMode.LOGIN_REGISTER, "防沉迷回调处理，强制下线，切换账号");
					reLogin(activity);
				}
			}
		}, "知道了");
		antiAddictDialog.show();
		// The execution is reported when the dialog is shown, not when the user taps it.
		YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
	}

	@Override
	public boolean showExitView(Activity activity) {
		// The exit, person-view and adult queries all answer false, and setDebug and controlFlow
		// do nothing.
		return false;
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean debug) {
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isAdult) {
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData roleData) {
		// All three role events are passed unchanged to YsdkChannel2.reportRoleInfo.
		YsdkChannel2.reportRoleInfo(roleData);
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		YsdkChannel2.reportRoleInfo(roleData);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		YsdkChannel2.reportRoleInfo(roleData);
	}

	@Override
	public String getUserId() {
		// Read from the shared login-info singleton, not from this channel's userInfo.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "2.0.7";
	}

	@Override
	public String getChannelName() {
		// Uses appContext, so it only works after init. Channel id 33 gives "qq3k", 86 gives
		// "chmsdk", and any other id gives null, which is also the key the notify URL is stored
		// under.
		int id = MetaDataUtil.getPlatformChannelId(appContext);
		if (id == 33) {
			return "qq3k";
		} else if (id == 86) {
			return "chmsdk";
		}
		return null;
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Activity results are forwarded to YSDK unchanged. The other lifecycle callbacks do
		// nothing.
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}
}
