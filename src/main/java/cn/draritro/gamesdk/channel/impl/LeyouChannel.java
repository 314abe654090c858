/*
 * Connects the MGSDKManager SDK to the game's CommonInterface and IActivityCycle calls and sends
 * results to the stored ImplCallback. init must run first, because it obtains the manager that
 * every other method uses. init also registers listeners for logouts and account switches started
 * from the SDK's floating ball. Login passes the SDK username to the game as its user id, and the
 * three role hooks share updateRoleData, differing only in the create flag. The Activity lifecycle
 * methods forward directly to the manager.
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

import com.moge.sdk.MGSDKManager;
import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LeyouChannel implements CommonInterface, IActivityCycle {

	// 保存回调
	private ImplCallback callback;
	
	// 保存Activity
	private Activity activity;
	
	// 保存sdk管理类
	private MGSDKManager sdkManager;

	@Override
	public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// 获取sdk管理类的实例
		sdkManager = MGSDKManager.getInstance(activity);
		// 初始化sdk
		sdkManager.init(activity);
		// 对应调用onCreate接口
		sdkManager.onCreate();
		// Success is reported once init and onCreate have returned, before the listeners below are
		// registered.
		this.callback.initOnFinish(0, "初始化成功");
		// 设置注销监听器, 可以获得注销回调
		sdkManager.setUserLogoutListener(new OnUserLogoutListener() {
			/**
			 * 注销回调
			 * @param code 注销成功回调码
			 * @param msg 注销成功回调信息
			 */
			@Override    
			public void onLogoutSuccess(int code, String msg) {
				Logger.d("浮标注销成功,code = " + code + " msg = " + msg);
				// A logout from the floating ball reaches the game as a successful relogin with
				// code 0.
				LeyouChannel.this.callback.reloginOnFinish(0, "浮标切换账号成功, 登录界面已打开");
			}
			/**
			 * 注销失败
			 * @param code 注销失败回调码
			 * @param msg 注销失败回调信息
			 */
			@Override
			public void onLogoutFailure(int code, String msg) {
				Logger.d("浮标注销失败,code = " + code + " msg = " + msg);
			}
		});
		/**
		 * 浮标切换账号回调
		 */
		sdkManager.setSwitchAccountListener(new OnSwitchAccountListener() {
			
			@Override
			public void onSuccess(LoginResult result) {
				// Account switches are only logged; the game is not told about the new account.
				Logger.d("onSuccess");
			}
			
			@Override
			public void onFailure(int code, String msg) {
				Logger.d("onFailure");
			}
			
			@Override
			public void onCancel() {
				Logger.d("onCancel");
			}
		});
	}
	
	/**
	 * Left empty; onResume and onPause below forward visibility changes to the manager.
	 */
	@Override
	public void controlFlow(Activity activity, boolean isShowed) {
	}
	
	@Override
	public void login(Activity activity) {
		// The same callback serves login and reLogin; a result arrives only through the listener,
		// never as a return value.
		this.activity = activity;
		// 调用sdk的登录的方法, 在该登录回调中接收登录结果
		sdkManager.login(activity, true, new OnLoginListener() {
			/**
			 * 登录成功回调
			 * @param loginResult 登录成功后，返回的用户信息
			 */
			@Override
			public void onLoginSuccess(LoginResult loginResult) {
				Logger.d("登陆成功回调");
				Logger.d("userName = " + loginResult.username + " timeStamp =" + loginResult.logintime + " sign = " + loginResult.sign);
				// The username becomes the game-side user id and, together with memkey, the login
				// JSON; a JSONException is only printed and leaves the game with no result.
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("username", loginResult.username);
					jsonObject.put("memkey", loginResult.memkey);
					callback.onLoginSuccess(loginResult.username, "", jsonObject, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			/**
			 * 登录失败回调 
			 * @param code 登录失败回调码
			 * @param msg 登录失败回调信息 
			 */
			@Override
			public void onLoginFailure(int code, String msg) {
				Logger.d("登陆失败, code = " + code + " msg = " + msg);
				callback.onLoginFail(-1);
			}
		});
	}

	@Override
	public void reLogin(Activity activity) {
		// Logs out of the SDK first so that the following login starts without a session.
		this.activity = activity;
		// 退出登录
		sdkManager.logout();
		// 调用登录接口
		login(activity);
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
		this.activity = activity;
		// Delegates to updateRoleData, which copies the role data into a RoleInfo with the create
		// flag false and an empty balance, then reports it through updateGameRoleData; roleCreate
		// differs only by passing true.
		updateRoleData(activity, roleData, false);
	}

	/**
	 * 向sdk上报角色信息
	 * @param act 当前Activity
	 * @param roleData 角色数据
	 * @param isCreate 是否为新建角色
	 */
	private void updateRoleData(Activity act, KKKGameRoleData roleData, boolean isCreate) {
		// 构造RoleInfo对象
		RoleInfo roleInfo = new RoleInfo();
		// 设置是否为创建角色
        roleInfo.setCreateRole(isCreate);
        // 设置角色所属帮派
		roleInfo.setPartyName(roleData.getPartyName());
		// 设置角色余额
		roleInfo.setRoleBalance("");
        // 设置角色的创建时间
		roleInfo.setRoleCreateTime(roleData.getRoleCTime());
		// 设置角色ID
		roleInfo.setRoleID(roleData.getRoleId());
		// 设置角色等级
		roleInfo.setRoleLevel(roleData.getRoleLevel());
		// 设置该区角色的角色名称
		roleInfo.setRoleName(roleData.getRoleName());
		// 设置服务器ID
		roleInfo.setServerID(roleData.getServerId());
		//设置服务器名称
		roleInfo.setServerName(roleData.getServerName());
		// 设置VIP等级
		roleInfo.setVipLevel(roleData.getVipLevel());
		// 上报角色数据
		sdkManager.updateGameRoleData(act,roleInfo); 
	}
	
	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		updateRoleData(activity, roleData, true);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		// Level updates use the same report as role login, with the create flag false.
		updateRoleData(activity, roleData, false);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeData) {
		this.activity = activity;
		// The amount is divided by 100 and sent as text, so 600 becomes "6"; role, server,
		// product, description and callback info are passed as given.
		sdkManager.pay(activity, 
				chargeData.getRoleId(),
				chargeData.getRoleName(),
				chargeData.getRoleLevel(),
				String.valueOf(chargeData.getAmount() / 100),
				chargeData.getServerId(),
				chargeData.getProductName(),
				chargeData.getDes(),
				chargeData.getCallBackInfo(),
				new OnPaymentListener() {
					@Override
					public void onPaySuccess(PaymentResult result) {
						Logger.d("充值成功");
						callback.onPayFinish(0);
					}
					
					@Override
					public void onPayFailure(int code, String money, String msg) {
						// A failure is logged with its code, money and message, then reported as
						// -2.
						Logger.d("充值失败,code = " + code + " money = " + money + " msg = " + msg);
						callback.onPayFinish(-2);
					}
				});
	}
	
	
	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The SDK handles the exit prompt and true is returned at once; the result arrives later
		// as 0 on success or -1 on failure.
		sdkManager.exit(activity, new OnExitListener() {
			@Override
			public void onSuccess() {
				Logger.d("退出游戏");
				callback.exitViewOnFinish(0, "退出游戏");
			}
			
			@Override
			public void onFailure() {
				Logger.d("退出失败");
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
		// Returns null because this channel keeps no user id of its own.
		return null;
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public String getChannelVersion() {
		return "2.3.1";
	}

	@Override
	public String getChannelName() {
		return "leyou";
	}
	
	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
		// Each lifecycle method stores the Activity and forwards the matching call to the manager,
		// which takes no Activity argument.
		sdkManager.onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		sdkManager.onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		sdkManager.onResume();
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		sdkManager.onPause();
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		sdkManager.onStop();
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		// Forwarded to the manager when the Activity is destroyed; the manager reference is not
		// cleared here.
		sdkManager.onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		// Forwards the request code, result code and Intent unchanged; this class does not inspect
		// them.
		sdkManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
		// 对应调用onNewIntent接口
		sdkManager.onNewIntent(intent);
	}

}
