/*
 * Connects the framework's channel calls to the SDKApiManager SDK. init reads a game id and key
 * from metadata and starts the SDK with the screen orientation. login caches the user uid, which
 * the three role methods then send with their statistics events, and pay maps the charge info onto
 * a recharge request. The Android lifecycle, activity-result, intent, focus and permission methods
 * forward to the SDK, and isLiveEnabled and startLive expose its live-streaming entry. Results
 * reach the inherited callback as 0 for success, -1 for init or login failure and -2 for payment
 * failure.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.api.KKKCallback;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;

import org.json.JSONObject;

import sdk.yaohaiyou.com.apiinterface.SDKApiManager;
import sdk.yaohaiyou.com.apiinterface.SDKChannelInfo;
import sdk.yaohaiyou.com.apiinterface.SDKRechargeInfo;
import sdk.yaohaiyou.com.apiinterface.SDKUserInfo;
import sdk.yaohaiyou.com.apiinterface.listener.SDKGameLiveCallback;
import sdk.yaohaiyou.com.apiinterface.listener.SDKInitCallBack;
import sdk.yaohaiyou.com.apiinterface.listener.SDKLoginCallBack;
import sdk.yaohaiyou.com.apiinterface.listener.SDKRechargeCallBack;

public class XunLuChannel extends ChannelBase {

	/**
	 * Uid from the latest login callback, set for both normal logins and account switches. It
	 * stays null until the first login succeeds.
	 */
	private String userUid;

	@Override
	public String getChannelVersion() {
		return "4.0";
	}

	@Override
	public String getChannelName() {
		return "xunlu";
	}

	@Override
	public void init(Activity activity, KKKGameInitInfo initInfo,
			IFuseResponse fuseResponse) {
		K3Logger.d(K3LogMode.INIT, "xunlu init");
		super.init(activity, initInfo, fuseResponse);

		// Both values stay null unless the metadata array has exactly two entries; in that case
		// the SDK init is still called, with the nulls.
		String gameId = null;
		String gameKey = null;

		String[] params = MetaDataUtil.getXunLuParams(activity);
		if (params != null && params.length == 2) {
			gameId = params[0];
			gameKey = params[1];
		}

		K3Logger.d(K3LogMode.INIT, "xunlu " + "init. gameId=" + gameId
				+ ", gameKey=" + gameKey);

		SDKApiManager.getInstance().onCreate(XunLuChannel.this.activity);
		// 判断是否为竖版
		int screen_type = 0;
		// screen_type stays 0 for landscape and becomes 1 for portrait, as given by
		// initInfo.isLandScape().
		if (!initInfo.isLandScape()) {
			screen_type = 1;
		} // 初始化
		// Success reports 0 and failure reports -1 to callback.onInit; the SDK's error code and
		// message are only logged.
		SDKApiManager.getInstance().init(XunLuChannel.this.activity, gameId, gameKey,
				new SDKInitCallBack() {

					@Override
					public void initSuccess(int tag,
							SDKChannelInfo sdkChannelInfo, JSONObject map) {
						K3Logger.d(K3LogMode.INIT,
								"xunlu init->success");
						if (callback != null) {
							callback.onInit(0, "初始化成功");
						}
					}

					@Override
					public void initFaile(int code, String errorMsg) {
						K3Logger.d(K3LogMode.INIT,
								"xunlu init->fail. code=" + code + ", msg="
										+ errorMsg);
						if (callback != null) {
							callback.onInit(-1, "初始化失败");
						}
					}

				}, false, screen_type);

	}

	@Override
	public void login(final Activity activity, LoginInfo loginInfo) {
		K3Logger.d(K3LogMode.LOGIN_REGISTER,
				"xunlu login");
		this.activity = activity;
		SDKApiManager.getInstance().login(activity, new SDKLoginCallBack() {

			@Override
			public void loginSuccess(SDKUserInfo sdkUserInfo) {
				K3Logger.d(K3LogMode.LOGIN_REGISTER,
						"xunlu login->success");
				try {
					// userUid is updated before the switch-account check, so after an account
					// switch the role events use the new uid.
					userUid = sdkUserInfo.getUserUid();
					// 判断是否为切换账号返回的值
					if (sdkUserInfo.isSwitchAccount()) {
						K3Logger.d(K3LogMode.LOGIN_REGISTER,
								"xunlu 切换账号回调");
						// An account switch is reported as a logout with code 0 rather than as a
						// login, so no ChannelLoginResult is produced for it.
						if (callback != null) {
							callback.onLogout(0, "切换账号");
						}
					} else {
						// A normal login passes uid, timeStamp and sign to the framework inside
						// the ChannelLoginResult.
						JSONObject loginResult = new JSONObject();
						loginResult.put("uid", sdkUserInfo.getUserUid());
						loginResult.put("timeStamp",
								sdkUserInfo.getTimestamp());
						loginResult.put("sign", sdkUserInfo.getSign());
						if (callback != null) {
							callback.onLogin(0, "渠道登录成功",
									new ChannelLoginResult(loginResult), null);
						}
					}
				} catch (Exception e) {
					// If reading the user info or building the JSON throws, the exception is only
					// printed and callback is never called for this login.
					e.printStackTrace();
				}
			}

			@Override
			public void loginFaile(int errorCode, String errorMsg) {
				K3Logger.d(K3LogMode.LOGIN_REGISTER,
						"xunlu login->fail. code=" + errorCode
								+ ", errorMsg=" + errorMsg);
				if (callback != null) {
					callback.onLogin(-1, "渠道登录失败", null, null);
				}
			}

		});
	}

	@Override
	public void pay(final Activity activity, KKKGameChargeInfo chargeInfo,
			JSONObject signObject) {
		K3Logger.d(K3LogMode.PAY, "xunlu charge");
		this.activity = activity;

		// A null charge info returns without calling the SDK or the callback.
		if (chargeInfo == null) {
			return;
		}

		SDKRechargeInfo rechargeInfo = new SDKRechargeInfo();
		// The amount is divided by 100 before it goes to setMoney, the same scale that X7Channel's
		// pay uses.
		rechargeInfo.setMoney(chargeInfo.getAmount() / 100);
		rechargeInfo.setOutOrderid(chargeInfo.getOrderId());
		rechargeInfo.setPext(chargeInfo.getCallBackInfo());
		rechargeInfo.setProductId(chargeInfo.getProductId());
		rechargeInfo.setProductName(chargeInfo.getProductName());

		rechargeInfo.setRoleId(chargeInfo.getRoleId());
		rechargeInfo.setRoleName(chargeInfo.getRoleName());
		rechargeInfo.setRoleLevel(chargeInfo.getRoleLevel());
		rechargeInfo.setServerId(chargeInfo.getServerId());
		rechargeInfo.setServerName(chargeInfo.getServerName());
		rechargeInfo.setVipLevel(chargeInfo.getVipLevel());

		// Success reports 0 and failure reports -2 to callback.onPayFinish, with no message; the
		// order id passed to rechargeOrderId is ignored.
		SDKApiManager.getInstance().recharge(XunLuChannel.this.activity, rechargeInfo, new SDKRechargeCallBack() {

			@Override
			public void rechargeSuccess(SDKUserInfo sdkUserInfo) {
				K3Logger.d(K3LogMode.PAY,
						"xunlu charge -> rechargeSuccess");
				if (callback != null) {
					callback.onPayFinish(0, null);
				}
			}

			@Override
			public void rechargeFaile(int code, String errorMsg) {
				K3Logger.d(K3LogMode.PAY,
						"xunlu charge -> rechargeFaile");
				if (callback != null) {
					callback.onPayFinish(-2, null);
				}
			}

            @Override
            public void rechargeOrderId(String s) {

            }

        });
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public boolean showExitView(Activity activity) {
		return false;
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		if (roleData != null) {
			// Event type "2" marks role creation. roleLogin sends "1" and roleLevelUpdate sends
			// "4". userUid is the one from the last login and is null until a login succeeds.
			SDKApiManager.getInstance().sendGameStatics(activity, // activity
					"2",
					userUid, // userUid
					roleData.getServerId(), // serverId
					roleData.getServerName(), // serverName
					roleData.getRoleId(), // roleId
					roleData.getRoleName(), // roleName
					roleData.getRoleLevel(), // roleLevel
					roleData.getVipLevel(), // vipLevel
					"0",
					"",
					"");
		}
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		// A null roleData sends nothing, here and in the other two role methods.
		if (roleData != null) {
			SDKApiManager.getInstance().sendGameStatics(activity, // activity
					"1",
					userUid, // userUid
					roleData.getServerId(), // serverId
					roleData.getServerName(), // serverName
					roleData.getRoleId(), // roleId
					roleData.getRoleName(), // roleName
					roleData.getRoleLevel(), // roleLevel
					roleData.getVipLevel(), // vipLevel
					"0",
					"",
					"");
		}
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		if (roleData != null) {
			SDKApiManager.getInstance().sendGameStatics(activity, // activity
					"4",
					userUid, // userUid
					roleData.getServerId(), // serverId
					roleData.getServerName(), // serverName
					roleData.getRoleId(), // roleId
					roleData.getRoleName(), // roleName
					roleData.getRoleLevel(), // roleLevel
					roleData.getVipLevel(), // vipLevel
					"0",
					"",
					"");
		}
	}

	/**
	 * The lifecycle methods from here to onDestroy each pass the activity to the SDK method of the
	 * same name, with no checks.
	 */
	@Override
	public void onStart(Activity activity) {
		SDKApiManager.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		SDKApiManager.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		SDKApiManager.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		SDKApiManager.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		SDKApiManager.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		SDKApiManager.getInstance().onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent) {
		// The activity argument is dropped; the SDK receives only the codes and the intent.
		SDKApiManager.getInstance().onActivityResult(requestCode, resultCode,
				intent);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		SDKApiManager.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		SDKApiManager.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, Integer[] grantResults) {
		// The framework passes boxed Integer results while the SDK takes int[], so each element is
		// unboxed into a new array of the same length. A null array is passed on as null.
		int[] results = null;
		if (grantResults != null) {
			results = new int[grantResults.length];
			for (int i = 0; i < grantResults.length; i++) {
				results[i] = grantResults[i];
			}
		}
		SDKApiManager.getInstance().onRequestPermissionsResult(requestCode,
				permissions, results);
	}

	@Override
	public boolean isLiveEnabled(Activity activity) {
		// Whether the live entry is shown is decided by the SDK's function manager, which is
		// queried again on every call.
		boolean isLiveEnabled = SDKApiManager.getInstance().getFuctionManager()
				.isStartLive();
		K3Logger.d("荀鹿是否开启直播入口：" + isLiveEnabled);
		return isLiveEnabled;
	}

	@Override
	public void startLive(Activity activity, final KKKCallback kkkCallback) {
		K3Logger.d("荀鹿开始直播...");
		boolean isLandscape = false;
		// Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined orientations both
		// pass false.
		int screenOrientation = activity.getResources().getConfiguration().orientation;
		if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		}
		SDKApiManager.getInstance().startLive(activity, isLandscape,
				new SDKGameLiveCallback() {

					// The end of a live session is not reported to the caller.
					@Override
					public void onLiveEnd(String from) {

					}

					@Override
					public void onSuccess() {
						K3Logger.d("荀鹿开始直播成功");
						// instanceof is false for a null kkkCallback, so this test also serves as
						// a null check.
						if (kkkCallback instanceof KKKCallback) {
							kkkCallback.onSuccess("直播成功");
						}
					}

					@Override
					public void onFail(String code, String msg) {
						K3Logger.d("荀鹿开始直播失败");
						if (kkkCallback instanceof KKKCallback) {
							// Failure reports code -1; the SDK's own code and message are not
							// passed on.
							kkkCallback.onFailure("直播失败", -1);
						}
					}
				});
	}

}
