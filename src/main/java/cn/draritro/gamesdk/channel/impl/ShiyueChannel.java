/*
 * Connects the game-side CommonInterface to the Syyx static API, with optional TeaAgent event
 * tracking. init stores the activity and ImplCallback, reads four tracking parameters from
 * metadata and starts Syyx. It also records the orientation in the LoginInfo that login later
 * passes to Syyx.login, and initialises TeaAgent only when the fourth parameter parses as true.
 * Login, payment and exit results come back through anonymous listeners that call the stored
 * ImplCallback, and the account id is read from the static AppConfig.Account_id. Role reports use
 * types 301, 302 and 303 for create, login and level-up, and lifecycle hooks forward to Syyx and,
 * when tracking is on, to TeaAgent.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.shiyue.game.common.ApiListenerInfo;
import com.shiyue.game.common.ExitListener;
import com.shiyue.game.common.InitListener;
import com.shiyue.game.common.LoginMessageInfo;
import com.shiyue.game.common.RegisterMessage;
import com.shiyue.game.common.Syyx;
import com.shiyue.game.common.UserApiListenerInfo;
import com.shiyue.game.config.AppConfig;
import com.shiyue.game.pay.SjyxPaymentInfo;
import com.shiyue.game.user.LoginInfo;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiyueChannel implements CommonInterface, IActivityCycle {

	private final static String logTag = null;

	private Activity activity;
	/**
	 * Created in init and handed to Syyx.login, so login must follow init.
	 */
	private LoginInfo loginInfo;

	/**
	 * Gates every TeaAgent and EventUtils call; it is false unless the metadata array is present
	 * and params[3] parses as true.
	 */
	private boolean toutiaoEnabled; // 头条是否接入
	private String toutiaoAppName; // 头条appName
	private String toutiaoAid; // 头条的aid
	private String toutiaoChannel; // 头条的channel

	private ImplCallback callback;
	private boolean debugMode = false;

	@Override
	public void init(final Activity activity, KKKGameInitInfo gameInitInfo, final ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;

		// 是不是接入头条
		String[] params = MetaDataUtil.getTouTiaoEventTrackingParams(activity);
		// Indexes 0 to 3 are read, so a non-null array needs at least four elements;
		// Boolean.parseBoolean gives true only for "true" in any letter case.
		if (params != null) {
			this.toutiaoAppName = params[0];
			this.toutiaoAid = params[1];
			this.toutiaoChannel = params[2];
			Logger.d("params[3] = " + params[3]);
			this.toutiaoEnabled = Boolean.parseBoolean(params[3]);
			Logger.d("AppLog.init() toutiaoAppName = " + toutiaoAppName + 
					",toutiaoAid = " + toutiaoAid + ",toutiaoAid = " + toutiaoChannel + 
					",isSyToutiao = " + toutiaoEnabled);
		} else {
			this.toutiaoEnabled = false;
		}

		loginInfo = new LoginInfo();
		Syyx.initInterface(activity, activity.getApplication(), false, new InitListener() {

			@Override
			public void initSuccess(String msg) {
				Logger.d("SDK初始化成功:" + msg);
				// Init success is reported as 0 and failure as -1; the real-name callbacks do
				// nothing.
				callback.initOnFinish(0, "初始化成功");
			}

			@Override
			public void initFail(String msg) {
				Logger.d("SDK初始化失败:" + msg);
				callback.initOnFinish(-1, "初始化失败");
			}

			@Override
			public void realNameSuccess(int age) {
			}

			@Override
			public void realNameFail(int age) {
			}
		});

		if (gameInitInfo.isLandScape()) {
			Logger.d("landscape");
			// The orientation string only takes effect when login passes loginInfo to Syyx.login.
			loginInfo.setOritation("landscape");
		} else {
			Logger.d("isportrait");
			loginInfo.setOritation("isportrait");
		}
		Logger.d(loginInfo.toString());

		Syyx.applicationInit(activity);

		// 设置注销监听;
		Syyx.setUserListener(new UserApiListenerInfo() {
			
			@Override
			public void onLogout(Object response) {
				// Logout from Syyx is only logged; ImplCallback is not told of it.
				super.onLogout(response);
				Logger.d("onLogout");
			}
		});

		// 初始化头条
		if (this.toutiaoEnabled) {
			// toutiaoAid must be an integer string; otherwise Integer.parseInt throws and the
			// exception escapes init after Syyx has already been started.
			TeaAgent.init(TeaConfigBuilder.create(activity)
					.setAppName(this.toutiaoAppName)
					.setChannel(this.toutiaoChannel)
					.setAid(Integer.parseInt(this.toutiaoAid))
					.createTeaConfig());
			

			Logger.d("AppLog.setRegister(cell phone register)");
		}
	}

	@Override
	public void login(final Activity activity) {
		Syyx.login(activity, loginInfo, new ApiListenerInfo(){

			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				if (response != null) {
					
					// The response is cast to LoginMessageInfo, but the uid comes from the static
					// AppConfig.Account_id, not from the response.
					LoginMessageInfo loginMessageInfo = (LoginMessageInfo) response;
					String loginResult = loginMessageInfo.getResult();
					String msg = loginMessageInfo.getMessage();
					String userName = loginMessageInfo.getUserName();
					String uid = AppConfig.Account_id;
					String timeStamp = loginMessageInfo.getTimestamp();
					String tick = loginMessageInfo.getToken();
					Logger.d("登录结果：" + loginResult + "|msg:"
							+ msg + "|username:" + userName + "|uid:"
							+ uid + "|timeStamp:" + timeStamp);
					Logger.d("tick" + tick);
					// A "success" result calls onLoginSuccess; any other result calls
					// onLoginFail.
					if (loginResult.equals("success")) {
						// The bundle carries the timestamp, account id and token under the keys
						// ts, account and tick.
						JSONObject bundle = new JSONObject();
						try {
							bundle.put("ts", timeStamp);
							bundle.put("account", uid);
							bundle.put("tick", tick);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						callback.onLoginSuccess(uid, "", bundle, null, null);
					} else {
						callback.onLoginFail(-1);
					}

					// The tracking user id is set on every non-null response, whether login
					// succeeded or not.
					if (toutiaoEnabled) {
						TeaAgent.setUserUniqueID(uid);
						Logger.d("AppLog.setUserUniqueID()");
					}
				}
			}

			@Override
			public void onRegistSucces(Object response) {
				if (toutiaoEnabled) {
					// Registration is reported to EventUtils only when tracking is on, and the
					// response is cast to RegisterMessage only in that branch.
					RegisterMessage rm = (RegisterMessage) response;
					Logger.d("onRegistSucces  result = " + rm.getResult() + " method =" + rm.getRegisterMethod());
					
					EventUtils.setRegister(rm.getRegisterMethod(), true);
					
					Logger.d("AppLog.setRegister(account register)");
				}
				super.onRegistSucces(response);
			}

			@Override
			public void onRegistFail(String response) {
				super.onRegistFail(response);
			}
			
		});
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		SjyxPaymentInfo pay = new SjyxPaymentInfo();
		pay.setExtraInfo(chargeInfo.getCallBackInfo());
		pay.setServerId(chargeInfo.getServerId());
		// Uses float division and sends a string, so 650 becomes "6.5" and 600 becomes "6.0".
		pay.setAmount(String.valueOf(chargeInfo.getAmount()/100.0f));
		pay.setSubject(chargeInfo.getDes());
		pay.setNotifyUrl(chargeInfo.getChannelNotifyUrl());
		pay.setProductId(chargeInfo.getProductId());
		pay.setRoleid(chargeInfo.getRoleId());
		pay.setAccountId(AppConfig.Account_id);
		// Only onSuccess is overridden; a null response or any other outcome produces no
		// onPayFinish call here.
		Syyx.payment(activity, pay, new ApiListenerInfo() {
			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				if (response != null) {
					Logger.d("充值成功:" + response.toString());
					callback.onPayFinish(0);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity) {
		// Clears the tracking user id and then calls login directly, without a Syyx logout.
		if (toutiaoEnabled) {
			TeaAgent.setUserUniqueID
			(null);
		}
		this.login(activity);
	}

	@Override
	public boolean showExitView(Activity activity) {
		Syyx.exit(activity, new ExitListener() {
			
			@Override
			public void ExitSuccess(String msg) {
				// Only the message "exit" finishes the exit: it reports to the callback, sets two
				// AppConfig flags to 3 and ends the process with System.exit(0), so nothing after
				// that runs.
				if ("exit".equals(msg)) {
					callback.exitViewOnFinish(0, "退出游戏");
					AppConfig.IsLogin = 3;
					AppConfig.IfService = 3;
					System.exit(0);
				}
			}
			
			@Override
			public void fail(String msg) {
			}
		});
		
		return true;
	}

	@Override
	public void onDestroy(Activity activity) {
		// Tears down both the activity-level and the application-level parts of Syyx.
		Syyx.onDestroy(activity);
		Syyx.applicationDestroy(activity);
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean arg0) {
		this.debugMode = arg0;
	}
	
	@Override
	public boolean showPersonView(Activity arg0) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean arg1) {

	}

	/**
	 * kkkGameRoleData must be non-null, since each getter is called without a check; the account
	 * id comes from AppConfig.
	 */
	private void submitRoleData(Activity activity, int dataType, KKKGameRoleData kkkGameRoleData) {

		HashMap<String, String> perUnit = new HashMap<String, String>();
		perUnit.put("role_name", kkkGameRoleData.getRoleName()); // 角色名
		perUnit.put("role_id", kkkGameRoleData.getRoleId()); // 角色ID
		perUnit.put("account", AppConfig.Account_id); // 用户ID
		perUnit.put("role_level", kkkGameRoleData.getRoleLevel()); // 角色等级
		perUnit.put("srv_id", kkkGameRoleData.getServerId()); // 服务器ID
		perUnit.put("srv_name", kkkGameRoleData.getServerName()); // 服务器名称

		Syyx.setExtData(activity, perUnit, dataType);
	}

	@Override
	public String getUserId() {
		return AppConfig.Account_id;
	}

	@Override
	public String getChannelVersion() {
		return "1.3.0";
	}

	@Override
	public String getChannelName() {
		return "shiyue";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
		submitRoleData(activity, 302, kkkGameRoleData);

	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		submitRoleData(activity, 301, kkkGameRoleData);
		Logger.d("角色创建");
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		submitRoleData(activity, 303, kkkGameRoleData);
	}

	/**
	 * onStart does nothing, while onRestart, onResume and onPause also refresh the stored activity
	 * before forwarding.
	 */
	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		Syyx.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		if (toutiaoEnabled) {
			TeaAgent.onResume(activity);
			Logger.d("AppLog.onResume()");
		}
		Syyx.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		if (toutiaoEnabled) {
			TeaAgent.onPause(activity);
			Logger.d("AppLog.onPause()");
		}
		Syyx.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		// Forwards to Syyx.onstop; unlike the hooks above, it does not update the stored activity.
		Syyx.onstop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Forwards unchanged, so Syyx sees every result the host activity receives.
		Syyx.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		Syyx.onNewIntent(intent);
	}


}
