/*
 * Implements the InterfaceUser account plugin by delegating login state and identity queries to
 * the DebugWrapper singleton and reporting outcomes as a numeric code plus message. Construction
 * immediately requests SDK initialization on the main thread and passes this object as the
 * adapter, so the other methods run after that setup has been requested. Results reach
 * UserWrapper.onActionResult, mostly through actionResult. Logout and account switching only clear
 * the shared logined flag before reporting. Several methods just log, show a toast or return fixed
 * strings.
 */
package com.peltetra.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.ParamValidator;

public class UserDebug implements InterfaceUser {

	private static final String LOG_TAG = "UserDebug";
	private Context mContext = null;
	/**
	 * Always this object; it is handed to DebugWrapper.initSDK as the adapter.
	 */
	private InterfaceUser mAdapter = null;

	public UserDebug(Context context) {
		mContext = context;
		mAdapter = this;

		// Runs in the constructor, so each new instance requests SDK initialization once, using
		// the developer info held by Wrapper.
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	/**
	 * The init callbacks ignore the SDK's own code: any failure is reported as code 1 and any
	 * success as code 0. A false return from initSDK is also reported as code 1.
	 */
	private void configDeveloperInfo(final Hashtable<String, String> curCPInfo) {
		LogD("configDeveloperInfo(" + curCPInfo.toString() + ")invoked!");

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ILoginCallback callback = new ILoginCallback() {
					@Override
					public void onFailed(int code, String msg) {
						actionResult(1, msg);
					}

					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(0, msg);
					}
				};

				boolean isInited = DebugWrapper.getInstance().initSDK(mContext, "UserDebug", curCPInfo, mAdapter, callback);

				if (!isInited) {
					actionResult(1, "initSDK false");
				}
			}
		});

	}

	/**
	 * Logs only while Wrapper reports debug mode, and routes a logging exception to LogE instead
	 * of letting it propagate.
	 */
	public void LogD(String msg) {
		if (Wrapper.isDebugMode()) {
			try {
				LogUtil.withTag(LOG_TAG).debug(msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}

	/**
	 * Uses the overload that takes the exception only when one is given.
	 */
	public void LogE(String msg, Exception e) {
		if (e == null) {
			LogUtil.withTag(LOG_TAG).error(msg);
		} else {
			LogUtil.withTag(LOG_TAG).error(msg, e);
		}
	}

	/**
	 * Clears the shared flag and reports code 15 only when a user is logged in. Otherwise it only
	 * shows a toast, so no result reaches listeners.
	 */
	public void accountSwitch() {
		LogD("accountSwitch() invoked!");
		ParamValidator.showToast("调用RSDK注销账号接口");
		if(isLogined()) {
			DebugWrapper.getInstance().setLogined(false);
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					actionResult(15, "ACCOUNTSWITCH_SUCCESS");
				}
			});
		}else {
			ParamValidator.showToast("您还未登录，请先登录！");
		}
	}


	/**
	 * Hops through postOnMainThread before calling the listener, whose first argument is always
	 * null.
	 */
	public void actionResult(final int code, final String msg) {
		LogD("actionResult( " + code + ", " + msg + ") invoked!");
		PluginWrapper.postOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserWrapper.onActionResult(null, code, msg);
			}
		});
	}

	/**
	 * Reports code 36 with an empty message when logged in; otherwise it only shows a toast.
	 */
	public void antiAddictionQuery() {
		LogD("antiAddictionQuery() invoked!");
		if(isLogined()) {
			actionResult(36, "");
		}else {
			ParamValidator.showToast("您还未登录，请先登录！");
		}
	}

	/**
	 * Reports code 22 at once on the calling thread, without the main-thread hop that actionResult
	 * adds; param is ignored.
	 */
	public void bindAccount(String param) {
		UserWrapper.onActionResult(null, 22, "");
	}

	public String checkBindPhone() {
		return "1";
	}

	/**
	 * Same direct path as bindAccount, reporting code 1003 with message "1"; param is ignored.
	 */
	public void checkServerState(String param) {
		LogD("checkServerState is invoke！");
		UserWrapper.onActionResult(null, 1003, "1");
	}

	/**
	 * Returns a fixed value that depends on no state.
	 */
	public String customAction() {
		LogD("callStringFuction---->customAction invoked!");
		return "USD_US";
	}

	/**
	 * Mirrors actionResult for keyed custom-function results.
	 */
	public void customFunctionResult(final String key, final String msg) {
		LogD("customFunctionResult( " + key + ", " + msg + ") invoked!");
		PluginWrapper.postOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserWrapper.onCustomFunctionResult(null, key, msg);
			}
		});
	}

	/**
	 * Code 12 is reported only if the positive button is pressed; the negative button just logs.
	 * AlertDialog.Builder needs mContext to be a context that can show a dialog.
	 */
	public void exit() {
		LogD("exit() invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
				dialog.setTitle("退出");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						actionResult(12, "");
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						LogD("exit cancel");
					}
				});
				dialog.show();

			}
		});
	}

	public String funcationRetStringTest() {
		return "User";
	}

	public void funcationTest() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, "funcationTest---User", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public String getLoginUserType() {
		LogD("getLoginUserType() invoked!");
		return DebugWrapper.getInstance().getLoginUserType();
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return DebugWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return DebugWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return DebugWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getUserID() {
		LogD("getUserID() invoked!");
		return DebugWrapper.getInstance().getUserID();
	}

	@Override
	public String getUserIDPrefix() {
		LogD("getUserIDPrefix() invoked!");
		return DebugWrapper.getInstance().getUserIDPrefix();
	}

	@Override
	public String getUserIDWithPrefix() {
		LogD("getUserIDWithPrefix() invoked!");
		return DebugWrapper.getInstance().getUserIDWithPrefix();
	}

	public void hideToolBar() {
		LogD("hideToolBar() invoked!");
		ParamValidator.showToast("调用RSDK隐藏浮窗接口");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public boolean isLogined() {
		LogD("isLogined() invoked!");
		return DebugWrapper.getInstance().isLogined();
	}

	/**
	 * Matches by name against every public method, including inherited ones such as Object's, and
	 * ignores parameter types. For example, "testCustomFunction1" returns true even though it has
	 * two overloads.
	 */
	@Override
	public boolean isSupportFunction(String name) {
		LogD("isSupportFunction(" + name + ") invoked!");
		Method[] methods = UserDebug.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the init callbacks, this forwards the SDK's own code and message unchanged for both
	 * outcomes.
	 */
	@Override
	public void login() {
		LogD("login() invoked!");
		DebugWrapper.getInstance().userLogin(new ILoginCallback() {

			@Override
			public void onFailed(int code, String msg) {
				actionResult(code, msg);
			}

			@Override
			public void onSuccessed(int code, String msg) {
				actionResult(code, msg);
			}
		});
	}

	/**
	 * Unlike accountSwitch, this clears the flag and reports code 7 whether or not a user was
	 * logged in.
	 */
	public void logout() {
		LogD("logout() invoked!");
		DebugWrapper.getInstance().setLogined(false);
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				actionResult(7, "登出成功");
			}
		});

	}

	@Override
	public void setDebugMode(boolean param) {
		LogD("setDebugMode(" + param + ") invoked! it is not used.");
	}

	@Override
	public void setGameUserInfo(GameUserInfo userInfo) {
		LogD("setGameUserInfo() invoked");
	}

	public void showToolBar(final int position) {
		LogD("showToolBar(" + position + ") invoked!");
		ParamValidator.showToast("调用RSDK显示浮窗接口");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void testCallFunction() {
		LogD("testCallFunction invoked!");
	}

	/**
	 * object must be non-null; opt returns null for a missing "data" key instead of throwing.
	 */
	public void testCallFunctionWithStringObject(JSONObject object) {
		LogD("testCallFunctionWithStringParams invoked! object params.data " + object.opt("data"));
	}

	public void testCallFunctionWithStringParams(String params) {
		LogD("testCallFunctionWithStringParams invoked! string params " + params);
	}

	public void testCustomFunction() {
		LogD("调用无参无返回自定义接口成功");
	}

	public void testCustomFunction(String params) {
		LogD("调用有参无返回自定义接口成功" + params);
	}

	public String testCustomFunction1() {
		LogD("调用无参有返回自定义接口成功");
		return "111111";
	}

	/**
	 * Returns its argument unchanged.
	 */
	public String testCustomFunction1(String params) {
		LogD("调用有参有返回自定义接口成功");
		return params;
	}

}
