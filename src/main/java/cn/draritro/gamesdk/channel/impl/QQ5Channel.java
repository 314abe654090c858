/*
 * Adapts the common channel interface to the QQ5Sdk singleton. init passes orientation and app
 * credentials to the SDK and reports completion only when the splash is dismissed. login and
 * reLogin share one lazily created listener that turns SDK login results into ImplCallback success
 * or failure, while charge, exit and role calls forward to the SDK and map its callbacks to result
 * codes. init must run first, because the pay, exit and login callbacks all use the callback field
 * it sets.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.qq5sdk.api.EnterGameCallBack;
import com.qq5sdk.api.ExitCallBack;
import com.qq5sdk.api.LoginCallBack;
import com.qq5sdk.api.PayCallBack;
import com.qq5sdk.api.QQ5Sdk;
import com.qq5sdk.api.SplashDismissCallBack;
import com.qq5sdk.api.SwitchAccountCallBack;
import com.qq5sdk.api.UpdateLevelCallBack;

import org.json.JSONObject;

/**
 * QQ5渠道
 */
public class QQ5Channel implements CommonInterface, IActivityCycle {
	/**
	 * Null until init; the pay, exit and login listener callbacks call it, so any of those firing
	 * before init would have nothing to report to.
	 */
	protected ImplCallback callback;
	private Activity activity;
	/**
	 * One instance is created on first use and reused by both login and reLogin; it holds no state
	 * of its own and reads the outer activity and callback fields.
	 */
	QQ5LoginListener loginListener = null;

	@Override
	public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// Landscape passes 2 to the SDK and portrait passes 1.
		int orientation = (initInfo.isLandScape() ? 2 : 1);
		// Concatenating with "" turns the app id into a String whatever type the metadata helper
		// returns; initOnFinish(0) fires only from the splash dismiss callback, so init completion
		// waits for the splash.
		QQ5Sdk.getInstance().init(activity, orientation, "" + MetaDataUtil.getAppId(activity), MetaDataUtil.getAppkey(activity), false, new SplashDismissCallBack() {
			@Override
			public void onDismiss() {
				callback.initOnFinish(0, "初始化成功");
			}
		});
		// Debug output is forced off here; setDebug is empty, so the SDK debug state cannot be
		// changed later through this class.
		QQ5Sdk.getInstance().setDebugEnabled(false);
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		if (loginListener == null) {
			loginListener = new QQ5LoginListener();
		}
		QQ5Sdk.getInstance().login(activity, loginListener);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		// The SDK receives the order id, the charge mount as a string, the product name, the
		// amount divided by 100 as a string, and the game's callback info.
		QQ5Sdk.getInstance().onPay(activity, chargeInfo.getOrderId(), "" + chargeInfo.getChargeMount(), chargeInfo.getProductName(), "" + chargeInfo.getAmount() / 100, chargeInfo.getCallBackInfo(), new PayCallBack() {
			@Override
			public void success(String msg) {
				// 支付成功
				callback.onPayFinish(0);
			}

			// Failure and cancel both report -2, so callers cannot tell a declined payment from a
			// cancelled one.
			@Override
			public void failed(String errMsg) {
				// 支付失败
				callback.onPayFinish(-2);
			}

			@Override
			public void cancel() {
				// 支付失败
				callback.onPayFinish(-2);
			}
		});
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The SDK takes over the back action and exitViewOnFinish(0) is raised only if it calls
		// exit; returning true tells the caller the channel handled the exit view.
		QQ5Sdk.getInstance().handleBackAction(activity, new ExitCallBack() {
			@Override
			public void exit() {
				callback.exitViewOnFinish(0, "游戏退出");
			}
		});
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean open) {
	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// The account is switched first; only in finish does login run again, with a third
		// argument of false that plain login does not pass.
		QQ5Sdk.getInstance().switchAccount(activity, new SwitchAccountCallBack() {
			@Override
			public void finish() {
				// 注销账号完成，执行登录操作
				if (loginListener == null) {
					loginListener = new QQ5LoginListener();
				}
				QQ5Sdk.getInstance().login(activity, loginListener, false);
			}
		});
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isFloatControlFlowShow) {
		this.activity = activity;
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void roleLogin(Activity activity, final KKKGameRoleData roleData) {
		// Role entry is reported only after the common login flow has stored a user id.
		if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			return;
		}
		// 在带 Looper 的子线程中上报进入游戏
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A worker thread gets its own Looper, and loop() blocks until the success or
				// failed callback quits it; if neither fires, the thread stays in the loop.
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				QQ5Sdk.getInstance().enterGame(roleData.getServerId(), roleData.getServerName(), roleData.getRoleId(), roleData.getRoleName(), roleData.getRoleLevel(), new EnterGameCallBack() {
					@Override
					public void success() {
						looper.quit();
					}

					@Override
					public void failed(String errMsg) {
						looper.quit();
					}
				});
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		// Both level update results are ignored.
		QQ5Sdk.getInstance().updateLevel(roleData.getRoleName(), roleData.getRoleLevel(), new UpdateLevelCallBack() {
			@Override
			public void success() {
			}

			@Override
			public void failed(String msg) {
			}
		});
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
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Activity results are forwarded to the SDK unchanged; the Activity argument is not used.
		QQ5Sdk.getInstance().handlerActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "1.1.0";
	}

	@Override
	public String getChannelName() {
		return "szmy";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	/**
	 * Login success builds an extension JSON with appid, userid and token; SDK failure and user
	 * exit both report -1.
	 */
	class QQ5LoginListener implements LoginCallBack {
		@Override
		public void success(String userId, String userName, String token) {
			JSONObject extendJson = new JSONObject();
			try {
				extendJson.put("appid", "" + MetaDataUtil.getAppId(activity));
				extendJson.put("userid", userId);
				extendJson.put("token", token);
			} catch (Exception e) {
			}
			// If a put threw, the partly filled JSON is still sent; the last two arguments are
			// null, so no change-user flag or handler is supplied.
			callback.onLoginSuccess(userId, userName, extendJson, null, null);
		}

		@Override
		public void failed(String error) {
			callback.onLoginFail(-1);
		}

		@Override
		public void exit() {
			callback.onLoginFail(-1);
		}
	}

}
