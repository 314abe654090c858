/*
 * Connects the framework's channel interface to the Qing game SDK, and every call goes through the
 * QingSdkManager singleton. init must run first: it stores the activity and ImplCallback, then
 * registers the init, login and logout listeners, which later report back through that callback
 * with 0 for success and -1 for failure. login and reLogin only open the SDK's screens, and their
 * outcomes come back through the login listener and notifyLoginSuccess. Each role submit keeps its
 * RoleInfo in a field, and charge later attaches that object to its payment.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.qingsdk.gamesdk.QingSdkManager;
import com.qingsdk.gamesdk.listener.OnInitSdkListener;
import com.qingsdk.gamesdk.listener.OnLoginListener;
import com.qingsdk.gamesdk.listener.OnLogoutListener;
import com.qingsdk.gamesdk.listener.OnPaymentListener;
import com.qingsdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.qingsdk.gamesdk.model.CustomPayParam;
import com.qingsdk.gamesdk.model.LoginErrorMsg;
import com.qingsdk.gamesdk.model.LogincallBack;
import com.qingsdk.gamesdk.model.PaymentCallbackInfo;
import com.qingsdk.gamesdk.model.PaymentErrorMsg;
import com.qingsdk.gamesdk.model.RoleInfo;

import org.json.JSONObject;

public class QingSdkChannel implements CommonInterface {
    /**
     * Assigned only in init, which is also where the listeners that report through it are
     * registered.
     */
    protected ImplCallback callback;
    protected Activity mActivity;
    /**
     * A new object is stored here on each role submit, and charge reads it; it stays null until
     * the first submit.
     */
    private RoleInfo roleInfo = null;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        mActivity = activity;
        this.callback = callback;
        Logger.d(LogMode.INIT, "yzc init.");
        // The SDK takes a portrait flag, so the framework's landscape flag is negated: landscape
        // true is passed as false.
        QingSdkManager.getInstance().setScreenOrientation(!initInfo.isLandScape());
        QingSdkManager.getInstance().closePrivaryDiaglog(activity);

        // The init result arrives through this listener, and the SDK's two strings are logged only
        // on error. The framework always receives fixed messages.
        QingSdkManager.getInstance().initSdk(activity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String s, String s1) {
                Logger.d(LogMode.INIT, "yzc init -> initSuccess");
                QingSdkChannel.this.callback.initOnFinish(0, "初始化成功");
            }

            @Override
            public void initError(String s, String s1) {
                Logger.d(LogMode.INIT, "yzc init -> initError. code=" + s + " msg=" + s1);
                QingSdkChannel.this.callback.initOnFinish(-1, "初始化失败");
            }
        });

        // login and reLogin return nothing themselves, so their outcomes reach the framework only
        // through this listener.
        QingSdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                Logger.d(LogMode.LOGIN_REGISTER, "yzc loginSuccess");
                notifyLoginSuccess(logincallBack);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                // A failed login is reported to the framework as login failure -1.
                Logger.d(LogMode.LOGIN_REGISTER, "yzc loginError");
                QingSdkChannel.this.callback.onLoginFail(-1);
            }
        });

        // Only a successful logout is reported. logoutError is logged, and the framework is not
        // told.
        QingSdkManager.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int i, String s, String s1) {
                Logger.d("yzc logoutSuccess. type=" + i + " code=" + s + " msg=" + s1);
                QingSdkChannel.this.callback.logoutOnFinish(0, "注销账号");
            }

            @Override
            public void logoutError(int i, String s, String s1) {
                Logger.d("yzc logoutError. type=" + i + " code=" + s + " msg=" + s1);
            }
        });
    }

    /**
     * Packs the SDK's mem_id and user_token into a JSON object for the framework, passing empty
     * strings as the first two arguments and null as the last two. If building the JSON throws,
     * the login is reported as failure -1 instead.
     */
    private void notifyLoginSuccess(LogincallBack logincallBack) {
        try {
            JSONObject args = new JSONObject();
            args.put("mem_id", logincallBack.mem_id);
            args.put("user_token", logincallBack.user_token);

            callback.onLoginSuccess("", "", args, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(LogMode.LOGIN_REGISTER, "yzc login -> onSuccess. 渠道登录校验失败." + e.getMessage());
            callback.onLoginFail(-1);
        }
    }

    @Override
    public void login(Activity activity) {
        Logger.d(LogMode.LOGIN_REGISTER, "yzc login");
        // The result comes back through the login listener registered in init, not from this call.
        QingSdkManager.getInstance().showLogin(true);
    }

    @Override
    public void reLogin(Activity activity) {
        Logger.d(LogMode.NONE, "yzc reLogin");
        // Nothing is reported here, so any outcome has to come through the listeners registered in
        // init.
        QingSdkManager.getInstance().switchAccount();
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        Logger.d(LogMode.PAY, "yzc charge");
        CustomPayParam payParam = new CustomPayParam();
        payParam.setCp_order_id(chargeInfo.getOrderId());
        // 0.1 remains the price only if the division below throws. Otherwise the amount is treated
        // as cents, so 600 becomes 6.0.
        float price = 0.1f;
        try {
            price = (float) (chargeInfo.getAmount() / 100.0f);
        } catch (Exception e) {
        }
        payParam.setProduct_price(price);
        // The channel product id is used when it is non-empty; a null or empty one falls back to
        // the game's own product id.
        if (!TextUtils.isEmpty(chargeInfo.getProductId()))
            payParam.setProduct_id(chargeInfo.getProductId());
        else
            payParam.setProduct_id(chargeInfo.getProductIdCp());
        payParam.setProduct_name(chargeInfo.getProductName());
        payParam.setProduct_desc(chargeInfo.getDes());
        // The currency is fixed to CNY whatever the charge info holds.
        payParam.setCurrency("CNY");
        payParam.setExt(chargeInfo.getCallBackInfo());
        // roleInfo starts null, so no role is attached until roleLogin, roleCreate or
        // roleLevelUpdate has run. Event 5 overwrites the event on the same shared object that
        // the last role submit used.
        if (roleInfo != null) {
            roleInfo.setEvent(5);
            payParam.setRole(roleInfo);
        }
        // The payment outcome maps to onPayFinish 0 on success and -1 on error. The error's code
        // and message are only logged.
        QingSdkManager.getInstance().showPay(payParam, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                Logger.d(LogMode.PAY, "yzc showPay -> paymentSuccess");
                QingSdkChannel.this.callback.onPayFinish(0);
            }

            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                Logger.d(LogMode.PAY, "yzc showPay -> paymentError. code=" + paymentErrorMsg.code + " msg=" + paymentErrorMsg.msg);
                QingSdkChannel.this.callback.onPayFinish(-1);
            }
        });
    }

    @Override
    public boolean hasExitView() {
        // No exit dialog of its own, so showExitView also returns false and leaves the exit flow
        // to the caller.
        return false;
    }

    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean withNetwork) {

    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // Event ids sent to the SDK are 1 for role login, 2 for role creation and 3 for level
        // update; charge uses 5 on the stored object.
        submitRoleInfo(activity, roleData, 1);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        submitRoleInfo(activity, roleData, 2);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        submitRoleInfo(activity, roleData, 3);
    }

    /**
     * Builds a new RoleInfo and stores it in roleInfo before sending, so charge attaches the
     * latest role even if this submit fails. The submit result is only logged.
     */
    private void submitRoleInfo(Activity activity, KKKGameRoleData roleData, int event) {
        roleInfo = new RoleInfo();
        roleInfo.setServer_id(roleData.getServerId());//服务器id
        roleInfo.setServer_name(roleData.getServerName());//服务器名称
        roleInfo.setRole_id(roleData.getRoleId());//游戏内角色id
        roleInfo.setRole_name(roleData.getRoleName());//游戏内角色名称
        // A level that is null or not a number becomes 0: "12" gives 12 and "abc" gives 0, so the
        // -1 start value never reaches the SDK.
        int level = -1;
        try {
            level = Integer.parseInt(roleData.getRoleLevel());
        } catch (Exception e) {
            e.printStackTrace();
            level = 0;
        }
        roleInfo.setRole_level(level);//游戏内角色等级
        // The VIP level follows the same rule and falls back to 0 on any parse failure, including
        // null.
        int vipLevel = 0;
        try {
            vipLevel = Integer.parseInt(roleData.getVipLevel());
        } catch (Exception e) {
            e.printStackTrace();
            vipLevel = 0;
        }
        roleInfo.setRole_vip(vipLevel);//游戏内角色vip
        roleInfo.setEvent(event);//事件id
        QingSdkManager.getInstance().setRole(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {
                Logger.d(LogMode.PAY, "yzc setRole -> submitSuccess");
            }

            @Override
            public void submitFail(String s) {
                Logger.d(LogMode.PAY, "yzc setRole -> submitFail. " + s);
            }
        });
    }

    @Override
    public String getUserId() {
        // Reads the user id from the shared login info singleton, not from the Qing login result.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0.2";
    }

    @Override
    public String getChannelName() {
        return "yzc";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the SDK singleton's resources when the framework signals destruction.
        QingSdkManager.getInstance().recycle();
    }
}
