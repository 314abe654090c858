/*
 * Connects the game's common SDK interfaces to YSDK for init, login, role reporting, payment and
 * anti-addiction. init reads six manifest values and then setupYsdk registers the YSDK listeners.
 * login opens YSDK's login UI; a successful login stores openId and loginType and hands
 * verification parameters to the host ImplCallback. Payment expects getOrderId before charge:
 * getOrderId may set payChannel, which sends charge to H5 payment; otherwise charge checks for a
 * cached order, then the YSDK balance, and ends in payWithBalance or startYsdkPay. Pay results
 * reach the backend through callback.noticeOrder and the game through onPayFinish on the main
 * thread, and anti-addiction results are shown one at a time.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MainThreadExecutor;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.base.util.YsdkUtils;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.entry.PayChannelEntry;
import cn.draritro.gamesdk.channel.util.ConfirmDialog;
import cn.draritro.gamesdk.channel.util.ResourceUtil;
import cn.draritro.gamesdk.channel.util.TipDialog;
import cn.draritro.tools.bitmap.ScreenCaputureUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.IShareApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * appKey, serverType and balanceDialog are left package-visible because other classes in this
 * package read or set them.
 */
public class YsdkChannel2 implements CommonInterface, IActivityCycle, IApplication, IOrder{

	/**
	 * From params[0]. Sent as appid in login verification, the balance query, the balance payment
	 * and pay notices; getOrderId takes its appid from MetaDataUtil instead.
	 */
	private String appId;
	/**
	 * From params[3]; sent as appkey when the login platform is 2.
	 */
	private String wxAppKey;// 微信官方登录的时候用到的key
	/**
	 * From params[1]; sent as appkey when the login platform is 1.
	 */
	String appKey;// qq官方登录的时候用到的key
	/**
	 * From params[4]; sent as zoneid and passed as the zone to YSDKApi.recharge.
	 */
	private String zoneId;
	/**
	 * Set from open_id on login success and nulled by logoutYsdk; checkLoginRecord requires it to
	 * equal the YSDK record's open_id.
	 */
	private String openId;
	/**
	 * "test" when params[5] is "1", otherwise "online"; sent as the type field.
	 */
	String serverType;
	/**
	 * Set by init and showPersonView. Toasts, anti-addiction views, the notify URL store and
	 * getChannelName all read it, so init must run first.
	 */
	protected Activity activity;

	/**
	 * Starts as the init info's rate and is replaced by each charge's order rate; balance parsing
	 * and pay notices use the latest value.
	 */
	protected int rate;
	/**
	 * 登录方式：qq 或 wx
	 */
	private String loginType;
	/**
	 * Host callback set by init. It receives init, login, logout and pay results and also carries
	 * the backend requests for orders, balances and pay notices.
	 */
	private ImplCallback callback;
	
	/**
	 * Latest balance confirm dialog, set by charge or OrderQueryCallback; its two button handlers
	 * dismiss it before paying.
	 */
	ConfirmDialog balanceDialog;
	private TipDialog antiAddictDialog;
	/**
	 * True while an anti-addiction dialog or web popup is open. Results that arrive meanwhile are
	 * dropped, not queued.
	 */
	private boolean antiAddictShowing = false;

	// 供同包的回调类发起余额支付
	static void requestBalancePay(YsdkChannel2 channel, Activity activity, KKKGameChargeInfo info, int balance) {
		channel.payWithBalance(activity, info, balance);
	}
	
	/**
	 * Needs exactly six manifest values; any other count reports -1 and skips YSDK setup entirely.
	 * The rate taken here only holds until the first charge.
	 */
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback callback) {

		this.activity = activity;
		this.callback = callback;

		// 获取配置参数
		String[] params = MetaDataUtil.getQQGameData(activity);

		if (params.length != 6) {
			callback.initOnFinish(-1,
					"初始化失败，参数错误");
			return;
		}

		appId = params[0];
		appKey = params[1];
		wxAppKey = params[3];
		zoneId = params[4];
		// TextUtils.equals accepts null, so a null sixth value also gives "online".
		serverType = TextUtils.equals(params[5], "1") ? "test"
				: "online";

		rate = kkkGameInitInfo.getRate();
		Logger.d(LogMode.INIT, "ysdk init. 游戏汇率：" + rate + " 配置参数："
				+ "appId=" + appId + ", zoneId=" + zoneId + ", type=" + serverType);

		// YSDK is set up before initOnFinish(0), so the host hears of success only after
		// YSDKApi.init has been called.
		setupYsdk(activity);

		callback.initOnFinish(0, "初始化成功");
	}

	/**
	 * Registers the YSDK hooks on each init: crash extras, handling for the anti-addiction window
	 * closing, screen capture and share result logging. The capturer keeps the activity passed to
	 * init and captures it whenever YSDK asks.
	 */
	private void setupYsdk(Activity context) {
		//设置当前主Activity的类名进行自动登录查询时使用
		YSDKApi.setMainActivity(context.getClass().getName());

		//初始化
		YSDKApi.init();
		
		// Bugly gets a timestamped text message on a crash and no extra binary data.
		YSDKApi.setBuglyListener(new BuglyListener() {
			@Override
			public String OnCrashExtMessageNotify() {
				Log.d("commonsdk", "OnCrashExtMessageNotify called");
				Date curDate = new Date();
				String str = "new Upload extra crashing message for bugly on ";
				SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
				return str + dateFormat.format(curDate);
			}

			@Override
			public byte[] OnCrashExtDataNotify() {
				return null;
			}

		});
		
		// 防沉迷重新登录回调
		YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
			// Closing this window only shows a toast asking the user to log in again; no logout
			// happens here.
			public void onWindowClose() {
				showToast("请重新登录游戏");
			}
		});
		// 防沉迷log开关
		YSDKApi.setAntiAddictLogEnable(true);

		// 设置截屏分享回调
		YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
			@Override
			public Bitmap caputureImage() {
				return ScreenCaputureUtils.doCaputure(context);
			}
		});
		
		// Share callbacks are registered only when ShareApi returns an instance, and they only
		// log.
		IShareApi shareApi = ShareApi.getInstance();
		if(shareApi != null)
		{
			shareApi.regShareCallBack(new ShareCallBack()
			{
				@Override
				public void onSuccess(ShareRet shareRet)
				{
					Log.d("Share", "分享成功！"
							+"  分享路径：" + shareRet.shareType.name()
							+ " 透传信息：" + shareRet.extInfo);
				}
				
				@Override
				public void onError(ShareRet shareRet)
				{
					Log.d("Share", "分享失败"
							+"  分享路径："+ shareRet.shareType.name()
							+" 错误码："+ shareRet.retCode
							+ " 错误信息：" + shareRet.retMsg
							+" 透传信息：" + shareRet.extInfo);
				}
				
				@Override
				public void onCancel(ShareRet shareRet)
				{
					Log.d("Share", "分享用户取消！  分享路径："+ shareRet.shareType.name()
							+ " 透传信息：" + shareRet.extInfo);
				}
			});
		}
	}
	
	/**
	 * Opens YSDK's login UI with auto login on and phone login off. Anti-addiction stays on, but
	 * YSDK's own anti-addiction dialog is off, so limits arrive in the onAntiAddiction callbacks
	 * and are shown by handleAntiAddictResult. Success goes through handleLoginSuccess, a kick-out
	 * logs out and tells the host, and a failure is only logged.
	 */
	@Override
	public void login(final Activity activity) {
		Logger.d(LogMode.LOGIN_REGISTER, "ysdk login " + activity.getClass().getName());

		YSDKApi.loginWithUi(new YsdkLoginConfig.Builder()
					.configPhoneLoginPlatform(false)
					.configCouponViewShownInActivityClassName(activity.getClass().getName())
					.configYsdkAutoLogin(true)
					.configSkipYsdkAntiAddiction(false)
					.configYsdkAntiAddictionDialog(false)
					.create(), new IYsdkLoginCallback() {
						@Override
						public void onYsdkLoginSuccess(UserLoginRet ret, IYsdkLoginController controller) {
							Logger.d(LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginSuccess");
							// The game-side handling runs before YSDK is told the game login
							// succeeded.
							handleLoginSuccess(ret);
							controller.onGameLoginSuccess();
						}

						@Override
						public boolean onYsdkLoginFail(UserLoginRet ret) {
							Logger.d(LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginFail");
							return false;
						}

						@Override
						public void onYsdkLoginKickOut(UserLoginRet ret) {
							Logger.d(LogMode.LOGIN_REGISTER, "ysdk login -> onYsdkLoginKickOut");
							logoutYsdk(true);
						}

						@Override
						public void onAntiAddictionLoginLimit(final AntiAddictRet ret) {
							Logger.d(LogMode.LOGIN_REGISTER, "ysdk login -> onAntiAddictionLoginLimit " + ret);
							// Only results with ret 0 are acted on. They are posted to the main
							// thread because handleAntiAddictResult builds dialogs and views.
							if (ret.ret == 0) {
								MainThreadExecutor.execute(new Runnable() {
									@Override
									public void run() {
										handleAntiAddictResult(ret);
									}
								});
							}
						}

						@Override
						public void onAntiAddictionTimeLimit(final AntiAddictRet ret) {
							Logger.d(LogMode.LOGIN_REGISTER, "ysdk login -> onAntiAddictionTimeLimit " + ret);
							if (ret.ret == 0) {
								MainThreadExecutor.execute(new Runnable() {
									@Override
									public void run() {
										handleAntiAddictResult(ret);
									}
								});
							}
						}
					});
	}

	/**
	 * Turns a YSDK login into the host's login; a ret.ret other than 0 logs out and notifies
	 * instead. Platform 1 maps to "qq" with appKey and platform 2 to "wx" with wxAppKey; any other
	 * platform keeps the previous loginType and sends an empty appkey. open_id is passed as both
	 * of the first two callback arguments, and the anti-addiction timer starts only after the host
	 * has been called.
	 */
	private void handleLoginSuccess(UserLoginRet ret) {
		YSDKApi.getLoginRecord(ret);
		Logger.d(LogMode.LOGIN_REGISTER, "userLoginSuc. flag=" + ret.flag + " platform=" + ret.platform);
		if (ret.ret != 0) {
			Logger.d(LogMode.LOGIN_REGISTER, "UserLogin error!!!");
			logoutYsdk(true);
			return;
		}

		openId = ret.open_id;
		String partChannelAppKey = "";
		// 1：QQ 登录，2：微信登录
		if (ret.platform == 1) {
			loginType = "qq";
			partChannelAppKey = appKey;
		} else if (ret.platform == 2) {
			loginType = "wx";
			partChannelAppKey = wxAppKey;
		}

		Logger.d(LogMode.LOGIN_REGISTER, loginType + "登录成功，请求融合登录验证，回调游戏");
		JSONObject params = new JSONObject();
		try {
			params.put("appid", appId);
			params.put("openid", ret.open_id);
			params.put("openkey", ret.getAccessToken());
			params.put("pf", ret.pf);
			params.put("pfkey", ret.pf_key);

			params.put("platform_api_version", 3);
			params.put("type", serverType);
			params.put("login_type", loginType);
			params.put("appkey", partChannelAppKey);
			// pay_token comes from YSDK's current login record, not from ret.
			params.put("pay_token", YSDKApi.getLoginRecord().getPayToken());
		} catch (JSONException e) {
			// A failed put is only printed; the host still gets the parameters built so far.
			e.printStackTrace();
		}
		callback.onLoginSuccess(ret.open_id, ret.open_id, params, null, null);
		
		// 开始防沉迷计时
		YSDKApi.setAntiAddictGameStart();
	}

	
	/**
	 * An exception from the YSDK logout or the anti-addiction end is logged and swallowed, so
	 * openId is still cleared and the host still notified. Every call in this class passes true,
	 * which reports the logout with code 0.
	 */
	private void logoutYsdk(boolean shoudNotifyLogout) {

		try {
			YSDKApi.logout();
			YSDKApi.setAntiAddictGameEnd();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("userLogout exception. " + e.getMessage());
		}
		openId = null;
		if (shoudNotifyLogout) {
			callback.logoutOnFinish(0, "切换账号");
		}
	}
	
	@Override
	public void reLogin(Activity activity) {
		Logger.d("ysdk reLogin");
		logoutYsdk(true);
	}

	/**
	 * 校验腾讯登录记录是否与当前登录用户一致，记录无效时登出
	 * 
	 * @return 是否一致
	 */
	private boolean checkLoginRecord() {
		// The checks run in this order: record present, record open_id set, own openId set, then
		// equality. Any failure logs out with a notify, so a false result means the host has
		// already been told of a logout.
		if (YSDKApi.getLoginRecord() == null) {
			logoutYsdk(true);
			Logger.d(LogMode.PAY, "userVerify -> getLoginRecord() is null");
			return false;
		}

		if (TextUtils.isEmpty(YSDKApi.getLoginRecord().open_id)) {
			logoutYsdk(true);
			Logger.d(LogMode.PAY, "userVerify -> getLoginRecord().open_id is empty");
			return false;
		}

		if (TextUtils.isEmpty(openId)) {
			logoutYsdk(true);
			Logger.d(LogMode.PAY, "userVerify -> mOpenId is empty");
			return false;
		}

		// A mismatched open id also logs out here and returns false.
		if (!TextUtils.equals(openId, YSDKApi.getLoginRecord().open_id)) {
			logoutYsdk(true);
			return false;
		}
		return true;
	}
	
	/**
	 * Asks the backend for an order and picks the pay route before charge runs. If the login
	 * record check fails, it returns without ever calling requestCallback.
	 */
	public void getOrderId(final Activity activity,
			final KKKGameChargeInfo amount, final IRequestCallback requestCallback) {

		if (!checkLoginRecord()) {
			return;
		}
		// Cleared on every call so an H5 route from an earlier order does not carry into this one.
		payChannel = null;
		JSONObject params = new JSONObject();
		try {
			params.put("appid", "" + MetaDataUtil.getAppId(this.activity));
			params.put("openkey", YSDKApi.getLoginRecord().getAccessToken());
			params.put("openid", YSDKApi.getLoginRecord().open_id);
			params.put("pf", YSDKApi.getLoginRecord().pf); // 关键的地方
			params.put("type", serverType);
			// Whole yuan times the rate, with the fen remainder dropped: 650 fen at rate 10 gives
			// 6 * 10 = 60.
			params.put("saveNum", "" + amount.getAmount() / 100 * amount.getRate());
			params.put("zoneid", zoneId);
			params.put("pfkey", YSDKApi.getLoginRecord().pf_key);
			// pay_token is sent only for QQ logins.
			if ("qq".equals(loginType)) {
				params.put("login_type", "qq");
				params.put("pay_token",
						YSDKApi.getLoginRecord().getPayToken());
			} else {
				params.put("login_type", "wx");
			}
			params.put("sdk_type", "ysdk");
		} catch (Exception e) {
			// Any exception while building is printed, and the order request still goes out.
			e.printStackTrace();
		}

		// 调用后台获取订单
		callback.getOrderId(params, amount,new IRequestCallback() {
			@Override
			public void onResponse(ResultInfo resultInfo) {
				// A channel object with charge_type 1 stores the H5 pay channel; any other value,
				// a missing key or bad JSON leaves payChannel null. requestCallback gets the
				// result in every case, including a null resultInfo.
				if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
					try {
						JSONObject response = new JSONObject(resultInfo.data);
						if (Utils.hasJsonKey(response, "channel")) {
							JSONObject channel = response.getJSONObject("channel");
							if (channel.getInt("charge_type") == 1) {
								payChannel = new PayChannelEntry();
								payChannel.payChannelId = channel.getInt("pay_channel_id");
								payChannel.chargeType = channel.getInt("charge_type");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				requestCallback.onResponse(resultInfo);
				
			}
		});
		
	}
	/**
	 * Non-null only after getOrderId saw charge_type 1; charge then routes to H5 payment with its
	 * pay_channel_id.
	 */
	private PayChannelEntry payChannel;
	
	/**
	 * Pays an order obtained from getOrderId. With payChannel set, it goes to H5 payment and
	 * stops. Otherwise it saves the notify URL and asks the backend for a cached order; if there
	 * is none, it queries the YSDK balance and ends in payWithBalance or startYsdkPay.
	 */
	@Override
	public void charge(final Activity activity,
			final KKKGameChargeInfo amount) {
		// The order's rate replaces the init rate before any payment math.
		rate = amount.getRate();
		if(payChannel!=null){
			Logger.d(LogMode.PAY, "is kkk Pay = true");
			H5PayHelper.startH5Pay(activity, amount, payChannel.payChannelId);
			return;
		}
		JSONObject params;
		
		String url = amount.getChannelNotifyUrl().replace("http://", "https://");
		Utils.setOrderNotifyUrl2SP(activity, getChannelName(), url);
		
		params = new JSONObject();
		try {
			params.put("openid", YSDKApi.getLoginRecord().open_id);
			params.put("openkey", YSDKApi.getLoginRecord().getAccessToken());
			params.put("pay_token", YSDKApi.getLoginRecord().getPayToken());
			params.put("pfkey", YSDKApi.getLoginRecord().pf_key);
			params.put("pf", YSDKApi.getLoginRecord().pf);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 先检查本地缓存的订单，有则不检查余额直接支付
		callback.callRequest("queryLocalOrder", params, new IRequestCallback() {
			@Override
			public void onResponse(ResultInfo resultInfo) {
				// Code 1 means a cached order exists, so the full amount is recharged through YSDK
				// without a balance check.
				if (resultInfo.code == 1) {
					Logger.d(LogMode.PAY, "本地缓存有订单，直接发起腾讯充值");
					startYsdkPay(activity, amount, 0);
				} else {
					
					Logger.d(LogMode.PAY, "本地缓存没有订单，查询用户余额");
					JSONObject jo = new JSONObject();
					try {
						jo.put("appid", appId);
						jo.put("openid", YSDKApi.getLoginRecord().open_id);
						jo.put("login_type", loginType);
						jo.put("openkey", YSDKApi.getLoginRecord().getAccessToken());
						jo.put("pay_token",
								YSDKApi.getLoginRecord().getPayToken());
						jo.put("pfkey", YSDKApi.getLoginRecord().pf_key);
						jo.put("zoneid", zoneId);
						jo.put("platform_api_version", 3);
						jo.put("pf", YSDKApi.getLoginRecord().pf);// 关键的地方
						jo.put("type", serverType);
						jo.put("sdk_type", "ysdk");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					callback.callRequest("queryYSDKUserBalance",
							jo, new IRequestCallback() {
								@Override
								public void onResponse(ResultInfo resultInfo) {
									Logger.d(LogMode.PAY, "queryYSDKUserBalance resultInfo："
										+ resultInfo.toString());

									// A parse failure leaves 0, which goes straight to the
									// full-amount recharge.
									int userBalance = 0;
									try {
										// Read with the order's rate, which was set at the start
										// of charge, and treated as fen.
										userBalance = YsdkUtils.parseBalance(
												resultInfo.data, rate);
									} catch (JSONException e) {
										e.printStackTrace();
										Logger.e(LogMode.PAY, "解析用户余额异常！");
									}

									Logger.d(LogMode.PAY, "查询结果用户余额：" + userBalance + "分");
									if (userBalance > 0) {
										// Final copy so the click handler can pass it on.
										final int balance = userBalance;
										// Shown in yuan with its fen: 250 fen shows as 2.5.
										String msg = "账号上有余额[" + new DecimalFormat("0.##").format(balance / 100.0)
												+ "]元，请先用余额支付？";
										// "好的" pays with the balance, or only partly if it falls
										// short. "下一次" ignores the balance and recharges the full
										// amount.
										balanceDialog = ConfirmDialog.create(
												activity, null, msg,
												new View.OnClickListener() {
													@Override
													public void onClick(View view) {
														if (balanceDialog != null) {
															balanceDialog.dismiss();
														}
														payWithBalance(activity, amount, balance);
													}
												}, "好的", new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												if (balanceDialog != null) {
													balanceDialog
															.dismiss();
												}
												startYsdkPay(activity, amount, 0);
											}
										}, "下一次");
										balanceDialog.show();
									} else {
										startYsdkPay(activity, amount, 0);
									}
								}
							});
				}
			}
		});
	}

	/**
	 * 使用用户余额/或者组合支付
	 * @param activity
	 * @param amount
	 * @param balance
	 */
	private void payWithBalance(Activity activity, KKKGameChargeInfo amount, int balance) {
		Logger.d(LogMode.PAY, "使用余额支付，用户余额[" + balance + "分]，订单金额[" + amount.getAmount() + "分]");
		// When the balance covers the order, the backend is told of a pay_type 11 balance payment
		// and the game gets result 0 with no YSDK recharge. Otherwise only the shortfall goes to
		// YSDK: a 1000 fen order with a 250 fen balance passes a partAmount of 750.
		if (balance >= amount.getAmount()) {
			JSONObject params = new JSONObject();
			try {
				params.put("pay_channel", 0);
				params.put("appid", appId);
				params.put("order_id", amount.getOrderId());
				params.put("order_amount", amount.getAmount());
				params.put("rate", rate);
				params.put("openkey", YSDKApi.getLoginRecord().getAccessToken());
				params.put("openid", YSDKApi.getLoginRecord().open_id);
				params.put("pf", YSDKApi.getLoginRecord().pf);// 关键的地方
				params.put("pfkey", YSDKApi.getLoginRecord().pf_key);
				params.put("type", serverType);
				params.put("sdk_type", "ysdk");
				params.put("pay_token",YSDKApi.getLoginRecord().getPayToken());
				params.put("login_type", loginType);
				params.put("sdk_type", "ysdk");
				if("qq".equals(loginType)){
					params.put("pay_token", YSDKApi.getLoginRecord().getPayToken());
				}
				params.put("zoneid", zoneId);
				params.put("platform_api_version", 3);
				params.put("pay_balance", YsdkUtils.amount2Balance(amount.getAmount(), rate));
				params.put("pay_type", 11); // 11 余额支付
				params.put("pay_amount", amount.getAmount());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The notify URL saved by charge is read back under the same channel name.
			String notifyUrl = Utils.getOrderNotifyUrl4SP(this.activity, getChannelName());
			callback.noticeOrder(YSDKApi.getLoginRecord().open_id, getChannelName(), notifyUrl, params);

			// onPayFinish is posted to the main thread, as in the recharge paths.
			MainThreadExecutor.execute(new Runnable() {
				@Override
				public void run() {
					callback.onPayFinish(0);
				}
			});
		} else {
			int partAmount = amount.getAmount() - balance;
			showToast("余额不足抵扣订单金额，请先充值[" + partAmount / 100 + "]元");
			startYsdkPay(activity, amount, partAmount);
		}
	}

	/**
	 * Starts a YSDK recharge for either the full order or a shortfall (partAmount above 0) and
	 * reports the outcome to the backend and the game. The listener reads only final copies of the
	 * order id, the amount and the game-coin count.
	 */
	final void startYsdkPay(final Activity activity, final KKKGameChargeInfo amount, int partAmount) {
		Log.d("commonsdk", "发起腾讯支付...");
		// 支付界面商品中心显示的图标
		String iconPath = "pay_icon";
		// The drawable is looked up by the name pay_icon; when decoding yields null, no icon bytes
		// are sent.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),activity.getResources().getIdentifier(iconPath,"drawable", activity.getPackageName()));
		byte[] picBtyes = null;
		if (bmp != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			picBtyes = baos.toByteArray();
		}

		if (picBtyes != null){
			Log.d("commonsdk", "图片appResData != null");
		}else {
			Log.d("commonsdk", "图片appResData == null");
		}
		
		int saveValue;//充值游戏币数量
		if (partAmount > 0) {
			// Only the shortfall is bought, rounded up to whole yuan. A 750 fen shortfall at rate
			// 10 gives 8 * 10 = 80.
			saveValue = (partAmount + 99) / 100 * amount.getRate();
		} else {
			// Full amount in whole yuan times the rate, with fen dropped: 1050 fen at rate 10
			// gives 10 * 10 = 100.
			saveValue = amount.getAmount() / 100 * amount.getRate();
		}
		//ysdk扩展参数 openID用来接收异步成功通知
		final String ysdkExtInfo = amount.getCallBackInfo() + "||" + YSDKApi.getLoginRecord().open_id + "||" + amount.getAmount();// 扩展信息，在支付通知中透传
		
		Logger.d(LogMode.PAY, "Amount订单金额:[" + amount.getAmount() + "], "
				+ "Rate汇率:[" + rate + "], "
				+ "partAmount额外支付:[" + partAmount + "], "
				+ "zoneId区服ID:[" + zoneId + "], "
				+ "saveValue充值游戏币数量:[" + saveValue + "]. "
				+ "ysdkExtInfo扩展参数:[" + ysdkExtInfo + "].");
		
		final String fOrderId = amount.getOrderId();
		final int fAmount = amount.getAmount();
		final int fSaveNum = saveValue;

		// YSDK gets the game-coin count as a string.
		YSDKApi.recharge(zoneId, "" + saveValue, false, picBtyes, ysdkExtInfo, new PayListener() {
			@Override
			public void OnPayNotify(PayRet ret) {
				Logger.d(LogMode.PAY, "OnPayNotify ret = " + ret.toString());
				// Only ret 0 with payState 0 counts as paid. A ret of 0 with any other payState
				// reports -2 and sends no backend notice.
				if (ret.ret == 0) {
					if (ret.payState == 0) {
						// 支付成功，通知服务器
						JSONObject params = new JSONObject();
						try {
							params.put("result_code", 0);
							params.put("pay_channel", ret.payChannel);
							params.put("pay_state", ret.payState);
							params.put("provider_state", ret.provideState);
							params.put("save_num", fSaveNum);
							params.put("result_msg", ret.msg);
							params.put("extend_info", ret.extendInfo);
							params.put("order_id", fOrderId);// 订单ID
							params.put("order_amount", fAmount);
							params.put("appid", appId);
							params.put("rate", rate);
							params.put("openkey", YSDKApi.getLoginRecord().getAccessToken());
							params.put("openid", YSDKApi.getLoginRecord().open_id);
							params.put("pf", YSDKApi.getLoginRecord().pf);// 关键的地方
							params.put("pfkey", YSDKApi.getLoginRecord().pf_key);
							params.put("type", serverType);
							
							params.put("pay_token", YSDKApi.getLoginRecord().getPayToken());
							params.put("sdk_type", "ysdk");
							
							params.put("login_type", loginType);
							if (ret.platform == 1) {
								params.put("pay_token",YSDKApi.getLoginRecord().getPayToken());
							}
							params.put("zoneid", zoneId);// 分区ID
							params.put("platform_api_version", 3);
							// Converts the coins actually bought back into fen: realSaveNum 80 at
							// rate 10 gives 800. When that differs from the order amount, say
							// 1000, the notice is marked pay_type 13 with pay_amount 800.
							int alreadyPayAmount = (ret.realSaveNum / rate) * 100;
							if (alreadyPayAmount != fAmount) {
								params.put("pay_balance", YsdkUtils.amount2Balance(fAmount, rate));
								params.put("pay_type", 13); // 混合支付
								params.put("pay_amount", alreadyPayAmount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// The notice uses the login record's open_id and the URL saved by charge.
						String notifyUrl = Utils.getOrderNotifyUrl4SP(YsdkChannel2.this.activity, getChannelName());
						callback.noticeOrder(YSDKApi.getLoginRecord().open_id,
								getChannelName(), notifyUrl, params);
						MainThreadExecutor.execute(new Runnable() {
							@Override
							public void run() {
								callback.onPayFinish(0);
							}
						});
					} else{
						MainThreadExecutor.execute(new Runnable() {
							@Override
							public void run() {
								callback.onPayFinish(-2);
							}
						});
						
					}
				} else {// 支付失败
					// The flag only picks the log line, plus a toast for 3100; every failure
					// reports -2 to the game.
					switch (ret.flag) {
					case 4001:// 用户取消
						Logger.d("OnPayNotify 用户取消支付：" + ret);
						break;
					case 4002:// 参数错误
						Logger.d("OnPayNotify 支付失败，参数错误：" + ret);
						break;
					case 3100:// 登录态过期提示
						showToast("登录态过期，请重新登录");
						Logger.d("OnPayNotify 登录态过期，请重新登录：" + ret);
						break;
					default:
						Logger.d("OnPayNotify 支付异常：" + ret);
					}

					MainThreadExecutor.execute(new Runnable() {
						@Override
						public void run() {
							callback.onPayFinish(-2);
						}
					});
				}
			}
		});
	}

	/**
	 * Always reports the user as not adult.
	 */
	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}
	
	@Override
	public void setDebug(boolean debug) {
	}
	
	/**
	 * Records the activity for later dialogs and toasts and shows no view.
	 */
	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}
	
	@Override
	public void controlFlow(Activity activity, boolean isAdult) {
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData roleData) {
		reportRoleInfo(roleData);
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		reportRoleInfo(roleData);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		// A missing level time is filled with the current time in whole seconds before reporting.
		if (TextUtils.isEmpty(roleData.getRoleLevelMTime())) {
			roleData.setRoleLevelMTime("" + System.currentTimeMillis() / 1000);
		}
		reportRoleInfo(roleData);
	}

	/**
	 * Creation time and level must parse as longs; any parse or YSDK error is printed, and then
	 * nothing is reported. An empty level time is sent as 0.
	 */
	static void reportRoleInfo(KKKGameRoleData roleData) {
		try {
			long createTime = Long.parseLong(roleData.getRoleCTime());
			long roleLevel = Long.parseLong(roleData.getRoleLevel());
			long roleLevelTime = 0;
			if (!TextUtils.isEmpty(roleData.getRoleLevelMTime())) {
				roleLevelTime = Long.parseLong(roleData.getRoleLevelMTime());
			}

			YSDKApi.reportGameRoleInfo(roleData.getServerId(),
					roleData.getServerName(),// 游戏服名字
					roleData.getRoleId(),// 角色id
					roleData.getRoleName(),// 角色名字
					createTime, // 角色创建时间
					roleLevel,// 游戏等级
					roleLevelTime,// 角色等级变化时间（秒）
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void initGamesApi(Application application) {
	}
	
	@Override
	public void attachBaseContext(Application application, Context base) {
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
		// Activity results are forwarded to YSDK; the other lifecycle hooks here do nothing.
		YSDKApi.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}
	
	@Override
	public String getUserId() {
		// Reads the user id from the shared CommonBackLoginInfo instance, not from openId.
		return CommonBackLoginInfo.getInstance().userId;
	}
	
	@Override
	public String getChannelVersion() {
		return "2.0.7";
	}
	
	@Override
	public String getChannelName() {
		// Maps platform channel id 33 to "qq3k" and 86 to "chmsdk", and returns null for any other
		// id. The name keys the stored notify URL and is passed to noticeOrder; it reads
		// this.activity, so init must have run.
		int id = MetaDataUtil.getPlatformChannelId(activity);
		if (id == 33) {
			return "qq3k";
		}else if (id == 86) {
			return "chmsdk";
		}
		return null;
	}
	
	public boolean hasExitView() {
		return false;
	}
	
	public boolean showExitView(Activity activity) {
		return false;
	}
	
	/**
	 * Static, so it needs no channel instance; it opens the forum feature through YSDK's immersive
	 * icon API.
	 */
	public static void callYSDKForum() {
		Logger.d("callYSDKForum");
		ImmersiveIconApi.getInstance().performFeature("bbs");
	}
	
	/**
	 * 不同方式对防沉迷接口返回的处理方法
	 * @param ret 防沉迷返回信息
	 */
	public void handleAntiAddictResult(final AntiAddictRet ret) {
		// Type 1 shows a tip dialog; type 2 also logs out on close when modal is 1; type 3 loads
		// ret.url into a popup WebView with the same modal rule on its close button; other types
		// do nothing. Each prompt that is shown is reported to YSDK with the current time, and a
		// result that arrives while antiAddictShowing is true is neither shown nor reported. It
		// builds views, so it runs on the main thread.
		final int modal = ret.modal;
		switch (ret.type) {
			case 1: // 弹窗提示
				if (!antiAddictShowing) {
					antiAddictShowing = true;
					Logger.d(LogMode.LOGIN_REGISTER, "防沉迷回调处理，弹窗提示");
					antiAddictDialog = TipDialog.create(activity, ret.title, ret.content, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (antiAddictDialog != null) {
										antiAddictDialog.dismiss();
									}
									// Clearing the flag on close lets the next result be shown.
									antiAddictShowing = false;
								}
							}, "知道了");
					antiAddictDialog.show();
					
					// 数据上报
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				
				break;
			case 2: // 弹窗提示，modal 为 1 时强制下线
				if (!antiAddictShowing) {
					antiAddictShowing = true;
					antiAddictDialog = TipDialog.create(activity, ret.title, ret.content, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (antiAddictDialog != null) {
										antiAddictDialog.dismiss();
									}
									if (modal == 1) {
										// 弹框提示，登出游戏
										logoutYsdk(true);
										Logger.d(LogMode.LOGIN_REGISTER, "防沉迷回调处理，强制下线，切换账号");
									}
									antiAddictShowing = false;
								}
							}, "知道了");
					antiAddictDialog.show();
					
					// 数据上报
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				
				break;
			case 3: // 网页提示
				if (!antiAddictShowing) {
					antiAddictShowing = true;
					View contentView = View.inflate(activity,  ResourceUtil.getResId(activity, "kkk_fuse_pop_window_web_layout", "layout"), null);
					WebView wv = (WebView) contentView.findViewById(ResourceUtil.getResId(activity, "kkk_fuse_pop_window_webview", "id"));
					Button closeBt = (Button) contentView.findViewById(ResourceUtil.getResId(activity, "kkk_fuse_pop_window_close", "id"));
					
					WebSettings mWebSettings = wv.getSettings();
					mWebSettings.setJavaScriptEnabled(true);
					mWebSettings.setSavePassword(false);
					wv.setWebViewClient(new WebViewClient());
					wv.loadUrl(ret.url);

					// Fixed at 1000 by 1000 pixels, and outside touches do not dismiss it; only
					// the close button clears antiAddictShowing.
					final PopupWindow popWindow = new PopupWindow(contentView, 1000,  1000);
					popWindow.setTouchable(true);
					popWindow.setOutsideTouchable(false);
					popWindow.setBackgroundDrawable(new BitmapDrawable());
					closeBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (modal == 1) {
								// 登出游戏
								logoutYsdk(true);
								Logger.d(LogMode.LOGIN_REGISTER, "防沉迷回调处理，强制用户下线，切换账号");
							}
							popWindow.dismiss();
							antiAddictShowing = false;
						}
					});
					popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
					
					// 数据上报
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				
				break;
			default:
				break;
		}
		
	}
	/**
	 * Does nothing without an activity or with empty text. Otherwise it posts a long toast to the
	 * main thread, so callers on any thread can use it.
	 */
	private void showToast(final String text) {
		if (this.activity == null || TextUtils.isEmpty(text))
			return;

		MainThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
