/*
 * Adapts PptvVasAgent to the CommonInterface contract. init stores the ImplCallback, and the
 * login, pay and exit listeners later report through it, so init must run before those flows.
 * Login and payment open the agent's own screens and answer through the loginListener and
 * payListener fields. Role events forward to the agent's statistics calls. Every method that
 * receives an Activity first stores it in the activity field.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.pptv.vassdk.agent.PptvVasAgent;
import com.pptv.vassdk.agent.listener.ExitDialogListener;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

public class PptvChannel implements CommonInterface {
	/**
	 * Null until init runs; the listeners dereference it without a check.
	 */
	protected ImplCallback callback;
	/**
	 * Holds the latest login's user id as a string; getUserId reads a different source.
	 */
	private String userId;
	private Activity activity;
	
	@Override
	public void setDebug(boolean isDebug) {
		
	}

	@Override
	public String getChannelName() {
		return "pptv";
	}

	@Override
	public String getChannelVersion() {
		return "6.1";
	}

	@Override
	public void init(final Activity activity, KKKGameInitInfo initInfo,
			ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// The app id comes from the manifest meta data through MetaDataUtil.
		PptvVasAgent.init(activity, MetaDataUtil.getAppidPPTV(activity), true);
		// Success is reported as soon as the agent's init call returns, before debug mode is set.
		this.callback.initOnFinish(0, "初始化成功");
		PptvVasAgent.setDebugMode(false);
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		PptvVasAgent.startLoginActivity(activity, loginListener);
	}
	
	/**
	 * A successful login passes the user id as text and the bound user name, with the other three
	 * arguments null. A cancel reports -1.
	 */
	LoginListener loginListener = new LoginListener(){
		/**
		 * 登录成功时回调
		 * 
		 * @param loginResult 用户信息bean
		 */
		@Override
		public void onLoginSuccess(LoginResult loginResult) {
			userId = loginResult.getUserId()+"";
			callback.onLoginSuccess(userId, loginResult.getBindUsrName(), null, null, null);
		}
		/**
		 * 取消登录时回调
		 */
		@Override
		public void onLoginCancel() {
			callback.onLoginFail(-1);
		}
	};

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// A re-login simply runs the same login flow again.
		login(activity);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		// The third argument joins the app id and the order id with "---". The order amount is
		// divided by 100 and passed as a string.
		PptvVasAgent.startPayActivity(activity, chargeInfo.getServerId(),
				chargeInfo.getRoleId(),
				MetaDataUtil.getAppidPPTV(activity) + "---" + chargeInfo.getOrderId(),
				1, (chargeInfo.getAmount()/100) + "",
				chargeInfo.getProductName(), chargeInfo.getOrderId(),
				payListener);
	}
	
	/**
	 * Success reports 0 and failure reports -2. Finish and wait only log, so a waiting payment
	 * sends no result to the callback.
	 */
	PayListener payListener = new PayListener(){

        /**
         * 支付成功时回调
         *
         * @param result
         *            支付返回信息封装的bean
         */
		@Override
		public void onPaySuccess(PayResult result) {
			Logger.d( "支付成功");
			callback.onPayFinish(0);
		}

        /**
         * 支付完成时回调
         */
		@Override
		public void onPayFinish() {
			Logger.d( "支付完成");
		}

        /**
         * 支付等待时回调
         *
         * @param result
         *            支付返回信息封装的bean
         */
		@Override
		public void onPayWait(PayResult result) {
			Logger.d( "支付等待");
		}

        /**
         * 支付失败时回调
         *
         * @param result
         *            支付返回信息封装的bean
         */
		@Override
		public void onPayFail(PayResult result) {
			Logger.d( "支付失败");
			callback.onPayFinish(-2);
		}
	};

	@Override
	public boolean hasExitView() {
		// Returning true tells the caller that this channel supplies its own exit dialog.
		return true;
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// Continue does nothing, so the game keeps running. Only the exit choice reports 0 to the
		// callback.
		PptvVasAgent.onExit(activity, new ExitDialogListener() {
			@Override
			public void onContinue() {
			}
			@Override
			public void onExit() {
				callback.exitViewOnFinish(0, "游戏退出");
			}
		});
		return true;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		// False means this channel has no personal-center view.
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		// Always answers false, whichever activity is passed.
		return false;
	}

	@Override
	public void controlFlow(final Activity activity, boolean isShow) {
		this.activity = activity;
		if(isShow){
			PptvVasAgent.showFloatingView(activity);
		}else{
			PptvVasAgent.releseFloatViewWindow();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		// Releases the floating window on destroy, just as controlFlow does when asked to hide it.
		PptvVasAgent.releseFloatViewWindow();
	}

	@Override
	public void roleLogin(final Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
        // The statistic call runs on its own thread, which needs a Looper prepared first.
        // Looper.loop() runs the messages already queued, then returns, as the looper is quit
        // safely first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
               PptvVasAgent.statisticEnterGame(activity);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData roleData) {
		this.activity = activity;
		// Unlike roleLogin, this statistics call runs on the caller's thread.
		PptvVasAgent.statisticCreateRole(activity);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
		// Level changes are not forwarded to the agent; only the activity is recorded.
		this.activity = activity;
	}

	@Override
	public String getUserId() {
		// Reads the shared login-info singleton rather than the userId field set by the login
		// listener.
		return CommonBackLoginInfo.getInstance().userId;
	}
	
}
