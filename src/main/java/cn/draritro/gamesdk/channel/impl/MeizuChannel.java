/*
 * Adapts the host SDK's channel interfaces to MzGameCenterPlatform and reports each outcome
 * through the ImplCallback handed to init. initGamesApi must run first, because it loads the app
 * id and key that init checks. A successful init creates the game bar that the resume, pause and
 * destroy hooks drive. Login chains the platform login, an age query and, when needed, identity
 * verification before reporting success. getOrderId fills the shared order fields and stores the
 * server-returned signature, which charge then reads, so getOrderId has to precede each charge.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.meizu.gamesdk.model.callback.MzAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.GameRoleInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAuthInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuChannel implements CommonInterface, IActivityCycle, IApplication, IOrder {
	
	/**
	 * Replaced by most entry points, so the auth and verification callbacks use whichever activity
	 * made the last call.
	 */
	private Activity activity;
	protected ImplCallback callback;
	/**
	 * These defaults are cleared and then refilled from the server response in getOrderId before
	 * charge sends them.
	 */
	private String sign = "";
	private String signType = "MD5";
	private int buyCount = 1; //购买数量
	/**
	 * Overwritten with the current time in milliseconds by getOrderId, so the server request and
	 * the MzBuyInfo carry the same value.
	 */
	private long createTime = 1385452122L;
	private String cpUserInfo = "ok";
	private String orderAmount= "";
	private String productId= "" ;
	private String productSubject= "" ;
	private String productBody= "xxx" ;
	private String productUnit= "xxx" ;
	private String perPrice= "" ;
	/**
	 * Both are loaded in initGamesApi; before that appKey is null and init fails.
	 */
	private String appId;
	private String appKey;
	private MzAccountInfo accountInfo;
	/**
	 * Set only on a successful login and sent as the user uid in both the order JSON and
	 * MzBuyInfo.
	 */
	private String uid;
	private String session;
	/**
	 * Filled by the age query, or set to 0 when verification is declined, then reported in the
	 * login data.
	 */
	private int age;
	private int payType;
	/**
	 * Stays null unless init passed its parameter check, which is why each lifecycle hook tests
	 * it.
	 */
	private MzGameBarPlatform gameBar;
	
	@Override
	public void init(Activity activity, KKKGameInitInfo gameInitData, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		Logger.d("mz init. appid=" + appId + ", appkey=" + appKey);
		// TextUtils.isEmpty also treats a null appKey as empty, so init fails here if initGamesApi
		// never ran.
		if (TextUtils.isEmpty(appKey) || "0".equals(appId)) {
			Logger.d("mz init -> fail. 参数错误");
			callback.initOnFinish(-1, "初始化失败，参数错误");
		} else {
			Logger.d("mz init -> success");
			gameBar = new MzGameBarPlatform(activity, 4);
			gameBar.onActivityCreate();
			callback.initOnFinish(0, "初始化成功");
		}
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		Logger.d("mz login");
		MzGameCenterPlatform.login(activity, new MzLoginListener() {

			@Override
			public void onLoginResult(int code, MzAccountInfo accountInfo, String msg) {
				Logger.d("mz login -> onLoginResult code=" + code);
				// Code 0 continues to the age check rather than finishing login; code 2 and any
				// other code both report -1.
				switch (code) {
				case 0:
					MeizuChannel.this.accountInfo = accountInfo;
					uid = accountInfo.getUid();
					session = accountInfo.getSession();
					Logger.d("mz login -> onLoginResult. 登录成功！\r\n 用户名：" + accountInfo.getName() + "\r\n Uid："
							+ accountInfo.getUid());
					queryAuthInfo();
					break;
				case 2:
					Logger.d("mz login -> onLoginResult. 用户取消登陆操作");
					callback.onLoginFail(-1);
					break;
				default:
					Logger.d("mz login -> onLoginResult. 登录失败:" + msg);
					callback.onLoginFail(-1);
					break;
				}
			}
		});
	}
	
	/**
	 * Sends uid, session_id and age to the host as a JSON object; the second argument is an empty
	 * string and the last two are null.
	 */
	private void finishLogin(){
		if (accountInfo != null) {
			JSONObject data = new JSONObject();
			try {
				data.put("uid", uid);
				data.put("session_id", session);
				data.put("age", age);
				Logger.d("hasCheck=true;" + 11111);
				callback.onLoginSuccess(uid, "", data, null, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Logger.d("登录失败 MzAccountInfo = null");
			callback.onLoginFail(-1);
		}
	}
	
	/**
	 * On success, type 1 supplies the age and completes login, while type 0 starts identity
	 * verification.
	 */
	private void queryAuthInfo() {
		if (accountInfo != null) {
	        MzGameCenterPlatform.getMzAuthInfo(activity, appId, accountInfo, new MzAuthInfoListener() {
	            @Override
	            public void onSuccess(int type, MzAuthInfo authInfo) {
	                if (type == 1) { //已实名认证并返回了年龄
	                    Logger.d("getMzAuthenticationInfo success age : " + authInfo.getAge());
	                    age = authInfo.getAge();
	    				finishLogin();
	                } else if (type == 0) { //未实名认证
	                    authenticateId();
	                }
	            }

	            @Override
	            public void onFailed(int code, String msg) {
	                Logger.d("getMzAuthenticationInfo fail code : " + code + " , msg : " + msg);
	    			callback.onLoginFail(-1);
	            }

	        });
		}
	}
	
	/**
	 * Success queries the age again, and code 2 completes login with age 0.
	 */
	private void authenticateId() {
        MzGameCenterPlatform.authenticateID(activity, new MzAuthenticateListener() {
            @Override
            public void onAuthenticateIDResult(int code, String msg) {
                Logger.d("onAuthenticateIDResult code : " + code + " , msg : " + msg);
                switch (code) {
                    case 0: // 实名制认证成功
                		//查询年龄认证信息
                		Logger.d("实名成功");
                		queryAuthInfo();
                        break;
                    case 2: // 实名制认证取消
                    	age = 0;
                    	finishLogin();
                        break;
                    default: // 实名制认证失败
                        // Any other result code reopens verification, so the user is asked again
                        // until it succeeds or returns code 2.
                        authenticateId();
                        break;
                }
            }
        });
    }

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		Logger.d("mz relogin");
		// Reports a successful switch as soon as the logout callback fires, whatever code it
		// carries.
		MzGameCenterPlatform.logout(activity, new MzLoginListener() {

			@Override
			public void onLoginResult(int code, MzAccountInfo accountInfo, String msg) {
				Logger.d("mz relogin -> onLoginResult");
				callback.logoutOnFinish(0, "切换成功");
			}
		});
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		Logger.d("mz charge");
		String orderId = chargeInfo.getOrderId();
		// Only the order id comes from chargeInfo; every other value comes from fields that
		// getOrderId set for this order.
		MzBuyInfo mzBuyInfo = new MzBuyInfo()
				.setBuyCount(buyCount)
				.setCpUserInfo(cpUserInfo)
				.setOrderAmount(orderAmount)
				.setOrderId(orderId)
				.setPerPrice(perPrice)
				.setProductBody(productBody)
				.setProductId(productId)
				.setProductSubject(productSubject)
				.setProductUnit(productUnit)
				.setSign(sign)
				.setSignType(signType)
                .setCreateTime(createTime)
                .setAppid(appId)
				.setUserUid(uid).setPayType(payType);
		MzGameCenterPlatform.payOnline(this.activity, mzBuyInfo.toBundle(), new MzPayListener() {
			@Override
			public void onPayResult(int code, Bundle bundle, String msg) {
				// Code 0 maps to 0; code 2 and every other code map to -2, and only code 0 parses
				// the returned bundle.
				switch (code) {
				case 0:
					MzBuyInfo mzBuyInfo = MzBuyInfo.fromBundle(bundle);
					Logger.d("支付成功 : " + mzBuyInfo.toString());
					callback.onPayFinish(0);
					break;
				case 2:
					callback.onPayFinish(-2);
					break;
				default:
					Logger.d("支付失败 : " + msg + " , code = " + code);
					callback.onPayFinish(-2);
					break;
				}
			}
		});
	}

	@Override
	public void setDebug(boolean enabled) {
		
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		MzGameCenterPlatform.exitSDK(activity, new MzExitListener() {

			@Override
			public void callback(int code, String msg) {
				if (code == 1) {
					callback.exitViewOnFinish(0, "游戏退出");
				} else if (code == 2) {
					callback.exitViewOnFinish(-1, "继续游戏");
				}
			}
		});
		// Returning true signals that the channel shows its own exit dialog, which matches
		// hasExitView.
		return true;
	}

	@Override
	public void controlFlow(Activity activity, boolean isEnable) {
		
	}

	@Override
	public String getChannelVersion() {
		return "7.4.0_P";
	}

	@Override
	public String getChannelName() {
		return "mz";
	}

	@Override
	public String getUserId() {
		// Reads the shared login singleton rather than the uid field stored here.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}
	
	@Override
	public void initGamesApi(Application application) {
		// Concatenating with "" turns the metadata id into the string that init compares against
		// "0".
		appId = ""+MetaDataUtil.getAppId(application);
		appKey = MetaDataUtil.getAppkey(application);
		MzGameCenterPlatform.init(application, appId, appKey);
	}
	
	@Override
	public void attachBaseContext(Application application, Context paramContext) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		// Passes the destroy event to the game bar only when init created it.
		if (gameBar != null) {
			gameBar.onActivityDestroy();
		}
	}
	
	@Override
	public void onStart(Activity paramActivity) {
		
	}
	
	@Override
	public void onRestart(Activity paramActivity) {
		
	}
	
	@Override
	public void onResume(Activity activity) {
		if (gameBar != null) {
			gameBar.onActivityResume();
		}
	}
	
	@Override
	public void onPause(Activity activity) {
		if (gameBar != null) {
			gameBar.onActivityPause();
		}
	}
	
	@Override
	public void onStop(Activity paramActivity) {
		
	}
	
	@Override
	public void onActivityResult(Activity paramActivity,
			int paramInt1, int paramInt2, Intent paramIntent) {
		
	}
	
	@Override
	public void onNewIntent(Activity paramActivity, Intent paramIntent) {
		
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		submitRole(activity, roleData);
	}
	
	/**
	 * Shared by role login, creation and level-up, so every role event sends the same set of
	 * fields.
	 */
	private void submitRole(Activity activity, KKKGameRoleData roleData) {
		try {
            GameRoleInfo info = new GameRoleInfo();
            info.setRoleId(roleData.getRoleId());
            info.setRoleName(roleData.getRoleName());
            info.setRoleZone(roleData.getServerId());
            // Level and VIP level must be decimal integer strings; a NumberFormatException is not
            // caught here and reaches the caller.
            info.setRoleLevel(Integer.parseInt(roleData.getRoleLevel()));
            info.setRoleVip(Integer.parseInt(roleData.getVipLevel()));
            MzGameCenterPlatform.submitRoleInfo(activity, info.toBundle());
        } catch (ParamsException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		submitRole(activity, roleData);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		submitRole(activity, roleData);
	}
	
	/**
	 * Prepares the channel's order fields, sends them to the host server through ImplCallback and
	 * keeps any returned signature for charge.
	 */
	@Override
	public void getOrderId(Activity activity, final KKKGameChargeInfo chargeInfo, final IRequestCallback requestCallback) {
		if (TextUtils.isEmpty(chargeInfo.getProductId())) {
			chargeInfo.setProductId("1");
		}
		// Clearing these keeps a signature from an earlier order from being reused when the
		// response lacks one.
		sign = null;
        signType = null;
		try {
			// The amount is divided by 100 for both values, and because buyCount is 1 the total
			// equals the unit price.
			orderAmount = "" + chargeInfo.getAmount() / 100;
			productId = chargeInfo.getProductId();
			perPrice = "" + chargeInfo.getAmount() / 100;
			// Amounts of 1 or more use pay type 0 and a purchase subject; anything smaller uses
			// pay type 1 with a top-up subject.
			if (chargeInfo.getAmount() >= 1) {
				payType = 0;
				if (!TextUtils.isEmpty(chargeInfo.getDes())) {
					productSubject = "购买" + chargeInfo.getDes();
				} else {
					// Without a description, an amount of 600 and a rate of 10 give 600 / 100 * 10
					// = 60, followed by the product name.
					productSubject = "购买" + chargeInfo.getAmount() / 100 * chargeInfo.getRate() + chargeInfo.getProductName();
				}
			} else {
				payType = 1;
				productSubject = "充值" + chargeInfo.getProductName();
			}
			JSONObject jsonObj = new JSONObject();
			createTime = System.currentTimeMillis();
			jsonObj.put("app_id", appId);
			jsonObj.put("buy_amount", "" + buyCount);
			jsonObj.put("create_time", "" + createTime);
			jsonObj.put("pay_type", "" + payType);
			jsonObj.put("product_body", productBody);
			jsonObj.put("product_id", productId);
			jsonObj.put("product_subject", productSubject);
			jsonObj.put("product_per_price", perPrice);
			jsonObj.put("product_unit", productUnit);
			jsonObj.put("uid", uid);
			jsonObj.put("user_info", cpUserInfo);
			jsonObj.put("total_price", orderAmount);
			// The keys mirror the MzBuyInfo fields that charge sends, so the server signs the same
			// values.
			callback.getOrderId(jsonObj, chargeInfo, new IRequestCallback() {
				@Override
				public void onResponse(ResultInfo resultInfo) {
					if (resultInfo != null) {
						if (!TextUtils.isEmpty(resultInfo.data)) {
							try {
								JSONObject js = new JSONObject(resultInfo.data);
								// The presence of ext_channel_resp marks the order as accepted;
								// sign and sign_type are read from inside it when present.
								if (js.has("ext_channel_resp")) {
									chargeInfo.setState(true);
									js = js.getJSONObject("ext_channel_resp");
									if (js.has("sign")) {
										sign = js.getString("sign");
									}
									if (js.has("sign_type")) {
										signType = js.getString("sign_type");
									}
								} else {
									chargeInfo.setState(false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The message is copied even if parsing failed; after a parse error the
						// state is left as it was.
						chargeInfo.setMsg(resultInfo.msg);
					}
					// The caller is always answered, even when resultInfo is null.
					requestCallback.onResponse(resultInfo);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
