/*
 * Adapts the XunLu channel SDK (SDKApiManager) to the common channel interface. init reads a game
 * id and key from metadata and starts the SDK, while login, charge and the role reports forward to
 * the SDK singleton. The SDK's answers are relayed to the ImplCallback saved by init. Lifecycle,
 * activity result, intent, focus and permission events go straight to the same singleton. Most
 * entry points overwrite the activity field, and callbacks post to the UI thread of whichever
 * activity was stored last. init must run first, because the callbacks in init, login, charge and
 * reLogin all go through the callback it saves.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IActivityCycleExt;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.ICallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONObject;

import sdk.yaohaiyou.com.apiinterface.SDKApiManager;
import sdk.yaohaiyou.com.apiinterface.SDKChannelInfo;
import sdk.yaohaiyou.com.apiinterface.SDKRechargeInfo;
import sdk.yaohaiyou.com.apiinterface.SDKUserInfo;
import sdk.yaohaiyou.com.apiinterface.listener.SDKGameLiveCallback;
import sdk.yaohaiyou.com.apiinterface.listener.SDKInitCallBack;
import sdk.yaohaiyou.com.apiinterface.listener.SDKLoginCallBack;
import sdk.yaohaiyou.com.apiinterface.listener.SDKRechargeCallBack;

/**
 *
 * XunLu 渠道sdk
 *
 */

public class XunLuChannel2 implements CommonInterface, IActivityCycle, IActivityCycleExt,
		IActivityOnRequestPermissionsResult {
	/**
	 * Most recent activity handed to an entry point; SDK callbacks read it through
	 * XunLuChannel2.this when posting to the UI thread, so it must be non-null before any SDK
	 * result arrives.
	 */
	private Activity activity;
	/**
	 * Receiver of init, login, logout and pay results; only init sets it, so it stays null if init
	 * is never called or returns early.
	 */
	protected ImplCallback callback;
	/**
	 * Uid from the latest loginSuccess, including account switches; the role report methods send
	 * it, and it is null until the first login succeeds.
	 */
	String userUid;//登录返回的userId


	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo,
			ImplCallback callback) {
		// A null activity returns before anything is stored, leaving activity and callback unset
		// and the SDK never called.
		if(activity == null){
			return;
		}
		this.activity = activity;
		this.callback = callback;

		String gameId = null,gameKey = null;
		//从配置文件获取游戏key
		String[] params = MetaDataUtil.getXunLuParam(activity);
		// The metadata is used only when it yields exactly two entries, id then key; any other
		// result leaves both null, and they reach the SDK as null.
		if(params != null && params.length == 2){
			gameId = params[0];
			gameKey = params[1];
		}
		Logger.d(LogMode.INIT, "XunLu init. gameId=" + gameId);

		SDKApiManager.getInstance().onCreate(activity);// 传入activity即可。
		// Both init outcomes are re-posted to the UI thread of the stored activity: success
		// reports 0 and failure -1. The SDK's own code and message only reach the log.
		SDKApiManager.getInstance().init(activity, gameId, gameKey, new SDKInitCallBack() {
					@Override
					public void initSuccess(int code, SDKChannelInfo channelInfo, JSONObject jsonObject) {
						Logger.d(LogMode.INIT, "XunLu init->success");
						XunLuChannel2.this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								XunLuChannel2.this.callback.initOnFinish(0, "初始化成功");

							}
						});
					}

					@Override
					public void initFaile(int code, String message) {
						Logger.d(LogMode.INIT, "XunLu init->fail. code=" + code +", msg=" + message);
						XunLuChannel2.this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								XunLuChannel2.this.callback.initOnFinish(-1, "初始化失败");
							}
						});

					}
				}, false, kkkGameInitInfo.isLandScape() ? 0 : 1);//游戏方向 0是横屏 1是竖屏
	}

	@Override
	public void login(Activity activity) {
		Logger.d(LogMode.LOGIN_REGISTER, "XunLu login");
		this.activity = activity;
		// Fresh logins and account switches both arrive through loginSuccess; isSwitchAccount
		// tells them apart.
		SDKApiManager.getInstance().login(activity, new SDKLoginCallBack() {
            @Override
            public void loginSuccess(SDKUserInfo sdkUserInfo) {
				Logger.d(LogMode.LOGIN_REGISTER, "XunLu login->success");

                try {
					// The uid is stored before the branch, so a switched account also replaces the
					// userUid used by the role reports.
					userUid = sdkUserInfo.getUserUid();
					// 是否是账号切换回调
                    if (sdkUserInfo.isSwitchAccount()) {
						Logger.d(LogMode.LOGIN_REGISTER, "XunLu 切换账号回调");
                        XunLuChannel2.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.logoutOnFinish(0, "切换账号");
                            }
                        });
                    } else {
                    	// A fresh login hands uid, timestamp and sign as JSON to onLoginSuccess
                    	// with two empty strings first. It is called directly on the SDK callback
                    	// thread, not posted to the UI thread.
                    	JSONObject obj = new JSONObject();
                    	obj.put("uid", sdkUserInfo.getUserUid());
                        obj.put("timeStamp", sdkUserInfo.getTimestamp());
                        obj.put("sign", sdkUserInfo.getSign());
                        callback.onLoginSuccess("", "", obj, null,null);
                    }
                } catch (Exception e) {
                    // Any exception here is only printed, so neither a logout nor a login success
                    // is reported for that event.
                    e.printStackTrace();
                }
            }

            @Override
            public void loginFaile(int s, String msg) {
				Logger.d(LogMode.LOGIN_REGISTER, "XunLu login->fail. code=" + s +", errorMsg=" + msg);

                // Every failure maps to onLoginFail(-1) whatever the SDK code was; code and
                // message only reach the log.
                XunLuChannel2.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoginFail(-1);
                    }
                });
            }
        });
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		// No adult check is made; this channel always answers false.
		return false;
	}

	@Override
	public void setDebug(boolean b) {

	}

	@Override
	public void charge(final Activity activity, final KKKGameChargeInfo kkkGameChargeInfo) {
		Logger.d(LogMode.PAY, "XunLu charge");
		this.activity = activity;
		// A null charge info returns before any SDK call, so no pay result is reported at all.
		if (kkkGameChargeInfo == null)
			return;

		SDKRechargeInfo sdkRechargeInfo = new SDKRechargeInfo();
		// The game amount is divided by 100 to give yuan, so an amount of 600 becomes 6.
		sdkRechargeInfo.setMoney(kkkGameChargeInfo.getAmount() / 100);//金额,单位:元
		sdkRechargeInfo.setOutOrderid(kkkGameChargeInfo.getOrderId());
		sdkRechargeInfo.setPext(kkkGameChargeInfo.getCallBackInfo());//透传参数
		sdkRechargeInfo.setProductId(kkkGameChargeInfo.getProductId());//产品ID
		sdkRechargeInfo.setProductName(kkkGameChargeInfo.getProductName());//产品名称
		sdkRechargeInfo.setRoleId(kkkGameChargeInfo.getRoleId());//角色ID
		sdkRechargeInfo.setRoleName(kkkGameChargeInfo.getRoleName());//角色名称
		sdkRechargeInfo.setRoleLevel(kkkGameChargeInfo.getRoleLevel());//角色等级
		sdkRechargeInfo.setServerId(kkkGameChargeInfo.getServerId());//服务器ID
		sdkRechargeInfo.setServerName(kkkGameChargeInfo.getServerName());//服务器名称
		sdkRechargeInfo.setVipLevel(kkkGameChargeInfo.getVipLevel());//vip等级

		// Success reports onPayFinish(0) and failure onPayFinish(-2), both posted to the UI thread
		// of the stored activity; the order id callback does nothing.
		SDKApiManager.getInstance().recharge(activity, sdkRechargeInfo,new SDKRechargeCallBack() {

			@Override
			public void rechargeSuccess(SDKUserInfo sdkUserInfo) {
				XunLuChannel2.this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Logger.d(LogMode.PAY, "XunLu charge -> rechargeSuccess");

						callback.onPayFinish(0);
					}
				});

			}

			@Override
			public void rechargeOrderId(String s) {

			}

			@Override
			public void rechargeFaile(int i, String s) {
				XunLuChannel2.this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Logger.d(LogMode.PAY, "XunLu charge -> rechargeFaile");

						callback.onPayFinish(-2);
					}
				});
			}
		});
	}

	@Override
	public void reLogin(Activity activity) {
		Logger.d(LogMode.LOGIN_REGISTER, "XunLu reLogin");

		this.activity = activity;
		// Re-login never reaches the SDK; it reports a logout with code 0 at once, on the caller's
		// thread.
		callback.logoutOnFinish(0, "切换账号");
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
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
	public String getUserId() {
		// Returns the shared login info's userId, not the uid saved from this SDK's login.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {

	}

	@Override
	public String getChannelVersion() {
		return "4.0";
	}

	@Override
	public String getChannelName() {
		return "xunlu";
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		if(kkkGameRoleData != null){
			// The three role events share one SDK call and differ only in the event code string:
			// creation sends "2", role login "1" and level change "4". Null role data sends
			// nothing.
			SDKApiManager.getInstance().sendGameStatics(activity, "2", userUid, kkkGameRoleData.getServerId(), kkkGameRoleData.getServerName(),
					kkkGameRoleData.getRoleId(), kkkGameRoleData.getRoleName(), kkkGameRoleData.getRoleLevel(),
					kkkGameRoleData.getVipLevel(), "0", "","");
		}
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		if(kkkGameRoleData != null){
			SDKApiManager.getInstance().sendGameStatics(activity, "1", userUid, kkkGameRoleData.getServerId(), kkkGameRoleData.getServerName(),
					kkkGameRoleData.getRoleId(), kkkGameRoleData.getRoleName(), kkkGameRoleData.getRoleLevel(),
					kkkGameRoleData.getVipLevel(), "0", "", "");
		}
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		if(kkkGameRoleData != null){
			SDKApiManager.getInstance().sendGameStatics(activity, "4", userUid, kkkGameRoleData.getServerId(), kkkGameRoleData.getServerName(),
					kkkGameRoleData.getRoleId(), kkkGameRoleData.getRoleName(), kkkGameRoleData.getRoleLevel(),
					kkkGameRoleData.getVipLevel(), "0", "", "");
		}
	}

	@Override
	public void onStart(Activity activity) {
		// Lifecycle callbacks forward to the SDK singleton one to one and do not store the
		// activity.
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
	public void onActivityResult(Activity activity, int i, int i1, Intent intent) {
		// Only request code, result code and intent are forwarded; the activity argument is
		// dropped.
		SDKApiManager.getInstance().onActivityResult(i, i1, intent);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		SDKApiManager.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {

	}

	@Override
	public void onRequestPermissionsResult(int i, String[] strings, Integer[] integers) {
		// The boxed grant results are unboxed one by one into the int[] the SDK expects. A null
		// array is passed on as null. Each element must be non-null, because unboxing a null
		// throws NullPointerException.
		int[] granter = null;
		if (integers != null) {
			granter = new int[integers.length];
			for (int j = 0; j < integers.length; j++) {
				granter[j] = integers[j];
			}
		}
		SDKApiManager.getInstance().onRequestPermissionsResult(i, strings, granter);
	}

	/**直播相关*************************************/

	/**
	 * 是否开启直播入口
	 */
	public static boolean startLiveEnable() {
		// Static, so it needs no channel instance; it asks the SDK's function manager whether the
		// live entry is on, logs the answer and returns it.
		boolean recordEnable = SDKApiManager.getInstance()
				.getFuctionManager().isStartLive();
		Logger.d("荐鹿是否开启直播入口：" + recordEnable);
		return recordEnable;
	}

	public static void startLive(final Activity activity, final Object callback) {
		Logger.d("荐鹿开始直播...");
		// Landscape is read from the activity's current configuration; any other orientation value
		// counts as not horizontal.
		boolean isHorizontal = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// callback must be an ICallback, because it is cast when the SDK reports success or
		// failure; onLiveEnd does nothing.
		SDKApiManager.getInstance().startLive(activity, isHorizontal, new SDKGameLiveCallback() {
			@Override
			public void onSuccess() {
				Logger.d("荐鹿开始直播成功");
				((ICallback) callback).onSuccess("直播成功");
			}

			@Override
			public void onLiveEnd(String s) {

			}

			@Override
			public void onFail(String s, String s1) {
				Logger.d("荐鹿开始直播失败");
				((ICallback) callback).onFailure("直播失败", -1);
			}
		});
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes go straight to the SDK, and no activity is stored.
        SDKApiManager.getInstance().onWindowFocusChanged(hasFocus);
    }
}
