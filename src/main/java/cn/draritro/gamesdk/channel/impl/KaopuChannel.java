/*
 * Adapts the KPSuperSDK to the game SDK's CommonInterface, activity lifecycle and application
 * hooks. init authenticates with KPSuperSDK. Only after that succeeds is login allowed and the
 * logout listener registered. Login, pay and exit results arrive asynchronously through KPSuperSDK
 * callbacks and are forwarded to the ImplCallback kept from init. Most entry points record the
 * latest Activity in a shared field, which the logout listener and the role-login upload thread
 * read instead of an argument.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.util.HashMap;

/**
 * 靠谱游戏
 */
public class KaopuChannel implements CommonInterface, IActivityCycle, IApplication {
	
	/**
	 * Most recently supplied Activity. The logout listener and the role-login thread read it
	 * rather than an argument, so init must have set it before they run.
	 */
	private Activity activity;
	/**
	 * Set once in init. Every KPSuperSDK result callback reports through it, so init has to run
	 * before login, charge or exit.
	 */
	private ImplCallback callback;
	/**
	 * Set only by the auth callbacks. login refuses to start until it is true.
	 */
	private boolean authSuccess;
	/**
	 * Static, so every instance shares it. It is set when a logout report succeeds and cleared by
	 * the next failed report. While it is clear, a failed report reopens the login dialog instead.
	 */
	private static boolean switchingAccount;
	/**
	 * When true, the next reLogin call does nothing and the flag is reset, so only a single call
	 * is skipped.
	 */
	private boolean skipRelogin = false;

	/**
	 * Filled by the login success callback. getUserId reads CommonBackLoginInfo, not these fields.
	 */
	private String userId;
	private String userName;

	@Override
	public void init(final Activity activity, KKKGameInitInfo info, final ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		
		// Auth parameters passed to KPSuperSDK. fullScreen is requested unconditionally, whatever
		// the init info says.
		HashMap<String,String> params = new HashMap<>();
		params.put("gameName", PhoneInfoUtil.getAppName(this.activity));
		params.put("screenType", info.isLandScape() ? "1" : "2");//1横屏2竖屏
		params.put("fullScreen", "true");
		
		// onCreate runs before auth. auth is asynchronous, so init returns before either auth
		// callback fires.
		KPSuperSDK.onCreate(activity);
		KPSuperSDK.auth(this.activity, params, new KPAuthCallBack() {
			
			@Override
			public void onAuthSuccess() {
				// The flag is set before initOnFinish, so a login started from inside that
				// callback passes its check.
				authSuccess = true;
				Logger.d("onAuthSuccess");
				
				callback.initOnFinish(0, "初始化成功");
				
				//在认证成功之后进行相关事件的注册，比如注销事件
				KPSuperSDK.registerLogoutCallBack(new KPLogoutCallBack() {
					
					@Override
					public void onLogout(boolean logoutStatus) {
						Logger.d("1st :" + logoutStatus + " " + switchingAccount);
						// Trace: a true report calls reloginOnFinish and sets switchingAccount.
						// The next false report only clears the flag. A false report while the
						// flag is already clear reopens login with the stored Activity.
						if (logoutStatus) {
							Logger.d("onLogout");
							callback.reloginOnFinish(0, "切换成功");
							switchingAccount = true;
						} else {
							if (switchingAccount) {
								switchingAccount = false;
							}else{
								//未切换账号时重新弹出登录框
								Logger.d("未唤起登录框");
								login(KaopuChannel.this.activity);
							}
						}
					}
				});
			}
			
			@Override
			public void onAuthFailed() {
				Logger.d("onAuthFailed");
				// After a failed auth the flag stays false, so every later login call returns
				// without invoking any callback.
				authSuccess = false;
				callback.initOnFinish(-1, "初始化失败,获取参数失败");
			}
		});
		Logger.d("KPSuperSDK.auth");
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		// Without successful auth the call only logs and returns. No onLoginFail is sent to the
		// caller.
		if (!authSuccess) {
			Logger.d("kaopu sdk init err");
			return;
		}
		Logger.d("登陆开始--");
		KPSuperSDK.login(activity, new KPLoginCallBack() {
			
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				//用户唯一标识： getUserId() （deprecated）

				userId = UserInfo.getDeprecatedUserID(userInfo);
				userName = userInfo.getUsername();
				Logger.d("onLoginSuccess uid="+userId);
				// The deprecated user ID is the identity handed to onLoginSuccess. The three
				// trailing arguments are null for this channel.
				callback.onLoginSuccess(userId, userName, null, null, null);
			}
			
			@Override
			public void onLoginFailed() {
				Logger.d("onLoginFailed");
				callback.onLoginFail(-1);
			}
			
			@Override
			public void onLoginCanceled() {
				// Cancelling is reported exactly like failure, with code -1.
				callback.onLoginFail(-1);
			}
			
		},"");
	}

	@SuppressWarnings("deprecation")
    @Override
	public void charge(Activity activity, KKKGameChargeInfo info) {
		this.activity = activity;
		// Paying needs a logged-in KPSuperSDK session. Otherwise a toast (duration 1 is
		// LENGTH_LONG) asks the player to log in, and no pay result is reported.
		if (!KPSuperSDK.isLogin()) {
			Toast.makeText(activity, "请先登录", 1).show();
			return;
		}
		// The amount is divided by 100 for the yuan-based field, e.g. 600 becomes 6.
		PayParams payParams = new PayParams();
		//单品金额，以double 形式传入的。
		//单位是 元
		payParams.setAmount(info.getAmount()/100);
		//游戏名
		payParams.setGamename(KPSuperSDK.getGameName());
		//区服名
		payParams.setGameserver(info.getServerId());
		//角色名
		payParams.setRolename(info.getRoleName());
		//订单号
		payParams.setOrderid(info.getOrderId());
        //额外参数
        payParams.setRoleId(info.getRoleId());
        // The server ID fills both the game server field and the server ID field.
        payParams.setGameServerid(info.getServerId());

		//计费点ID
		if(info.getProductId()!=null&&!info.getProductId().isEmpty()){
			// A goods ID is set only when the product ID is non-null and non-empty.
			payParams.setGoodsId(info.getProductId());
		}

		//goodsCount
		payParams.setGoodsCount(1);
		payParams.setCustomPrice(true);//是否自定义价格
		//自定义价格时自定义文案
        String customText = info.getProductName();
        // A non-empty description replaces the product name as the custom text. E.g. name "Gem
        // pack" with description "60 gems" shows "60 gems".
        if(!TextUtils.isEmpty(info.getDes())){
            customText = info.getDes();
        }
		payParams.setCustomText(customText);
		//调用支付接口
		KPSuperSDK.pay(activity, payParams,"", new KPPayCallBack() {
			
			@Override
			public void onPaySuccess() {
				callback.onPayFinish(0);
			}
			
			@Override
			public void onPayFailed() {
				// Failure and cancel both report -2; success reports 0.
				callback.onPayFinish(-2);
			}
			
			@Override
			public void onPayCancel() {
				callback.onPayFinish(-2);
			}
		});
		
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		//退出游戏
		KPSuperSDK.exitGame(activity, new KPExitCallBack() {

			@Override
			public void exitSuccess() {
				//退出游戏
				callback.exitViewOnFinish(0, "退出成功");
			}

		});
		// Returning true means KPSuperSDK shows its own exit dialog. exitViewOnFinish is reached
		// only through exitSuccess, the one callback handled here.
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean debug) {


	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// reLogin sends no callback itself. Relogin results reach ImplCallback only through the
		// logout listener registered in init.
		if (skipRelogin) {
			skipRelogin = false;
			return;
		}
		KPSuperSDK.logoutAccount();
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean visible) {
		this.activity = activity;
	}

	@Override
	public void initGamesApi(Application application) {
		// The application-level hooks forward to KPSuperSDK's proxy methods and touch neither
		// activity nor callback, so they can run before init.
		KPSuperSDK.onProxyCreate();
	}
	
	@Override
	public void attachBaseContext(Application application, Context base) {
		KPSuperSDK.onProxyAttachBaseContext(base);
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onDestroy(activity);
	}

	@Override
	public void roleCreate(final Activity activity, final KKKGameRoleData roleData) {

		this.activity = activity;
		// Upload data is rebuilt from roleData on every call. Parsing the role level can throw
		// before anything is uploaded.
		final UpLoadData upLoadData = buildUpLoadData(roleData);
		//游戏角色创建(类型值1)
		KPSuperSDK.upLoadUserGameData(this.activity, upLoadData, 1);
		Logger.d("KPSuperSDK.upLoadUserGameData  createRole");
	}

	@Override
	public void roleLevelUpdate(final Activity activity, final KKKGameRoleData roleData) {
		this.activity = activity;
        final UpLoadData upLoadData = buildUpLoadData(roleData);
        //角色等级变化上报(类型值2)
        KPSuperSDK.upLoadUserGameData(this.activity, upLoadData, 2);
        Logger.d("KPSuperSDK.upLoadUserGameData   roleUpdate");
	}

	/**
	 * Copies role fields into an UpLoadData. The role level must be a decimal integer string, e.g.
	 * "12" works, while "" or null makes Integer.parseInt throw NumberFormatException. The guild
	 * fields and power are fixed constants, not taken from roleData.
	 */
	private UpLoadData buildUpLoadData(KKKGameRoleData roleData) {
		final UpLoadData upLoadData = new UpLoadData();
		upLoadData.setServerID(roleData.getServerId());
		upLoadData.setServerName(roleData.getServerName());
		upLoadData.setGameRoleBalance(roleData.getUserMoney());
		upLoadData.setVipLevel(roleData.getVipLevel());
		upLoadData.setRoleId(roleData.getRoleId()); // 角色ID
		upLoadData.setRoleName(roleData.getRoleName()); // 角色Name
		upLoadData.setRoleCTime(roleData.getRoleCTime());
		upLoadData.setRoleLevel(Integer.parseInt(roleData.getRoleLevel()));
		upLoadData.setRoleLevelMTime(roleData.getRoleLevelMTime()); // 角色等级变化时的时间
		upLoadData.setGuildId("0");
		upLoadData.setGuildName("none");
		upLoadData.setGuildLevel("0");
		upLoadData.setGuildLeader("none");
		upLoadData.setPower(0L);//角色战力
		return upLoadData;
	}

	@Override
	public void roleLogin(final Activity activity, KKKGameRoleData roleData) {
		final KKKGameRoleData tmp = roleData;
		// The upload runs on a new thread with its own Looper. The login check happens there, and
		// the stored activity field is used rather than the activity argument.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare attaches a message queue to this worker. Without it,
				// Looper.myLooper() below would return null.
				Looper.prepare();
				if (KPSuperSDK.isLogin()) {
					UpLoadData upLoadData = buildUpLoadData(tmp);
					//角色登入上报(类型值6)
					KPSuperSDK.upLoadUserGameData(KaopuChannel.this.activity, upLoadData, 6);
				}
				Looper.myLooper().quitSafely();
				// loop is entered after quitSafely, so messages already queued are processed. loop
				// then returns and the thread ends.
				Looper.loop();
			}
		}).start();
	}

	@Override
	public String getUserId() {
		// Returns the shared login record's user ID, not the userId field set during login.
		return  CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "6.5.6";
	}

	@Override
	public String getChannelName() {
		return "kaopu";
	}

	/**
	 * Lifecycle calls record the Activity and forward to the matching KPSuperSDK method.
	 */
	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		KPSuperSDK.onStop(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
		KPSuperSDK.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		KPSuperSDK.onActivityResult(requestCode, resultCode, data);
	}
}
