/*
 * Connects the game-side CommonInterface to the SGAPI singleton and turns SGAPI result codes back
 * into ImplCallback calls. init stores the activity and ImplCallback, sets the screen orientation
 * and starts SGAPI with the shared sdkCallback, which receives the results of init, login, logout,
 * payment and exit. Login, re-login, charge, exit and role reports call into SGAPI, and most
 * activity lifecycle hooks simply forward to it. Every role report goes through buildExtraData,
 * which also remembers the last role so the exit path can send it again with data type 5.
 * initGamesApi registers an application-wide listener that forwards saved instance state only for
 * the activity class stored here.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycleExt;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.shiguang.game.sdk.SGPayParams;
import com.shiguang.game.sdk.SGSDKCallBack;
import com.shiguang.game.sdk.SGUserExtraData;
import com.shiguang.game.sdk.verify.SGToken;
import com.shiguang.mobile.SGAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiguangChannel implements CommonInterface, IActivityCycleExt,
		IActivityOnRequestPermissionsResult, IApplication {

	
	/**
	 * The last activity passed to init, login, reLogin or charge; submitExitData and the
	 * save-state listener read it.
	 */
	protected Activity activity;
	/**
	 * Set only in init; every sdkCallback handler dereferences it, so SGAPI results must not
	 * arrive before init has run.
	 */
	protected ImplCallback callback;
	
	// 玩家信息
	KKKGameRoleData roleData = null;
	
	// 拾光sdk回调
	SGSDKCallBack sdkCallback = new SGSDKCallBack() {  
		
		// 初始化
		@Override
		public void onInitResult(int resultCode) {
			// 初始化成功
			if(resultCode == 0){
				// Result code 0 is reported as init code 0; any other code is reported as -1, and
				// the original code appears only in the log.
				Logger.d(LogMode.INIT, "shiguang init -> success");
				callback.initOnFinish(0, "初始化成功");
			}
			// 初始化失败
			else{
				Logger.d(LogMode.INIT, "shiguang init -> fail. resultCode="+resultCode);
				callback.initOnFinish(-1, "初始化失败");
			}
		}
		
		// 登录结果
		@Override
		public void onLoginResult(SGToken userToken) {
			// 登录成功
			if(userToken != null && userToken.isSuc()){
				Logger.d(LogMode.LOGIN_REGISTER, "shiguang login -> success");
				
				// User id and token go into a JSON bundle; a JSONException is only printed, so
				// success is still reported even if the bundle lacks keys.
				JSONObject bundle = new JSONObject();
				try {
					bundle.put("user_id", userToken.getUserID());
					bundle.put("token", userToken.getToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onLoginSuccess("", "", bundle, null, null);
			}
			// 登录失败
			else{
				// A null token or a token whose isSuc() is false is reported as login failure -1.
				Logger.d(LogMode.LOGIN_REGISTER, "shiguang login -> fail");
				callback.onLoginFail(-1);
			}
		}


		// 注销结果
		@Override
		public void onLogoutResult(int resultCode) {
			
			Logger.d("shiguang onLogoutResult. resultCode="+resultCode);
			// Only code -81 reports logout completion; every other code is logged and goes no
			// further, so a re-login that ends with another code produces no ImplCallback call.
			if(resultCode == -81){
				callback.logoutOnFinish(0, "注销账号");
			}
			
		}

		// 支付结果
		@Override
		public void onPayResult(int resultCode) {
			// 支付通知 for cp charge
			if(resultCode == -62){
				// Only -62 and -61 are mapped, to 0 and -2; any other payment code produces no
				// onPayFinish call.
				Logger.d(LogMode.PAY, "shiguang charge -> success");
				callback.onPayFinish(0);
			}else if(resultCode == -61){
				Logger.d(LogMode.PAY, "shiguang charge -> fail");
				callback.onPayFinish(-2);
			}
		}

		@Override
		public void onPermissionsResult(int resultCode) {
			
		}

		@Override
		public void onExit() {
			// The last reported role is submitted with type 5 before exit completion is reported;
			// if no role was ever reported, or no activity is held, nothing is submitted.
			Logger.d(LogMode.PAY, "shiguang onExit");
			submitExitData();
			callback.exitViewOnFinish(0, "游戏退出");
		}

		@Override
		public void onLoginCancel() {
			
		}
	};

	@Override
	public void init(Activity actiivty, KKKGameInitInfo initInfo,
			ImplCallback callback) {

		this.activity = actiivty;
		this.callback = callback;

		Logger.d(LogMode.INIT, "shiguang init. isLandScape="+initInfo.isLandScape());
		// Orientation is set before initSDK is called; landscape passes 0 and portrait passes 1.
		if(initInfo.isLandScape()){
			SGAPI.getInstance().setScreenOrientation(0);
		}else{
			SGAPI.getInstance().setScreenOrientation(1); 
		}
		// 初始化sdk
		SGAPI.getInstance().initSDK(actiivty, sdkCallback);
	}

	@Override
	public void login(Activity activity) {
		Logger.d(LogMode.LOGIN_REGISTER, "shiguang login");
		this.activity = activity;
		// 登录方法
		SGAPI.getInstance().login(activity);
	}

	@Override
	public void reLogin(Activity activity) {
		Logger.d(LogMode.NONE, "shiguang reLogin");
		// 注销方法
		this.activity = activity;
		// Re-login is done through SGAPI logout; the result comes back through onLogoutResult,
		// which forwards only code -81.
		SGAPI.getInstance().logout(activity);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		Logger.d(LogMode.PAY, "shiguang charge");
		// 购买方法
		this.activity = activity;
		
		// Buy count and coin count are fixed at 1 and 100; every other field comes from
		// chargeInfo.
		SGPayParams sgPayParams		 = new SGPayParams();//构造支付参数对象
		sgPayParams.setBuyNum(1);  //设置数量
		sgPayParams.setCoinNum(100); //设置游戏币数量
		// The order id is passed through in the extension field.
		sgPayParams.setExtension(chargeInfo.getOrderId()); // 透传订单号
	    // getAmount() is divided by 100, so an amount of 600 gives a price of 6.
	    sgPayParams.setPrice(chargeInfo.getAmount()/100); // 价格
	    sgPayParams.setProductId(chargeInfo.getProductId()); // 商品id
	    sgPayParams.setProductName(chargeInfo.getProductName()); // 商品名
	    sgPayParams.setProductDesc(chargeInfo.getDes()); // 商品描述
	    sgPayParams.setRoleId(chargeInfo.getRoleId()); // 角色 id
	    int level = 0; // 角色等级
	    // An empty or non-numeric role level falls back to 0; the parse exception is only printed.
	    if(!TextUtils.isEmpty(chargeInfo.getRoleLevel())){
	    	try {
	    		level = Integer.parseInt(chargeInfo.getRoleLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    sgPayParams.setRoleLevel(level); // 角色等级
	    sgPayParams.setRoleName(chargeInfo.getRoleName()); // 角色名
	    sgPayParams.setServerId(chargeInfo.getServerId()); // 服务器id
	    sgPayParams.setServerName(chargeInfo.getServerName()); // 服务器名
	    sgPayParams.setVip(chargeInfo.getVipLevel()); // 玩家vip等级
		SGAPI.getInstance().pay(activity, sgPayParams);
	}

	@Override
	public boolean showExitView(Activity activity) {
		// Returns true right away; exit completion reaches the game only through
		// sdkCallback.onExit.
		SGAPI.getInstance().exit(activity);
		return true;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean debug) {
		
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean enable) {
		
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
		// Data types sent to SGAPI are 2 for create, 3 for login, 4 for level-up and 5 from
		// submitExitData; a null role is ignored and nothing is sent.
		if (kkkGameRoleData != null) {
			SGAPI.getInstance().submitExtendData(activity,
					buildExtraData(kkkGameRoleData, 3));
		}
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		if (kkkGameRoleData != null) {
			SGAPI.getInstance().submitExtendData(activity,
					buildExtraData(kkkGameRoleData, 2));
		}
	}

	@Override
	public void roleLevelUpdate(Activity activity,
			KKKGameRoleData kkkGameRoleData) {
		if (kkkGameRoleData != null) {
			SGAPI.getInstance().submitExtendData(activity,
					buildExtraData(kkkGameRoleData, 4));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			Integer[] grantResults) {
	}
	
	/**
	 * 退出游戏提交数据
	 */
	public void submitExitData(){
		// Both an activity and a role remembered by buildExtraData are needed; otherwise nothing
		// is sent.
		if(activity != null && roleData != null){
			SGAPI.getInstance().submitExtendData(activity, buildExtraData(roleData, 5));
		}
	}

	/**
	 * 构建提交数据
	 * @param userInfo
	 * @param dataType
	 * @return
	 */
	private SGUserExtraData buildExtraData(KKKGameRoleData userInfo, int dataType) {
		
		// Keeps a reference to the caller's role object so that a later exit can resend it.
		roleData = userInfo;
		
		SGUserExtraData cpUserExtraData = new SGUserExtraData();
		cpUserExtraData.setDataType(dataType);
		cpUserExtraData.setServerID(userInfo.getServerId());
		cpUserExtraData.setServerName(userInfo.getServerName());
		cpUserExtraData.setRoleName(userInfo.getRoleName());
		cpUserExtraData.setRoleLevel(userInfo.getRoleLevel());
		cpUserExtraData.setRoleID(userInfo.getRoleId());
		cpUserExtraData.setMoneyNum("0");//拥有的代币数量
		// Creation time is the current time in whole seconds at each call, for example
		// 1700000000123 ms becomes 1700000000.
		cpUserExtraData.setRoleCreateTime(System.currentTimeMillis()/1000);
		// 公会
		cpUserExtraData.setGuildId(null);
		cpUserExtraData.setGuildName(null);
		cpUserExtraData.setGuildLevel("0"); //工会等级
		cpUserExtraData.setGuildLeader(null); //工会首领
		long power = 0;
		// Power may be a decimal string: it is parsed as a double and truncated toward zero, so
		// "1234.9" gives 1234; empty or unparsable input leaves 0.
		if(!TextUtils.isEmpty(userInfo.getPower())){
			try {
				power = Double.valueOf(Double.parseDouble(userInfo.getPower())).longValue();
				Log.v("commonsdk", "power："+power);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cpUserExtraData.setPower(power); //运营自定义的能力值
		int professionId = 0; // 角色id
		// The profession id, like the VIP level below, falls back to 0 when it is empty or not an
		// integer.
		if(!TextUtils.isEmpty(userInfo.getProfessionId())){
			try {
				professionId = Integer.parseInt(userInfo.getProfessionId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cpUserExtraData.setProfessionid(professionId); //角色 id
		// An empty profession or gender is sent as the placeholder "无".
		cpUserExtraData.setProfession(TextUtils.isEmpty(userInfo.getProfession())?"无":userInfo.getProfession()); //角色名称
		cpUserExtraData.setGender(TextUtils.isEmpty(userInfo.getGender())?"无":userInfo.getGender()); //角色性别
		cpUserExtraData.setProfessionroleid(0);//角色职业id
		cpUserExtraData.setProfessionrolename("无");//角色职业名称
		int vip = 0;// vip等级
		if(!TextUtils.isEmpty(userInfo.getVipLevel())){
			try {
				vip = Integer.parseInt(userInfo.getVipLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cpUserExtraData.setVip(vip); //VIP等级ID; 如果没有, 则设置“0”
		cpUserExtraData.setExtension("");
		return cpUserExtraData;
	}

	@Override
	public String getUserId() {
		// Read from the shared CommonBackLoginInfo singleton, not from the login token; this class
		// never writes it.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "2.5.5_2";
	}

	@Override
	public String getChannelName() {
		return "shiguang";
	}

	@Override
	public void onDestroy(Activity activity) {
		// Each lifecycle hook below forwards to SGAPI; only onActivityResult passes the activity
		// on.
		SGAPI.getInstance().onDestroy();
	}

	@Override
	public void onStart(Activity activity) {
		SGAPI.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		SGAPI.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		SGAPI.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		SGAPI.getInstance().onPause();
	}

	@Override
	public void onStop(Activity activity) {
		SGAPI.getInstance().onStop();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		SGAPI.getInstance().onActivityResult(requestCode, resultCode, data, activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		SGAPI.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SGAPI.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void attachBaseContext(Application application, Context context) {
		
	}

	@Override
	public void initGamesApi(Application application) {
		// Each call registers a new application-level listener that sees every activity; only the
		// save-instance-state event is acted on.
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
				// 判断是当前activity 是否与保存的一样
				if (ShiguangChannel.this.activity == null || activity == null) {
					return;
				}
				// Compares class names, not instances, so any instance of the stored activity's
				// class passes.
				if(!TextUtils.equals(ShiguangChannel.this.activity.getClass().getName(),activity.getClass().getName())){
					//判断不是同一个Activity，则return出去
					return;
				}
				SGAPI.getInstance().onSaveInstanceState(bundle);
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
	}

}
