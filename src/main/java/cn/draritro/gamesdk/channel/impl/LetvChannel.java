/*
 * Adapts LeGameSDK to the CommonInterface calls the game makes, and passes every outcome to the
 * stored ImplCallback. init must run first: it stores the callback, reads the app id and obtains
 * the LeGameSDK instance that every later SDK-backed method uses. login and reLogin share one
 * loginCallback, which records userId, letvUserId and accessToken. charge then copies the last two
 * into each LePayInfo, and a successful login also starts the real-name check. onDestroy releases
 * the SDK and clears the reference.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.le.accountoauth.utils.LeUserInfo;
import com.le.legamesdk.LeGameSDK;
import com.letv.lepaysdk.smart.LePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements IApplication, so initGamesApi receives the Application in addition to the
 * per-Activity calls.
 */
public class LetvChannel implements CommonInterface, IApplication {

	// 保存回调
	protected ImplCallback callback;
	
	// 保存Activity
	private Activity activity;
	
	// 保存appId
	private String appId;

	private String userName;
	
	// 登录时获取的userId
	private String userId;
	
	// 登录时获取的letvUserId
	private String letvUserId = null;
	
	// 登录时获取的accessToken
	private String accessToken = null;

	/**
	 * Set in init and cleared in onDestroy; every other SDK-backed method dereferences it, so
	 * those methods need init to have run and onDestroy not to have run yet.
	 */
	private LeGameSDK leGameSdk;

	@Override
	public void init(Activity activity, KKKGameInitInfo info,
					 ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		appId = MetaDataUtil.getRealAppid(activity);
		Logger.d("appId = " + appId);
		leGameSdk = LeGameSDK.getInstance();
		// onCreate registers this Activity with the SDK; the exit-application hook is empty, so
		// exits reach the game only through the ExitCallback passed in showExitView.
		leGameSdk.onCreate(activity, new LeGameSDK.ActionCallBack() {

			@Override
			public void onExitApplication() {
			}
		});
		// Success is reported as soon as onCreate returns, without waiting for any signal from the
		// SDK.
		callback.initOnFinish(0, "初始化成功");
	}
	
	@Override
	public void controlFlow(Activity activity, boolean isShowed) {
		this.activity = activity;
		// Maps the game's shown or hidden state onto the SDK's resume and pause lifecycle calls.
		if (isShowed) {
			leGameSdk.onResume(activity);
		} else {
			leGameSdk.onPause(activity);
		}
	}
	
	/**
	 * Shared by login and reLogin, so both paths fill the same fields; a failure, a cancel and a
	 * null result all reach the game as onLoginFail(-1).
	 */
	private LeGameSDK.LoginCallback loginCallback = new LeGameSDK.LoginCallback() {
		@Override
		public void onLoginFailure(int reqId, String message) {
			callback.onLoginFail(-1);
		}
		@Override
		public void onLoginCancel() {
			callback.onLoginFail(-1);
		}
		@Override
		public void onLoginSuccess(LeUserInfo loginResult) {
			if (loginResult != null) {
				// userId and letvUserId hold the same SDK user id; reLogin tests userId, and
				// charge sends letvUserId.
				userId = loginResult.getUserId();
				letvUserId = loginResult.getUserId();
				accessToken = loginResult.getAccessToken();
				JSONObject jsonObject = new JSONObject();
				try {
					// The login JSON carries platform_api_version 2 and the access token; a
					// JSONException is only printed, and the callback still receives whatever was
					// put before it.
					jsonObject.put("platform_api_version", 2);
					jsonObject.put("access_token", loginResult.getAccessToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onLoginSuccess(userId, userName, jsonObject, null, null);
				// The certification check starts after the game has already been told that login
				// succeeded, so its outcome never changes the login result.
				checkRealName();
			} else {
				callback.onLoginFail(-1);
			}
		}
	};

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		leGameSdk.doLogin(activity, loginCallback, false); // 登录结果在loginCallback中接收
	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// If an earlier successful login left a userId, the SDK login runs with its third argument
		// true; with no prior login it falls back to the ordinary login path.
		if (userId != null) {
			Logger.d("reLogin = 456");
			leGameSdk.doLogin(activity, loginCallback, true);
		} else {
			Logger.d("Login = 123");
			login(activity);
		}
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
	public void roleLogin(Activity activity, KKKGameRoleData roleData) {
		
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {

	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {

	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		LePayInfo payInfo = new LePayInfo();
		// accessToken and letvUserId are null until onLoginSuccess has run, so login must succeed
		// before charge.
		payInfo.setLetv_user_access_token(accessToken); // 由乐视sdk获得的用户access_token
		payInfo.setLetv_user_id(letvUserId); // 由乐视sdk获得的用户id
		payInfo.setNotify_url(chargeInfo.getChannelNotifyUrl()); //商户服务器接收支付成功异步通知的地址
		payInfo.setCooperator_order_no(chargeInfo.getOrderId()); // 商户自定义订单id
		// Divides the amount by 100 to express it in yuan; for example, 600 becomes a price of 6.
		payInfo.setPrice(chargeInfo.getAmount() / 100 + ""); // 单位为元
		// The CP product id takes precedence; only when it is null or empty is the numeric product
		// id converted to text.
		if(TextUtils.isEmpty(chargeInfo.getProductIdCp())) {
			payInfo.setProduct_id(chargeInfo.getProductId() + "");
		} else {
			payInfo.setProduct_id(chargeInfo.getProductIdCp());
		}
		payInfo.setProduct_name(chargeInfo.getProductName()); // 商品名称
		// The description is yuan times rate followed by the product name; for example, amount 600
		// and rate 10 give 60 followed by the name.
		payInfo.setProduct_desc(((chargeInfo.getAmount() / 100) * chargeInfo.getRate()) + chargeInfo.getProductName()); // 商品描述
		payInfo.setPay_expire("21600"); // 交易关闭时间
		payInfo.setCurrency("RMB"); //货币单位
		payInfo.setProduct_urls("非null的字符串");
		payInfo.setExtro_info(chargeInfo.getCallBackInfo());
		leGameSdk.doPay(activity, payInfo,  new LeGameSDK.PayCallback() {

			@Override
			public void onPayResult(String resultCode, String errorMessage) {
				// Only the exact result code SUCCESS counts as paid; any other code is logged and
				// reported as -2.
				if ("SUCCESS".equals(resultCode)) {
					callback.onPayFinish(0);
				} else {
					Logger.d("status : " + resultCode + " , errorMessage : " + errorMessage);
					callback.onPayFinish(-2);
				}
			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The SDK owns the exit dialog, so this returns true at once and the decision arrives
		// later: 0 on confirm, -1 on cancel.
		leGameSdk.onExit(activity, new LeGameSDK.ExitCallback() {
			
			@Override
			public void onSdkExitConfirmed() {
				callback.exitViewOnFinish(0, "退出成功");
			}
			
			@Override
			public void onSdkExitCanceled() {
				callback.exitViewOnFinish(-1, "退出失败");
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
		// Reads the shared login singleton rather than this class's userId field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public String getChannelVersion() {
		return "2.3.1";
	}

	private void checkRealName () {
		leGameSdk.getUserCertificationStatus(new LeGameSDK.CertificationStatusCallback() {
			@Override
			public void onCertificationStatusSuccess(boolean isRealName, boolean isAdult) {
				Logger.d("realname.onCertificationStatusSuccess");
				Logger.d("是否认证：" + isRealName + "  是否成人：" + isAdult);
				// Only an account that is not real-name verified is sent into the certification
				// flow; a failed status query is only logged.
				if(isRealName != true) {
					startCertification();
				}
			}

			@Override
			public void onCertificationStatusFailure(int i, String s) {
				Logger.d("realname.onCertificationStatusFailure");
			}
		});
	}

	private void startCertification () {
		// Certification results are only logged and are never forwarded to the game.
		leGameSdk.startUserCertification(new LeGameSDK.CertificationCallback() {
			@Override
			public void onCertificationSuccess() {
				Logger.d("leshi 认证成功");
			}

			@Override
			public void onCertificationFailure(int i, String s) {
				Logger.d("leshi 认证失败");
			}
		});
	}

	@Override
	public String getChannelName() {
		return "letv";
	}

	@Override
	public void attachBaseContext(Application application, Context context) {

	}

	@Override
	public void onDestroy(Activity activity) {
		// Uses the most recently stored Activity rather than the argument. leGameSdk is null
		// afterwards, so init must run again before any other SDK call.
		leGameSdk.onDestory(this.activity);
		leGameSdk = null;
	}

	@Override
	public void initGamesApi(Application application) {
		// Static application-level setup, separate from the per-Activity onCreate done in init.
		LeGameSDK.init(application);
	}
}
