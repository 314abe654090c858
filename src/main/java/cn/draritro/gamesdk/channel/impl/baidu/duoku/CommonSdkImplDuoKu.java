/*
 * Connects the game to BDGameSDK. init builds the SDK settings from the appId and appKey read by
 * the base class and takes the orientation from the init info, reports the init result through the
 * callback, and registers account-switch and session-invalid listeners. Login, pay and exit calls
 * are forwarded to the SDK, and their result codes are translated into callback calls. Login and
 * account-switch success store the SDK uid in userId and post message 1234, which makes the
 * handler show the float view. A successful init posts 1233 after 500 ms to fetch the
 * announcement.
 */
package cn.draritro.gamesdk.channel.impl.baidu.duoku;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.impl.baidu.CommonSdkImplBaiDuBase;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DuoKu 的 sdk
 */
public class CommonSdkImplDuoKu extends CommonSdkImplBaiDuBase {
	
	/**
	 * Holds the uid from the last successful login or account switch and is sent as the CP uid
	 * with each order. Session loss, exit, reLogin and switch codes -20 and -21 clear it, and it
	 * is null if charge runs before login.
	 */
	private String userId;
	/**
	 * Both this field and adPage are created in setupListeners during init. The lifecycle hooks
	 * null-check them because those hooks can run before init.
	 */
	private ActivityAnalytics analytics;
	private ActivityAdPage adPage;

	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, final ImplCallback implCallback) {
		// super.init must run first: it sets activity and callback and reads the appId and appKey
		// that the settings below use.
		super.init(activity, kkkGameInitInfo, implCallback);

        BDGameSDK.initApplication(activity.getApplication());

        // 兼容老版短代 SDK 的 appid 与 appkey
        String[] baiDuOldData = MetaDataUtil.getBaiDuOldData(activity);
        if (baiDuOldData != null) {
            BDGameSDK.oldDKSdkSetting(baiDuOldData[0], baiDuOldData[1]);
            Logger.d("oldappid = " + baiDuOldData[0]  + "   oldappkey" + baiDuOldData[1]);
        }
		
		BDGameSDKSetting settings = new BDGameSDKSetting();
        settings.setAppID(appId);//1) 传入的 appId 类型要是int型
        settings.setAppKey(appKey);//2) 应用的Appkey
        settings.setDomain(BDGameSDKSetting.Domain.RELEASE);
        if (kkkGameInitInfo.isLandScape()) {
            settings.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        } else {
            settings.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        }

        BDGameSDK.init(this.activity, settings, new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Logger.d("onResponse code : " + resultCode + " , desc : " + resultDesc);
                // Any non-zero resultCode is reported as a -1 failure; only 0 counts as success.
                if (resultCode != 0) {
                    implCallback.initOnFinish(-1, "初始化失败");
                } else {
                    implCallback.initOnFinish(0,"初始化成功");
                    // 初始化成功后延时获取公告
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                Message message = new Message();
                                message.what = 1233;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });

		setupListeners(this.activity);

	}

	/**
	 * Called from init. Each call replaces analytics and adPage and re-registers both listeners,
	 * with the switch listener tied to the stored activity.
	 */
	private void setupListeners(Activity activity) {
		analytics = new ActivityAnalytics(activity);
		adPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {

			@Override
			public void onClose() {

			}
		});

        // 切换账号后，该接口被回调
        BDGameSDK.setSuspendWindowChangeAccountListener(this.activity, new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extra) {
                Log.i("123", "BDGameSDK.切换.onResponse");
                // On code 0, the new uid goes to userId and to the shared CommonBackLoginInfo
                // singleton with isChangeUser set. Login success is then reported with "1" as the
                // fourth argument and the float view is requested. Codes -21 and -20 clear userId,
                // and every non-zero code reports reloginOnFinish with 1.
                switch (resultCode) {
                    case 0:
                        userId = BDGameSDK.getLoginUid();
                        CommonBackLoginInfo consumCbli = CommonBackLoginInfo.getInstance();
                        consumCbli.userId = userId;
                        consumCbli.isChangeUser = true;
                        // The login payload carries AppID and the SDK access token, the same shape
                        // that login builds. A JSONException is only printed, so the callback
                        // could receive a partly filled object.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("AppID", appId);
                            object.put("AccessToken", BDGameSDK.getLoginAccessToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onLoginSuccess(userId, userId, object, "1", null);

                        Message message = new Message();
                        message.what = 1234;
                        handler.sendMessage(message);
                        break;
                    case -21:
                        callback.reloginOnFinish(1, "切换账号成功");
                        userId = null;
                        break;
                    case -20:
                        userId = null;
                        callback.reloginOnFinish(1, "切换账号成功");
                        break;

                    default:
                        callback.reloginOnFinish(1, "切换账号成功");
                        break;
                }
            }
        });

        // 用户登录状态失效时回调
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extra) {
                // Only code 0 acts on a lost session: it forgets the uid and reports
                // reloginOnFinish with 3. Other codes are ignored.
                switch (resultCode) {
                    case 0:
                        userId = null;
                        Logger.d("setSessionInvalidListener 用户回话失效");
                        callback.reloginOnFinish(3, "切换账号成功");
                        break;
                    default:
                        break;
                }
            }

        });
	}


    /**
     * Created when the instance is constructed, so it uses that thread's Looper. Message 1233
     * selects the announcement fetch and 1234 the float view, and both read the activity field at
     * the moment the message is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1233) {
                Logger.d("获取公告");
                BDGameSDK.getAnnouncementInfo(activity);
                Logger.d("获取公告end");
            } else if (msg.what == 1234) {

                // showFloatView failures are caught and logged, so a failed float window does not
                // undo the login result already reported.
                try {
                    BDGameSDK.showFloatView(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("showFloatView exception");
                }

            }
        }
    };

	@Override
	public void login(Activity activity) {
		super.login(activity);

        BDGameSDK.login(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Code 0 stores the uid and reports success with null as the fourth argument,
                // unlike the "1" used by the account-switch path. Code -20 and every other code
                // both report onLoginFail(-1).
                switch (resultCode) {
                    case 0:
                        Logger.d("登录成功");
                        userId = BDGameSDK.getLoginUid();

                        JSONObject object = new JSONObject();
                        try {
                            object.put("AppID", appId);
                            object.put("AccessToken", BDGameSDK.getLoginAccessToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.onLoginSuccess(userId, userId, object, null, null);

                        Message message = new Message();
                        message.what = 1234;
                        handler.sendMessage(message);

                        break;
                    case -20:
                        Logger.d("取消登录");
                        callback.onLoginFail(-1);
                        break;
                    default:
                        Logger.d("登录失败");
                        callback.onLoginFail(-1);
                        break;
                }
            }
        });

	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
		super.charge(activity, kkkGameChargeInfo);
		Logger.d("chargeInfo = " + kkkGameChargeInfo.toString());

		final String callBackInfo = kkkGameChargeInfo.getCallBackInfo();

		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(kkkGameChargeInfo.getOrderId());
		payOrderInfo.setProductName(kkkGameChargeInfo.getProductName());
		// Amounts of 100 or more go in as the cent price. Below 100, the price is 0 and the ratio
		// from getRate is set instead. For example, amount 600 gives TotalPriceCent 600, while
		// amount 50 gives TotalPriceCent 0 plus the rate.
		if (kkkGameChargeInfo.getAmount() >= 100) {
            /* 设置支付价格，单位：分 */
			payOrderInfo.setTotalPriceCent(kkkGameChargeInfo.getAmount());
		} else {
            /* 设置支付价格，单位：分 */
			payOrderInfo.setTotalPriceCent(0L);
			/*
			 * 设置兑换与人民币的比例关系
			 */
			payOrderInfo.setRatio(kkkGameChargeInfo.getRate());
		}
		// The game's callBackInfo travels as ext info and userId as the CP uid, so charge relies
		// on login having set userId.
		payOrderInfo.setExtInfo(callBackInfo);
		payOrderInfo.setCpUid(userId);

		Logger.d("payOrderInfo :  CooperatorOrderSerial = " + payOrderInfo.getCooperatorOrderSerial()
					+ "  ProductName = " + payOrderInfo.getProductName()
						+ " TotalPriceCent =  " + payOrderInfo.getTotalPriceCent()
							+ " ExtInfo = " + payOrderInfo.getExtInfo());

		// Codes 0 and -32 both report onPayFinish(0), while -31 and -30 both report -2. The result
		// text is only logged.
		BDGameSDK.pay(activity, payOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                String result = "";
                switch (resultCode) {
                    case 0:
                        result = "支付成功:" + resultDesc;
                        callback.onPayFinish(0);
                        break;
                    case -31:
                        result = "支付失败：" + resultDesc;
                        callback.onPayFinish(-2);
                        break;
                    case -30:
                        result = "取消支付";
                        callback.onPayFinish(-2);
                        break;
                    case -32:
                        result = "订单已经提交，支付结果未知";
                        callback.onPayFinish(0);
                        break;
                }
                Logger.d("支付结果--" + result);
            }
        });

	}

	@Override
	public boolean showExitView(Activity activity) {
		super.showExitView(activity);
		
		// Returns true immediately. exitViewOnFinish arrives only if the SDK fires onGameExit,
		// which also clears userId.
		BDGameSDK.gameExit(activity, new OnGameExitListener() {
			
			@Override
			public void onGameExit() {
				userId = null;
				callback.exitViewOnFinish(0, "退出游戏");
			}
		});
		
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		super.getAdult(activity);
		return false;
	}

	@Override
	public void reLogin(Activity activity) {
		super.reLogin(activity);
		// userId is cleared before login starts, so a re-login that fails leaves no stale uid
		// behind.
		userId = null;

        login(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// Closes the float view shown after login and pauses the ad page.
		BDGameSDK.closeFloatView(activity);
		if (adPage != null) {
			adPage.onPause();
		}
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// On resume the order is analytics, ad page, then the SDK; onPause runs the ad page,
		// analytics, then the SDK.
		if (analytics != null) {
			analytics.onResume();
		}
		if (adPage != null) {
			adPage.onResume();
		}

		BDGameSDK.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		if (adPage != null) {
			adPage.onPause();
		}

		if (analytics != null) {
			analytics.onPause();
		}

		BDGameSDK.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		if (adPage != null) {
			adPage.onStop();
		}
	}

	@Override
	public String getUserId() {
		// Reads the shared CommonBackLoginInfo singleton, which the account-switch listener sets,
		// rather than the userId field.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelName() {
		// Returns a fixed channel name, and getChannelVersion a fixed version string, for callers
		// to report.
		return "duoku";
	}

	@Override
	public String getChannelVersion() {
		return "4.4.7";
	}

	@Override
	public boolean hasExitView() {
		// Returns true, which matches showExitView: that method hands the exit to the SDK's dialog
		// and returns true.
		return true;
	}

	@Override
	public void initGamesApi(Application application) {

	}
}
