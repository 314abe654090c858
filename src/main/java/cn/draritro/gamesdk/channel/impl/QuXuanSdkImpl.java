/*
 * Connects the game's common SDK interface to the QCentroSDK channel SDK, with state shared
 * through static fields. init stores the game callback, reads the app credentials and service
 * keys, starts the channel SDK with commonCallback and turns on pay limits. commonCallback gets
 * every asynchronous result as an integer type, reports login, logout, exit and charge-limit
 * outcomes to the stored ImplCallback, and caches the real-name, phone-bind and pay-limit results
 * for the static check methods. Account switching is split between reLogin and the logout callback
 * through loginSwitch and loginOut. The role hooks record roleData, which the static service
 * checks combine with the user id and keys into H5PayHelper requests, so init and a role hook must
 * run before those checks.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.util.H5PayHelper;

import com.qdazzle.commonsdk.GAME_ACTION;
import com.qdazzle.commonsdk.ICommonCallback;
import com.qdazzle.commonsdk.PayData;
import com.qdazzle.commonsdk.QCentroSDK;
import com.qdazzle.commonsdk.QdPlatInfo;
import com.qdazzle.commonsdk.UserData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趣炫渠道SDK接入实现
 */
public class QuXuanSdkImpl implements CommonInterface, IActivityCycle {

	/** 登录. 退出等Activity方法都需要有一个Activity***/
	private static Activity activity;

	/**
	 * Game-side receiver stored by init; every callback branch and static helper reports through
	 * it, so nothing can be reported before init runs.
	 */
	private static ImplCallback implCallback;
	
	/**
	 * appId and ditchId identify the game to the channel; init fills them, and the static helpers
	 * pass them to H5PayHelper along with userId.
	 */
	private static String appId;
	
	private static String appKey; 
	
	private static String ditchId;
	
	/**
	 * svipSecret through inviteKey take positions 0 to 4, in this order, of the array that
	 * MetaDataUtil.getQuXuanParams returns.
	 */
	private static String svipSecret;
	
	private static String svipExtra;
	
	private static String qrCodeTag;
	
	private static String wechatKey;
	
	private static String inviteKey;
	
	/**
	 * Set from "uid" on login success and cleared by reLogin; an empty value is what lets login()
	 * open the login UI, and charge and the role uploads send it as the user id.
	 */
	private static String userId;
	
	/**
	 * Taken from "sdk_uid" at login and used only when building the invite requests.
	 */
	private static String sdkUserName;
	
	/**
	 * comsdkTime and comsdkToken are forwarded to the game inside the login JSON.
	 */
	private static String comsdkTime;
	
	private static String comsdkToken;
	
	/**
	 * Last role passed to roleLogin, roleCreate or roleLevelUpdate; the svip, WeChat, QR code and
	 * invite checks read it.
	 */
	private static KKKGameRoleData roleData;
	
	/**
	 * Stored by checkWeChatState; checkQRCodeState reads its first two elements, so
	 * checkWeChatState has to run first.
	 */
	private static String [] qrCodeResult;
	
	/**
	 * Set by roleLogin and cleared the first time checkSvipState gets a positive answer
	 * afterwards.
	 */
	private static boolean enterGame;
	
	/**
	 * True after a logout-success callback and false after a login success; reLogin uses it to
	 * choose between logging in directly and logging out first.
	 */
	private static boolean loginOut;
	
	private static boolean checkGMMsgState = false;
	
	/**
	 * Slot 0 holds the real-name result (-1 unverified, 1 adult, 0 minor); slots 1 to 3 hold the
	 * three anti-addiction switches parsed from "datatocp". All four stay 0 until a type 5001
	 * callback arrives.
	 */
	private static int[] checkAntiStatusState = new int[4];
	
	/**
	 * Slot 0 is the limit "type" and slot 1 the "pay_msg" from a type 4000 callback.
	 */
	private static String[] checkPayLimitState = new String[2];
	
	/**
	 * Set by the type 2001 callback; true only when "canselect" is "1".
	 */
	private static boolean checkPhoneBindState = false;
	
	/**
	 * True only between a reLogin that asks for logout and the logout-success callback, which then
	 * logs in again instead of telling the game; that callback resets it.
	 */
	private boolean loginSwitch = false;
	
	/**
	 * Keeps the real-name view from opening more than once per login; reset on logout success.
	 */
	private boolean showRealNameState = false;
	
	/**
	 * The pay-limit callback posts message 1000 here, which ends the pending charge with code -1.
	 * The no-argument Handler binds to the looper of the thread that creates this object.
	 */
	private Handler payLimitHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000){
				implCallback.chargeOnFinish(-1, "充值限制");
			}
		}
	};
	
	/**
	 * 渠道SDK的统一回调.
	 * @see ICommonCallback
	 */
    private ICommonCallback commonCallback = new ICommonCallback() {

		@Override
        public void commonCallFunc(int callbackType, int commonCode, String msg,
                Bundle bundle) {
            Logger.d("ICommonCallback type = " + callbackType);
		    // Types not handled below fall to the default branch and are ignored.
		    switch (callbackType) {
            case 100: // 初始化成功
                Logger.d("SDK初始化成功回调");
                break;
            case 101: // 初始化失败
                Logger.d("SDK初始化失败回调");
                implCallback.initOnFinish(-1, "初始化失败");
                break;
            case 115: // 登陆成功
            	Logger.d("登陆成功回调");
            	// This branch reads the bundle without a null check, so the channel SDK has to
            	// supply one with a login success.
            	Logger.d("result bundle keys = " + bundle.keySet());
            	loginOut = false;
            	userId = bundle.getString("uid");
            	sdkUserName = bundle.getString("sdk_uid");
            	Logger.d("user_name = " + sdkUserName);
            	comsdkTime = bundle.getString("comsdk_time");
            	comsdkToken = bundle.getString("comsdk_token");
				Logger.d("uid = " + userId + " comsdk_time = " + comsdkTime);
            	try {
            		JSONObject jo = new JSONObject();
					jo.put("uid", userId);
					jo.put("comsdk_time", comsdkTime);
					jo.put("comsdk_token", comsdkToken);
					// The JSON with uid, time and token goes to the game as the third argument,
					// and the user name passed is empty.
					implCallback.onLoginSuccess(userId, "", jo, null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            	// After login is reported, the real-name status is requested; its answer arrives
            	// as type 5001.
            	QCentroSDK.getInstance().checkAntiStatus();
                break;
            case 111: // 登陆失败
            	Logger.d("登陆失败回调");
            	if(bundle != null){
            		Logger.d("result bundle = " + bundle.toString());
            	}
                // Failure and cancel (113) both report onLoginFail(-1), so the game cannot tell
                // them apart.
                implCallback.onLoginFail(-1);
                break;
            case 113: // 登陆取消
            	Logger.d("登陆取消回调");
            	if(bundle != null){
            		Logger.d("result bundle = " + bundle.toString());
            	}
                implCallback.onLoginFail(-1);
                break;
            case 121: // 登出失败
            	Logger.d("登出失败回调");
                break;
            case 120: // 登出成功
            	Logger.d("登出成功回调");
            	showRealNameState = false;
            	loginOut = true;
            	// Trace of a switch from inside the game: reLogin clears userId, sets loginSwitch
            	// and calls logoutSDK, and this branch then calls login, which opens the login UI
            	// because userId is empty. When the logout came from the floating menu, the game
            	// gets code 3 and loginOut stays true, so its next reLogin goes straight to login.
            	if(loginSwitch){
            		Logger.d("登出回调：游戏中切换账号");
            		login(activity);
            	}else{
            		Logger.d("登出回调：浮标中切换账号");
            		implCallback.reloginOnFinish(3, "切换账号, 登录界面已打开");
            	}
            	loginSwitch = false;
                break;
            case 142: // 确认退出
            	Logger.d("退出游戏回调");
            	// The channel SDK is told to exit before the game gets code 0.
            	QCentroSDK.getInstance().exitGame();
                implCallback.exitViewOnFinish(0, "退出成功");
                break;
            case 143: // 取消退出
            	Logger.d("取消退出游戏回调");
            	implCallback.exitViewOnFinish(-1, "取消退出");
                break;
            case 144: // 由游戏显示退出框
            	Logger.d("显示退出框回调");
            	// For type 144 the channel leaves the exit prompt to the game. It is built on the
            	// last stored activity, and its buttons report 0 to exit or -1 to continue.
            	// Because the dialog is cancelable, dismissing it with back runs neither listener,
            	// so nothing is reported.
            	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            	builder.setTitle("提示");
            	builder.setMessage("是否退出游戏?");
            	builder.setCancelable(true);
            	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            		@Override
            		public void onClick(DialogInterface dialog, int which) {
            			implCallback.exitViewOnFinish(0, "退出游戏");
            		}
            	});
            	builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            		@Override
            		public void onClick(DialogInterface dialog, int which) {
            			implCallback.exitViewOnFinish(-1, "继续游戏");
            		}
            	});
            	builder.show();
                break;
            case 4000: // 充值限制
            	Logger.d("充值限制回调");
                if (bundle == null) {
                	return;
                }

                for(String key : bundle.keySet()){    
                	Logger.d("pay limit bundle key = " + key + " content = " + bundle.getString(key));
                }
                // Type and message are stored only when "pay_msg" is present, so otherwise the
                // previous values remain.
                if (bundle.containsKey("pay_msg")) {
                	String pay_limit_type = bundle.getString("type");
                	String pay_msg = bundle.getString("pay_msg");
                    checkPayLimitState[0] = pay_limit_type;
                    checkPayLimitState[1] = pay_msg;
                }
        		// Posted for every non-null bundle, so each pay-limit callback ends the current
        		// charge with -1 whether or not a message came with it.
        		payLimitHandler.sendEmptyMessage(1000);
                break;
            case 2001: // 能否选服
            	Logger.d("能否选服回调");
            	if(bundle == null){
            		Logger.d("能否选服回调返回的bundle为空");
            	}else if(bundle.getString("canselect").equals("1")){
            		checkPhoneBindState = true;
            	}else{
            		checkPhoneBindState = false;
            	}
                break;
            case 1200: // 趣炫客服
            	Logger.d("趣炫客服回调");
            	if(bundle == null){
            		return;
            	}
            	// The result is dispatched on "callback_type", and code 1 marks a successful
            	// query; other callback types are ignored.
            	if("checkWebusStatusResult".equals(bundle.getString("callback_type"))){
            		if(bundle.getInt("code") == 1){
            			boolean isOpenGmMsgServer = (bundle.getBundle("data").getInt("show_sup_system") ==1 ? true : false);
            			Logger.d("检查客服开关:" + isOpenGmMsgServer);
            		}
            	}else if("checkSvipStatusResult".equals(bundle.getString("callback_type"))){
            		if(bundle.getInt("code") == 1){
            			boolean isOpenGmMsgServer = (bundle.getBundle("data").getInt("show_svip") == 1 ? true : false);
            			bundle.getBundle("data").getInt("is_auth");
            			Logger.d("检查svip开关:" + isOpenGmMsgServer);
            		}
            	}else if("checkMessageAmountResult".equals(bundle.getString("callback_type"))){
            		if(bundle.getInt("code") == 1){
            			bundle.getBundle("data").getInt("show_point");
            			bundle.getBundle("data").getInt("next_time");
            			bundle.getBundle("data").getInt("time_interval");
            		}
            	}
				break;
			case 5001: // 实名认证
				Logger.d("实名认证状态结果回调");
            	String anti_exp_switch = "";
            	String anti_item_switch = "";
            	String anti_tips_switch = "";
            	try {
					for(String key : bundle.keySet()){    
						Logger.d("real name bundle key = " + key + " content = " + bundle.getString(key));
					}
					// "0" maps slot 0 to -1, "1" to 1 and "2" to 0; any other value leaves slot 0
					// unchanged. For example, a minor's "2" stores 0.
					String real_status = bundle.getString("user_type");
					if(real_status.equals("0")){
						Logger.d("该用户未完成实名验证");
						// Only the first unverified result after a login opens the real-name view.
						if(!showRealNameState){
							QCentroSDK.getInstance().openRealView();
							showRealNameState = true;
						}
						checkAntiStatusState[0] = -1;
					}else if(real_status.equals("1")){
						Logger.d("该用户已经完成实名，且成年");
						checkAntiStatusState[0] = 1;
					}else if(real_status.equals("2")){
						Logger.d("该用户已经完成实名，但未成年");
						checkAntiStatusState[0] = 0;
					}
            		// All three switches are read before any is parsed, so a missing key throws
            		// JSONException before slots 1 to 3 change, while slot 0 keeps its new value.
            		// A value such as "1" is stored as 1.
            		if(bundle.containsKey("datatocp")){
            			String datatocp = bundle.getString("datatocp");
            			JSONObject datatocpJo = new JSONObject(datatocp);
            			anti_exp_switch = datatocpJo.getString("anti_exp_switch");
            			anti_item_switch = datatocpJo.getString("anti_item_switch");
            			anti_tips_switch = datatocpJo.getString("anti_tips_switch");

            			checkAntiStatusState[1] = Integer.parseInt(anti_exp_switch);
            			checkAntiStatusState[2] = Integer.parseInt(anti_item_switch);
            			checkAntiStatusState[3] = Integer.parseInt(anti_tips_switch);
                	}
				} catch (JSONException e) {
					e.printStackTrace();
				}
                break;
		default:
			break;
		}
    }
	};

	/**
	 * 在调用登录接口之前调用.
	 */
	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback implCallback) {
		// The fields are static, so the activity and callback from the latest init are shared by
		// every instance and by the static helpers.
		this.activity = activity;
		this.implCallback = implCallback;
		appId = QdPlatInfo.getCommAppid(activity);
		appKey = QdPlatInfo.getCommAppkey(activity);
		ditchId = QdPlatInfo.getInstance(activity).getDitchId().trim();
		Logger.d("AppId = " + appId + ", DitchID = " + ditchId);
		// The keys of the svip, WeChat QR code and invite services (manifest KKK_QUXUAN_PARAMS).
		String[] serviceKeys = MetaDataUtil.getQuXuanParams(activity);
		svipSecret = serviceKeys[0];
		svipExtra = serviceKeys[1];
		qrCodeTag = serviceKeys[2];
		wechatKey = serviceKeys[3];
		inviteKey = serviceKeys[4];
		// 初始化SDK
		QCentroSDK.getInstance().initSDK(activity, appId, appKey , commonCallback);
		implCallback.initOnFinish(0, "初始化成功");
		Logger.d("on initFunc open pay limit");
		// From here on, limits imposed by the channel arrive as type 4000 callbacks.
		QCentroSDK.getInstance().openPayLimit();
	}
	
	/**
	 * 未登录时打开渠道登录界面
	 */
	@Override
	public void login(Activity activity) {
		this.activity = activity;
		// While a user id is held, the call does nothing, so a second login in the same session
		// opens no UI.
		if(TextUtils.isEmpty(userId)){
			QCentroSDK.getInstance().loginSDK();
		}
	}

	/**
	 * 切换帐号. 浮标中已登出时直接重新登录，否则先登出，登出回调中再登录
	 */
	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
		// Clearing userId lets the following login() call open the login UI.
		userId = "";
		if(loginOut){
			Logger.d("收到浮标切换账号回调后CP重新调用切换账号接口");
			login(activity);
		}else{
			Logger.d("游戏中调用切换账号接口");
			loginSwitch = true;
			QCentroSDK.getInstance().logoutSDK();
		}
	}

	/**
	 * 充值、计费
	 *
	 */
	@Override
	public void charge(final Activity activity, KKKGameChargeInfo chargeInfo) {
	     
		this.activity = activity;
		PayData payData = new PayData();
		// The amount is divided by 100 and truncated toward zero, so 1050 gives 10.5f and then 10,
		// and 99 gives 0.
		payData.price = (int) (chargeInfo.getAmount() / 100f);  //总价钱
		payData.amount = 1; //商品数量
		payData.roleId = chargeInfo.getRoleId(); //角色id
		payData.roleName = chargeInfo.getRoleName(); //角色name
		payData.userId = this.userId; //用户ID
		// The role name is also sent as the user name.
		payData.userName = chargeInfo.getRoleName(); //用户名字
		payData.serverId = chargeInfo.getServerId(); //服务器id
		payData.serverName = chargeInfo.getServerName(); //服务器name
		payData.moneyName = chargeInfo.getProductName(); //玩家充值的游戏内容
		payData.exchange = chargeInfo.getRate(); //充值比例
		payData.desc = chargeInfo.getDes(); //玩家充值内容说明
		payData.order = chargeInfo.getOrderId(); //订单号
		payData.extra = chargeInfo.getCallBackInfo(); //透传参数
		
		QCentroSDK.getInstance().pay(payData);
	}

	/**
	 * 显示渠道退出界面.
	 *
	 */
	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		// The channel SDK answers with type 142 (confirm), 143 (cancel) or 144 (game shows the
		// prompt).
		QCentroSDK.getInstance().exitSDK();
		return true;
	}

	/**
	 * 是否显示帐号中心.
	 *
	 */
	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	/**
	 * 是否已经成年.
	 *
	 */
	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		// Returns false whatever the real-name callback stored; that result is read through
		// checkRealNameState instead.
		return false;
	}
	
	
	/**
	 * 渠道版本.
	 * @return
	 */
	@Override
	public String getChannelVersion() {
		return "2.1";
	}

	/**
	 * 开启debug模式.
	 *
	 */
	@Override
	public void setDebug(boolean isDebug) {
		
	}

	/**
	 * 渠道标识.
	 * @return
	 */
	@Override
	public String getChannelName() {
		return "quxuan";
	}

	@Override
	public void controlFlow(Activity activity, boolean toPause) {
	}

    @Override
    public boolean hasExitView() {
        // Tells the caller that showExitView provides the exit flow.
        return true;
    }

	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
	    // Each lifecycle hook records the activity, so later dialogs and logins use it, then
	    // forwards the event to the channel SDK.
	    QCentroSDK.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
	    QCentroSDK.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
	    QCentroSDK.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
	    QCentroSDK.getInstance().onPause();
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
	    QCentroSDK.getInstance().onStop();
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
	    QCentroSDK.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		this.activity = activity;
	    QCentroSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
	    QCentroSDK.getInstance().onNewIntent(intent);
	}
	
	public static void openQuXuanGM(){
		Logger.d("请求趣炫 checkWebusStatus");
		Map<String, String> extParam = new HashMap<String, String>();
		extParam.put("webusAction", "checkWebusStatus");
		// The answer arrives as a type 1200 callback with callback_type "checkWebusStatusResult".
		QCentroSDK.getInstance().openWebus(extParam);
	}
	
	public static void callRealNameFunc(){
		Logger.d("callRealNameFunc");
		QCentroSDK.getInstance().openRealView();
	}

	public static void callQuXuanForum(){
		Logger.d("callQuXuanForum");
        QCentroSDK.currentInstance.doCallFunc(170, null, null, null);
	}
	
	public static boolean checkSvipState(String payInfo){
		Logger.d("CommonSdkImplQuXuan checkSvipState");
		// The svip request is built from the current role, svipSecret, ids and the given payInfo,
		// and true is returned only when H5PayHelper reports the switch on.
		if(H5PayHelper.checkSvipSwitch(H5PayHelper.buildSvipParams(roleData, svipSecret, appId, ditchId , userId, payInfo,  svipExtra), implCallback)){
			Logger.d("is EnterGame log1 =  " + enterGame);
			if(enterGame){
				enterGame = false;
				Logger.d("is EnterGame log2 = " + enterGame);
			}
			return true;
		}else{
			return false;
			
		}
	}
	
	public static boolean checkGmMsgState(){
		Logger.d("CommonSdkImplQuXuan checkGmMsgState");
		return checkGMMsgState;
	}
	
	public static boolean checkBindPhoneState(){
		Logger.d("CommonSdkImplQuXuan checkBindPhoneState");
		return checkPhoneBindState;
	}
	
	public static int[] checkRealNameState(){
		Logger.d("CommonSdkImplQuXuan checkRealNameState");
		// Returns the shared array itself, so the caller sees later updates from the 5001
		// callback.
		return checkAntiStatusState;
	}
	
	public static String[] checkPayLimitState() {
		Logger.d("CommonSdkImplQuXuan checkPayLimitState");
		// For an adult, the stored limit is overwritten with type "3" and no message before it is
		// returned; a later type 4000 callback can set it again.
		if(checkAntiStatusState[0] == 1){
			checkPayLimitState[0] = "3";
			checkPayLimitState[1] = null;
		}
		return checkPayLimitState;
	}
	
	public static String[] checkWeChatState(){
		Logger.d("CommonSdkImplQuXuan checkWeChatState");
		// Request kind 1; the result is cached for checkQRCodeState.
		String [] wechatResult = H5PayHelper.requestWeChatState(H5PayHelper.buildWeChatParams(roleData, qrCodeTag, wechatKey, appId, ditchId, userId, 1), implCallback);
		qrCodeResult = wechatResult;
		return wechatResult;
	}
	
	public static String[] checkQRCodeState(){
		Logger.d("CommonSdkImplQuXuan checkQRCodeState");
		// A second request, kind 2, is made only when the cached result is "success" with "1". If
		// it passes, the image path is built from qrCodeTag, appId, the role's server id, ditchId,
		// userId and the role id.
		if(qrCodeResult[0].equals("success") && qrCodeResult[1].equals("1")){
			if(H5PayHelper.checkQRCodeSwitch(H5PayHelper.buildWeChatParams(roleData, qrCodeTag, wechatKey, appId, ditchId, userId, 2), implCallback)){
				return new String[]{"success", "http://wechat.pic.q-dazzle.com/qrcode/" + qrCodeTag + "/" +  appId +"/" + roleData.getServerId() + "/" + ditchId + "/" + userId + "/" + "qr_" + roleData.getRoleId() + ".png"};
			}
			return new String[]{"fail", null};
		}else{
			return new String[]{"fail", null};
		}
	}
	
	public static String[] checkInviteState(){
		Logger.d("CommonSdkImplQuXuan checkInviteState");
		// Slot 0 is "1" when the invite switch is on and "0" when it is off; slots 1 and 2 hold
		// the URLs from invite requests of kind 1 and 2, or null when the switch is off.
		String [] inviteParam = new String [3];
		if(H5PayHelper.checkInviteSwitch(H5PayHelper.buildInviteSwitchParams(appId, ditchId, inviteKey), implCallback)){
			HashMap inviteParamA = H5PayHelper.buildInviteParams(roleData, userId, sdkUserName, appId, ditchId, inviteKey, 1);
			HashMap inviteParamB = H5PayHelper.buildInviteParams(roleData, userId, sdkUserName, appId, ditchId, inviteKey, 2);
			inviteParam[0] = "1";
			inviteParam[1] = H5PayHelper.requestInviteUrl(inviteParamA, implCallback);
			inviteParam[2] = H5PayHelper.requestInviteUrl(inviteParamB, implCallback);
			Logger.d("open");
		}else{
			inviteParam[0] = "0";
			inviteParam[1] = null;
			inviteParam[2] = null;
			Logger.d("close");
		}
		
		return inviteParam;
	}
	


	/**
	 * Shared by the three role hooks. The role name is sent as the user name, and userId comes
	 * from the login callback.
	 */
	private void uploadUserData2(KKKGameRoleData roleData, GAME_ACTION type){
		UserData userData = new UserData();
		userData.type = type;
		userData.roleId = roleData.getRoleId(); // 角色ID
		userData.roleName = roleData.getRoleName(); // 角色名
		userData.userId = userId; // 用户ID
		userData.userName = roleData.getRoleName(); // 用户名
		userData.serverId = roleData.getServerId(); // 服务器ID
		userData.serverName = roleData.getServerName(); // 服务器名
		userData.roleCTime = roleData.getRoleCTime(); // 角色创建时间
		userData.roleLevel = roleData.getRoleLevel(); // 角色等级
		QCentroSDK.getInstance().uploadUserData(userData);
	}


	@Override
	public void roleLogin(Activity activity, final  KKKGameRoleData data) {
		this.activity = activity;
		roleData = data;
		// Marks a fresh entry so that the next successful svip check clears it.
		enterGame = true;
        Logger.d("Quxuan submitExtendData");
		// Looper.prepare() lets the upload run code that needs a looper on this worker thread.
		// Looper.loop() then runs the messages queued by the upload and returns, as the looper is
		// quit safely first, so the thread ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				uploadUserData2(data, GAME_ACTION.ENTER_SERVER);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}


	@Override
	public void roleCreate(Activity activity, final KKKGameRoleData data) {
		this.activity = activity;
		roleData = data;
		// Same looper pattern as roleLogin, with a new thread for each call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				uploadUserData2(data, GAME_ACTION.CREATE_ROLE);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}


	@Override
	public void roleLevelUpdate(Activity activity, final KKKGameRoleData data) {
		this.activity = activity;
		roleData = data;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				uploadUserData2(data, GAME_ACTION.ROLE_LEVEL_UP);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}


	@Override
	public String getUserId() {
	    // Reads the id kept by CommonBackLoginInfo, not the userId field set by the login
	    // callback.
	    return CommonBackLoginInfo.getInstance().userId;
	}

}
