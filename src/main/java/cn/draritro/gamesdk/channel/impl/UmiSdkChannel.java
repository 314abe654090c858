/*
 * Adapts the Umipay SDK to CommonInterface. init reads the app id and secret from metadata and
 * starts the SDK with accountListener attached, so login and logout outcomes arrive in that
 * listener. Payments report through payListener and exit through an inline listener, and all of
 * them forward to the shared ImplCallback. Most methods overwrite the activity field, which the
 * floating menu later uses for create, show and cancel. Several listeners dereference callback
 * without a check, so init must run before the other calls.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameRolerInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import org.json.JSONObject;

public class UmiSdkChannel implements CommonInterface {
    /**
     * Set only in init; payListener, onLogout and the exit listener use it without a null check.
     */
    protected ImplCallback callback;
    /**
     * The most recent activity passed in; the init listener, onLogin and onDestroy read this field
     * rather than a parameter, so they act on whichever activity was stored last.
     */
    private Activity activity;
    /**
     * Holds the user from the last successful login and is cleared on a successful logout.
     */
    private GameUserInfo userInfo = null;

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo,
                     final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // A null result means the id or key is missing and init fails at once; otherwise index 0
        // is the app id and index 1 the secret, so the array needs at least two entries.
        String[] aAndSkey = MetaDataUtil.getKeyIdMi(activity);

        if (aAndSkey == null) {
            //appid 或 appkey 为空
            callback.initOnFinish(-1,
                    "缺少参数，初始化失败");
            return;
        }

        final String appId = aAndSkey[0];
        final String appSecret = aAndSkey[1];
        GameParamInfo param = new GameParamInfo();
        param.setAppId(appId);
        param.setAppSecret(appSecret);

        param.setTestMode(false);

        // accountListener is a field initialiser, so it is already built when init passes it here
        // even though it is declared further down.
        UmipaySDKManager.initSDK(activity, param, new InitCallbackListener() {
            @Override
            public void onSdkInitFinished(int code, String msg) {
                // Code 0 is the only success; the floating menu is created only then, for the
                // activity stored when the SDK answers.
                if (code == 0) {
                    callback.initOnFinish(0,
                            "初始化成功");
                    //调用浮动按钮
                    UmipayFloatMenu.getInstance().create(UmiSdkChannel.this.activity);

                } else {
                    callback.initOnFinish(-1,
                            "初始化失败" + msg);
                }
            }
        }, accountListener);
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        // The result comes back through accountListener.onLogin, not a return value.
        UmipaySDKManager.showLoginView(this.activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        this.activity = activity;
        UmipaymentInfo paymentInfo = new UmipaymentInfo();

        // An amount of zero selects free payment, using the rate as the default conversion with a
        // minimum of 1; a positive amount selects a fixed sum; a negative amount sets neither
        // branch, leaving the service type unset.
        if (gameChargeInfo.getAmount() == 0) {
            //自由支付
            paymentInfo.setServiceType(0);//设置支付类型
            paymentInfo.setAmount(gameChargeInfo.getRate());//设置默认金额换算比率
            paymentInfo.setSinglePayMode(true);//设置自由支付为单一模式
            paymentInfo.setMinFee(1);//设置最低自由支付金额
        } else if (gameChargeInfo.getAmount() > 0) {
            //指定金额
            paymentInfo.setServiceType(1);//设置支付类型为指定金额
            // The amount is divided by 100 to match the yuan unit that the other channels label,
            // so 600 becomes 6.
            paymentInfo.setPayMoney(gameChargeInfo.getAmount() / 100);//设置金额
        }

        paymentInfo.setDesc(gameChargeInfo.getProductName());//商品描述
        paymentInfo.setTradeno(gameChargeInfo.getOrderId());//商户订单号
        paymentInfo.setRoleGrade(gameChargeInfo.getRoleLevel());//角色等级
        paymentInfo.setRoleId(gameChargeInfo.getRoleId());//角色ID
        paymentInfo.setRoleName(gameChargeInfo.getRoleName());//角色名称
        paymentInfo.setServerId(gameChargeInfo.getServerId());//游戏服id

        // The caller's callback info travels through the payment as custom info.
        paymentInfo.setCustomInfo(gameChargeInfo.getCallBackInfo());//自定义参数
        UmipaySDKManager.showPayView(activity, paymentInfo, payListener);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        UmipaySDKManager.exitSDK(this.activity, new ExitDialogCallbackListener() {
            @Override
            public void onExit(int resultCode) {
                // Result codes 4 and 5 are both reported as exit (0); any other code is reported
                // as staying in the game (-1).
                if (resultCode == 4
                        || resultCode == 5) {
                    callback.exitViewOnFinish(0,
                            "退出游戏");
                } else {
                    callback.exitViewOnFinish(-1,
                            "继续游戏");
                }
            }
        });
        // Returns true straight away; the user's choice arrives later through exitViewOnFinish.
        return true;
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return true;
    }

    @Override
    public void controlFlow(Activity gameActivity, boolean show) {
        this.activity = gameActivity;
        // true shows the floating menu and false hides it, both for the given activity.
        if (show) {
            //显示浮动按钮
            UmipayFloatMenu.getInstance().show(gameActivity);
        } else {
            //隐藏浮动按钮
            UmipayFloatMenu.getInstance().hide(gameActivity);
        }
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        // Unlike most methods, this one does not update the stored activity. A balance that fails
        // to parse, such as null or "12.5", is logged and sent as 0.
        GameRolerInfo roleInfo = new GameRolerInfo();
        int money = 0;
        try {
            money = Integer.parseInt(gameRoleData.getUserMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
        roleInfo.setBalance(money); //角色当前余额
        roleInfo.setRoleId(gameRoleData.getRoleId());           //角色ID
        roleInfo.setRoleLevel(gameRoleData.getRoleLevel());         //角色等级
        roleInfo.setRoleName(gameRoleData.getRoleName());         //角色名称
        roleInfo.setServerId(gameRoleData.getServerId());           //游戏服ID
        roleInfo.setServerName(gameRoleData.getServerName());         //游戏服名称
        roleInfo.setVip(gameRoleData.getVipLevel());               //角色VIP等级

        // The three role methods build the same GameRolerInfo and differ only in this flag: 1
        // here, 3 for role creation, 2 for a level update.
        int createFlag = 1;
        UmipaySDKManager.setGameRolerInfo(activity, createFlag, roleInfo);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        GameRolerInfo roleInfo = new GameRolerInfo();
        int money = 0;
        try {
            money = Integer.parseInt(gameRoleData.getUserMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
        roleInfo.setBalance(money); //角色当前余额
        roleInfo.setRoleId(gameRoleData.getRoleId());           //角色ID
        roleInfo.setRoleLevel(gameRoleData.getRoleLevel());         //角色等级
        roleInfo.setRoleName(gameRoleData.getRoleName());         //角色名称
        roleInfo.setServerId(gameRoleData.getServerId());           //游戏服ID
        roleInfo.setServerName(gameRoleData.getServerName());         //游戏服名称
        roleInfo.setVip(gameRoleData.getVipLevel());               //角色VIP等级

        // Creation flag 3; the other fields are filled exactly as in roleLogin.
        int createFlag = 3;
        UmipaySDKManager.setGameRolerInfo(activity, createFlag, roleInfo);

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        GameRolerInfo roleInfo = new GameRolerInfo();
        int money = 0;
        try {
            money = Integer.parseInt(gameRoleData.getUserMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
        roleInfo.setBalance(money); //角色当前余额
        roleInfo.setRoleId(gameRoleData.getRoleId());           //角色ID
        roleInfo.setRoleLevel(gameRoleData.getRoleLevel());         //角色等级
        roleInfo.setRoleName(gameRoleData.getRoleName());         //角色名称
        roleInfo.setServerId(gameRoleData.getServerId());           //游戏服ID
        roleInfo.setServerName(gameRoleData.getServerName());         //游戏服名称
        roleInfo.setVip(gameRoleData.getVipLevel());               //角色VIP等级

        // Level-update flag 2; the other fields are filled exactly as in roleLogin.
        int createFlag = 2;
        UmipaySDKManager.setGameRolerInfo(activity, createFlag, roleInfo);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // The outcome arrives in accountListener.onLogout, which clears userInfo and reports
        // logoutOnFinish.
        UmipaySDKManager.logoutAccount(activity, "logoutAccount");
    }

    /**
     * Cancels the floating menu for the stored activity, not the parameter passed in.
     */
    @Override
    public void onDestroy(Activity activity) {
        //隐藏浮动按钮，释放资源
        UmipayFloatMenu.getInstance().cancel(this.activity);
    }

    @Override
    public String getUserId() {
        // Read from the shared CommonBackLoginInfo singleton, not from userInfo.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "4.23";
    }

    @Override
    public String getChannelName() {
        return "umi";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    // >>>内部使用Start<<<

    private AccountCallbackListener accountListener = new AccountCallbackListener() {

        // Code 0 clears the stored user and reports 0; any other code reports -1 and keeps the
        // user.
        @Override
        public void onLogout(int code, Object parameters) {
            if (code == 0) {
                userInfo = null;
                //登出成功
                callback.logoutOnFinish(0,
                        "切换成功");//注销成功
            } else {
                //登出失败
                callback.logoutOnFinish(-1,
                        "切换失败");//注销失败
            }
        }

        @Override
        public void onLogin(int code, GameUserInfo gameUserInfo) {
            // Success needs both code 0 and a non-null user; anything else reports onLoginFail(-1)
            // if a callback exists.
            if (code == 0 && gameUserInfo != null) {
                //登录成功
                userInfo = gameUserInfo;
                // The extras carry openid, timestamp and sign. Exceptions from put are swallowed,
                // so a failure leaves a partial JSON that is still reported. The open id is the
                // first argument and the second is empty.
                if (callback != null) {
                    JSONObject extForLoginResult = new JSONObject();
                    try {
                        extForLoginResult.put("openid", userInfo.getOpenId());
                        extForLoginResult
                                .put("timestamp", userInfo.getTimestamp_s());
                        extForLoginResult.put("sign", userInfo.getSign());
                    } catch (Exception e) {
                    }

                    callback.onLoginSuccess(userInfo.getOpenId(), "", extForLoginResult, null, null);
                    //显示悬浮按钮
                    UmipayFloatMenu.getInstance().show(activity);
                }
            } else {
                if (callback != null) {
                    callback.onLoginFail(-1);
                }
            }
        }
    };

    /**
     * Only code 2 is a successful payment (0); every other code is reported as -2.
     */
    private PayCallbackListener payListener = new PayCallbackListener() {
        @Override
        public void onPay(int code) {
            // Runs whenever the SDK reports a payment result for showPayView in charge.
            if (code == 2) {
                //支付成功
                callback.onPayFinish(0);
            } else {
                callback.onPayFinish(-2);
            }
        }
    };

    // >>>内部使用End<<<
}
