/*
 * Adapts the U8 platform SDK to CommonInterface and the activity lifecycle. init registers a
 * single listener with U8Platform. Every asynchronous init, login, logout and payment result
 * arrives through it and is translated into ImplCallback codes. Role events and charges upload
 * UserExtraData through submitExtraData2. The last role data passed in is remembered so that
 * charge can resubmit it. Lifecycle calls store the Activity and forward to U8SDK.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * U8SDK实现
 */
public class U8Channel implements CommonInterface, IActivityCycle {
	/**
	 * Latest Activity. The listener's onLogout logs in again with it.
	 */
	private Activity activity;
	/**
	 * Set in init before the listener is registered, so every listener callback can report through
	 * it.
	 */
	private ImplCallback callback;
	/**
	 * Last role data from roleCreate, roleLogin or roleLevelUpdate. charge resubmits it, so one of
	 * those must run before the first charge.
	 */
	private KKKGameRoleData roleData;


	/**
	 * The listener passed to U8Platform. Account switches and product query results are only
	 * logged or ignored, while init, login and pay results are mapped to ImplCallback codes.
	 */
	private U8InitListener initListener = new U8InitListener() {
		@Override
		public void onSwitchAccount(UToken token) {
			Logger.d("onSwitchAccount");
		}

		@Override
		public void onProductQueryResult(List<ProductQueryResult> results) {}

		@Override
		public void onPayResult(int payResultCode, String msg) {
			Logger.d("onPayResult code = " + payResultCode + " , msg = " + msg);
			// Only code 10 counts as success and reports 0. Any other code, e.g. 11, reports -2.
			switch (payResultCode) {
			case 10:// 支付成功
				callback.onPayFinish(0);
				break;
			default:
				callback.onPayFinish(-2);
				break;
			}
		}

		@Override
		public void onLogout() {
			Logger.d("onLogout");
			// After a logout the login dialog is reopened with the stored Activity. No relogin
			// callback is sent.
			login(activity);
		}

		@Override
		public void onLoginResult(int loginResultCode, UToken token) {
			Logger.d("onLoginResult code = " + loginResultCode);
			// Code 4 is success. Every other code reports onLoginFail(-1).
			switch (loginResultCode) {
			case 4:// 登录成功
				Logger.d("userID = " + token.getUserID());
				try {
					// A JSON object holding userID and token is handed to onLoginSuccess as extra
					// data. If building it throws JSONException, the trace is printed and no
					// callback fires.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("userID", token.getUserID());
					jsonObject.put("token", token.getToken());
					callback.onLoginSuccess("" + token.getUserID(), token.getUsername(), jsonObject, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				callback.onLoginFail(-1);
				break;
			}
		}

		@Override
		public void onInitResult(int initResultCode, String message) {
			Logger.d("onInitResult code = " + initResultCode + " , msg = " + message);
			// Code 1 maps to 0; anything else maps to -1.
			switch (initResultCode) {
			case 1:// 初始化成功
				callback.initOnFinish(0, "SDK初始化成功");
				break;
			default:
				callback.initOnFinish(-1, "SDK初始化失败");
				break;
			}
		}
	};
	
	@Override
	public void init(Activity activity, KKKGameInitInfo info, ImplCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// Init is asynchronous, and its outcome comes back through onInitResult.
		U8Platform.getInstance().init(activity, initListener);
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		U8Platform.getInstance().login(activity);
	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// reLogin sends no callback itself. Any new login follows from the listener's onLogout,
		// which reopens login.
		U8Platform.getInstance().logout();
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo info) {
		this.activity = activity;

		PayParams payParams = new PayParams();

        payParams.setProductName(info.getProductName());//商品名字
        payParams.setProductId(info.getProductIdCp());//商品ID
        // The price is the amount divided by 100, e.g. 600 becomes 6.
        payParams.setPrice(info.getAmount()/100);//金额

        payParams.setCoinNum(0);
        payParams.setBuyNum(1);

        payParams.setProductDesc(info.getDes());//商品描述
        payParams.setRoleId(info.getRoleId());
        payParams.setRoleName(info.getRoleName());
        // The role level must parse as an int. A non-numeric value throws NumberFormatException
        // before pay is called.
        payParams.setRoleLevel(Integer.parseInt(info.getRoleLevel()));
        payParams.setServerId(info.getServerId());
        payParams.setServerName(info.getServerName());
        payParams.setVip(info.getVipLevel());//Vip游戏会员等级
        payParams.setExtension(info.getCallBackInfo());//这里写上CallbackInfo

		// 支付
		U8Platform.getInstance().pay(activity, payParams);
        // After pay starts, the stored roleData is resubmitted with data type 4, the same type
        // roleLevelUpdate uses. This requires an earlier role call to have set roleData.
        submitExtraData2(4, roleData);
	}
	
	@Override
	public boolean showExitView(Activity activity) {
		// Returning false leaves the exit dialog to the caller, and hasExitView agrees.
		return false;
	}

	@Override
	public boolean hasExitView() {
		return false;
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
	public void controlFlow(Activity activity, boolean visible) {
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData info) {
		this.activity = activity;
		this.roleData = info;
        submitExtraData2(2, info);
	}

	/**
	 * 此方法是上传的游戏纬度的角色信息
	 */
	@Override
	public void roleLogin(Activity activity, KKKGameRoleData info) {
		this.activity = activity;
		this.roleData = info;
        submitExtraData2(3, info);
    }

	/**
	 * Builds UserExtraData from info. The server ID is parsed as an int and both times as longs,
	 * so e.g. "1001" and "12345" work while a blank string throws NumberFormatException. Types
	 * passed in are 2 for creation, 3 for login, and 4 for level change and charge.
	 */
	private  void submitExtraData2( int dataType,KKKGameRoleData info){
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(dataType);
        userExtraData.setServerID(Integer.parseInt(info.getServerId()));
        userExtraData.setServerName(info.getServerName());
        userExtraData.setRoleID(info.getRoleId());
        userExtraData.setRoleName(info.getRoleName());
        userExtraData.setPartyName(info.getPartyName());
        userExtraData.setRoleLevel(info.getRoleLevel());
        userExtraData.setVip(info.getVipLevel());
        // The money count is always sent as 0 rather than read from info.
        userExtraData.setMoneyNum(0);

        userExtraData.setRoleCreateTime(Long.parseLong(info.getRoleCTime()));

        //等级变化时间
        userExtraData.setRoleLevelUpTime(Long.parseLong(info.getRoleLevelMTime()));

        U8Platform.getInstance().submitExtraData(userExtraData);
    }
	
	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData info) {
		this.activity = activity;
		this.roleData = info;
        submitExtraData2(4, info);
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "1.32";
	}

	@Override
	public String getChannelName() {
		return "qf";
	}

	/**
	 * Lifecycle calls store the Activity and forward to U8SDK, which is not given the Activity.
	 */
	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onDestroy();
	}

	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onPause();
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onStop();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
		U8SDK.getInstance().onNewIntent(intent);
	}
}
