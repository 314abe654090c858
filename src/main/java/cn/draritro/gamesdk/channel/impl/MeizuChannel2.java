/*
 * Adapts the Meizu game center SDK to ChannelBase, turning platform callbacks into calls on the
 * inherited callback, mostly 0 for success and a negative code otherwise. initGamesApi may start
 * the SDK early if a stored privacy agreement is found; init checks the credentials, starts it if
 * still needed and creates the game bar that the lifecycle hooks drive. Login is a chain: the
 * account result triggers an age query, which may loop through real-name verification before
 * notifyLoginSuccess reports uid, session and age. Payment needs createOrderExtParams first, since
 * it fills the product fields that pay then sends with the server's signature.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.meizu.gamesdk.model.callback.MzAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.GameRoleInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAuthInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meizu channel adapter. Login, real-name check, payment and role reports all run through
 * MzGameCenterPlatform, and each result is forwarded to callback.
 */
public class MeizuChannel2 extends ChannelBase {


    // 接入的游戏id
    private String appId;
    // 接入的游戏key
    private String appKey;

    /**
     * Created only by a successful init and null otherwise, which is why each lifecycle hook
     * checks it.
     */
    private MzGameBarPlatform gameBarPlatform;
    /**
     * Set on a successful login; notifyLoginSuccess reports failure and fetchAuthInfo does nothing
     * while it is null.
     */
    private MzAccountInfo accountInfo; // 登录成功后获取的帐号信息
    private String sessionId;
    private String userId;
    /**
     * Age from the real-name record, or 0 when the player skips verification; it is sent in the
     * login result.
     */
    private int age;
    /**
     * Set only by initGamesApi, so that init() does not call MzGameCenterPlatform.init a second
     * time.
     */
    private boolean sdkInitialized = false;

    // 商品报文
    private String sign = "";
    /**
     * The order fields below are shared: createOrderExtParams fills them and pay sends them. sign
     * and signType are set to null for each new order and replaced only by values from the server
     * response.
     */
    private String signType = "MD5";
    /**
     * Never changed in this class, so every order is for one unit and the total equals the unit
     * price.
     */
    private int buyCount = 1;
    private String cpUserInfo = "ok";
    private String totalPrice = "";
    private String productId = "";
    private String productSubject = "";
    private String productBody = "xxx";
    private String productUnit = "xxx";
    private String perPrice = "";
    /**
     * Overwritten with the current time in milliseconds by each createOrderExtParams call; pay
     * sends whatever value that call left.
     */
    private long createTime = 1385452122L;

    /**
     * 0 or 1, chosen by createOrderExtParams from the charge amount.
     */
    private int payType;

    /**
     * appId is stored as a string so init can reject the value "0". The SDK starts here only when
     * the privacy agreement flag is stored; otherwise init starts it with the Activity.
     */
    @Override
    public void initGamesApi(Application application) {
        appId = "" + MetaDataUtil.getAppId(application);
        appKey = MetaDataUtil.getAppkey(application);
        boolean isAgree = K3FileHelper.getBoolFromSp(application, "dialog_yinsi_is_agree", "is_agree");
        if (isAgree) {
            sdkInitialized = true;
            MzGameCenterPlatform.init(application, appId, appKey);
        }
    }

    @Override
    public String getChannelVersion() {
        return "7.14.9";
    }

    @Override
    public String getChannelName() {
        return "mz";
    }

    /**
     * Reports -1 when appKey is empty or appId is "0", and then no game bar is created. Otherwise
     * the SDK is started with the Activity unless initGamesApi already did so, the game bar is
     * created and init reports 0.
     */
    @Override
    public void init(final Activity act, KKKGameInitInfo gameInfo,
                     IFuseResponse listener) {
        super.init(act, gameInfo, listener);
        K3Logger.d("mz init. appid=" + appId + ", appkey=" + appKey);
        if (TextUtils.isEmpty(appKey) || TextUtils.equals("0", appId)) {
            K3Logger.d("mz init -> fail. 参数错误");
            if (callback != null) {
                callback.onInit(-1L, "初始化失败，参数错误");
            }
        } else {
            if (!sdkInitialized) {
                MzGameCenterPlatform.init(act, appId, appKey);
            }
            K3Logger.d("mz init -> success");

            gameBarPlatform = new MzGameBarPlatform(act, 4);
            gameBarPlatform.onActivityCreate();


            if (callback != null) {
                callback.onInit(0L, "初始化成功");
            }
        }
    }

    /**
     * Only cancel (2) and other failure codes report directly; on success (0) the account is
     * stored and the login result comes later from the real-name chain.
     */
    @Override
    public void login(Activity act, LoginInfo loginInfo) {
        this.activity = act;
        K3Logger.d("mz login");
        MzGameCenterPlatform.login(act, new MzLoginListener() {

            @Override
            public void onLoginResult(int code, MzAccountInfo info,
                                      String msg) {
                K3Logger.d("mz login -> onLoginResult code=" + code);

                switch (code) {
                    case 0:
                        // 登录成功
                        accountInfo = info;
                        userId = info.getUid();
                        sessionId = info.getSession();
                        K3Logger.d("mz login -> onLoginResult. 登录成功！"
                                + "\r\n 用户名：" + info.getName() + "\r\n Uid："
                                + info.getUid() + "\r\n session：***");
                        // No login callback yet: fetchAuthInfo decides between reporting success
                        // and asking for real-name verification.
                        fetchAuthInfo();
                        break;
                    case 2:
                        // 取消登录操作
                        K3Logger.d("mz login -> onLoginResult. 用户取消登陆操作");
                        if (callback != null) {
                            callback.onLogin(-1L, "渠道登录失败", null, null);
                        }
                        break;
                    default:
                        // 登录失败
                        K3Logger.d("mz login -> onLoginResult. 登录失败:" + msg);
                        if (callback != null) {
                            callback.onLogin(-1L, "渠道登录失败", null, null);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Last step of the login chain. The JSON carries uid, session_id and age, for example age 0
     * after a skipped verification, and userId is also set on the result. If building the JSON
     * throws, the exception is only printed and no callback fires.
     */
    private void notifyLoginSuccess() {
        if (accountInfo != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", userId);
                object.put("session_id", sessionId);
                object.put("age", age);
                K3Logger.d("hasCheck=true;11111");
                ChannelLoginResult loginResult = new ChannelLoginResult(object);
                loginResult.userId = userId;

                if (callback != null) {
                    callback.onLogin(0L, "渠道登录成功", loginResult, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            K3Logger.d("登录失败 MzAccountInfo = null");
            if (callback != null) {
                callback.onLogin(-1L, "渠道登录失败", null, null);
            }
        }
    }

    /**
     * Queries the real-name record of the logged-in account. Code 1 stores the age and finishes
     * login, code 0 starts verification and onFailed reports login failure; any other success
     * code, or a null accountInfo, produces no callback at all.
     */
    private void fetchAuthInfo() {
        if (accountInfo != null) {
            MzGameCenterPlatform.getMzAuthInfo(activity, appId, accountInfo, new MzAuthInfoListener() {

                @Override
                public void onSuccess(int code, MzAuthInfo info) {
                    switch (code) {
                        case 1:
                            K3Logger.d("getMzAuthenticationInfo success age : " + info.getAge());
                            MzAuthInfo authenticationInfo = info;
                            age = authenticationInfo.getAge();
                            notifyLoginSuccess();
                            break;
                        case 0:
                            //未实名认证
                            authenticateId();
                            break;
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    K3Logger.d("getMzAuthenticationInfo fail code : " + code + " , msg : " + msg);
                    if (callback != null) {
                        callback.onLogin(-1L, "渠道登录失败", null, null);
                    }
                }
            });
        }
    }

    /**
     * Shows the verification step. Success (0) queries the record again so the new age is read,
     * skipping (2) finishes login with age 0, and every other code opens verification again, so
     * the loop ends only on 0 or 2.
     */
    private void authenticateId() {
        MzGameCenterPlatform.authenticateID(activity, new MzAuthenticateListener() {

            @Override
            public void onAuthenticateIDResult(int code, String msg) {
                K3Logger.d("onAuthenticateIDResult code : " + code + " , msg : " + msg);

                switch (code) {
                    case 0:// 实名认证成功
                        K3Logger.d("实名成功");
                        fetchAuthInfo();
                        break;
                    case 2:
                        //不实名跳过
                        age = 0;
                        notifyLoginSuccess();
                        break;
                    default:
                        //操作失败稍后重试
                        authenticateId();
                        break;
                }
            }
        });
    }

    /**
     * Whatever code the platform returns, the game is told with code 0 that the account is being
     * switched.
     */
    @Override
    public void logout(Activity act) {
        this.activity = act;
        K3Logger.d("mz relogin");
        MzGameCenterPlatform.logout(act, new MzLoginListener() {

            @Override
            public void onLoginResult(int code, MzAccountInfo info,
                                      String msg) {
                K3Logger.d("mz relogin -> onLoginResult");
                if (callback != null) {
                    callback.onLogout(0L, "切换账号");
                }
            }
        });
    }

    /**
     * Must run before pay for the same order, because it fills the shared fields that pay sends. A
     * missing product id is set to "1" on the charge info itself.
     */
    @Override
    public OrderExtParams createOrderExtParams(Activity act,
                                               KKKGameChargeInfo gameChargeInfo) {
        if (TextUtils.isEmpty(gameChargeInfo.getProductId())) {
            gameChargeInfo.setProductId("1");
        }

        // Cleared so a signature from an earlier order is not reused; pay sets them again only
        // from the server response.
        sign = null;
        signType = null;

        try {
            // The amount is divided by 100 for both total and unit price, which are equal because
            // buyCount stays 1.
            totalPrice = (gameChargeInfo.getAmount() / 100) + "";
            productId = gameChargeInfo.getProductId();
            perPrice = (gameChargeInfo.getAmount() / 100) + "";
            // An amount below 1 selects payType 1 with a recharge subject; otherwise payType 0
            // with a purchase subject taken from the description or, without one, from amount /
            // 100 * rate plus the product name, e.g. 60 for amount 600 and rate 10.
            if (gameChargeInfo.getAmount() < 1) {
                payType = 1;
                productSubject = "充值" + gameChargeInfo.getProductName();
            } else {
                payType = 0;
                if (!TextUtils.isEmpty(gameChargeInfo.getDes())) {
                    productSubject = "购买" + gameChargeInfo.getDes();
                } else {
                    productSubject = "购买"
                            + (gameChargeInfo.getAmount() / 100 * gameChargeInfo
                            .getRate())
                            + gameChargeInfo.getProductName();
                }
            }

            //sign由游戏服务器提供
            JSONObject object = new JSONObject();
            // Kept in the field so pay later sends the same creation time as this JSON.
            createTime = System.currentTimeMillis();
            object.put("app_id", appId);
            object.put("buy_amount", "" + buyCount);
            object.put("create_time", "" + createTime);
            object.put("pay_type", "" + payType);
            object.put("product_body", productBody);
            object.put("product_id", productId);
            object.put("product_subject", productSubject);
            object.put("product_per_price", perPrice);
            object.put("product_unit", productUnit);
            object.put("uid", userId);
            object.put("user_info", cpUserInfo);
            object.put("total_price", totalPrice);

            // On JSONException null is returned instead of the parameters.
            return new OrderExtParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A response under ext_channel_resp marks the charge as valid and supplies sign and sign_type;
     * without it they keep what createOrderExtParams left, null after that call.
     */
    @Override
    public void pay(Activity act, KKKGameChargeInfo gameChargeInfo,
                    JSONObject payVerifyReturn) {
        this.activity = act;
        K3Logger.d("mz charge");

        String orderId = gameChargeInfo.getOrderId();
        try {
            if (payVerifyReturn.has("ext_channel_resp")) {
                gameChargeInfo.setState(true);
                JSONObject resp = payVerifyReturn
                        .getJSONObject("ext_channel_resp");
                if (resp.has("sign")) {
                    sign = resp.getString("sign");
                }
                if (resp.has("sign_type")) {
                    signType = resp.getString("sign_type");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Apart from orderId, every value comes from the fields set by createOrderExtParams and
        // the login.
        MzBuyInfo mzBuyInfo = new MzBuyInfo()
                .setBuyCount(buyCount)
                .setCpUserInfo(cpUserInfo)
                .setOrderAmount(totalPrice)
                .setOrderId(orderId)
                .setPerPrice(perPrice)
                .setProductBody(productBody)
                .setProductId(productId)
                .setProductSubject(productSubject)
                .setProductUnit(productUnit)
                .setSign(sign)
                .setSignType(signType)
                .setCreateTime(createTime)
                .setAppid(appId)
                .setUserUid(userId)
                .setPayType(payType);

        MzGameCenterPlatform.payOnline(activity, mzBuyInfo.toBundle(), new MzPayListener() {
            @Override
            public void onPayResult(int code, Bundle info, String msg) {
                // Code 0 reports success; cancel (2) and every other code report -2, cancel with a
                // message and failure with null.
                switch (code) {
                    case 0:
                        K3Logger.d("支付成功 : " + MzBuyInfo.fromBundle(info));
                        if (callback != null) {
                            callback.onPayFinish(0L, null);
                        }
                        break;
                    case 2:
                        if (callback != null) {
                            callback.onPayFinish(-2L, "取消支付");
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                        K3Logger.d("支付失败 : " + msg + " , code = " + code);
                        break;
                }

            }
        });

    }

    /**
     * roleCreate, roleLogin and roleLevelUpdate all send the same role report through
     * submitRoleInfo.
     */
    @Override
    public void roleCreate(Activity act, KKKGameRoleData gameRoleData) {
        this.activity = act;
        submitRoleInfo(act, gameRoleData);
    }

    @Override
    public void roleLogin(Activity act, KKKGameRoleData gameRoleData) {
        this.activity = act;
        submitRoleInfo(act, gameRoleData);
    }

    @Override
    public void roleLevelUpdate(Activity act, KKKGameRoleData gameRoleData) {
        this.activity = act;
        submitRoleInfo(act, gameRoleData);
    }

    /**
     * The server id is sent as the role zone. Level and VIP level pass through Integer.parseInt,
     * whose NumberFormatException is not caught here and reaches the caller; only ParamsException
     * from the SDK is printed.
     */
    private void submitRoleInfo(Activity act, KKKGameRoleData gameRoleData) {
        try {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setRoleId(gameRoleData.getRoleId());
            gameRoleInfo.setRoleName(gameRoleData.getRoleName());
            gameRoleInfo.setRoleZone(gameRoleData.getServerId());
            gameRoleInfo.setRoleLevel(Integer.parseInt(gameRoleData.getRoleLevel()));
            gameRoleInfo.setRoleVip(Integer.parseInt(gameRoleData.getVipLevel()));//需要能转为int型，如果是“vip1”则不行

            MzGameCenterPlatform.submitRoleInfo(act, gameRoleInfo.toBundle());
        } catch (ParamsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    /**
     * Code 1 reports exit with 0, code 2 reports continuing the game with -1, and other codes
     * report nothing; the method returns true regardless of the result.
     */
    @Override
    public boolean showExitView(Activity act) {
        this.activity = act;
        MzGameCenterPlatform.exitSDK(act, new MzExitListener() {

            @Override
            public void callback(int code, String msg) {
                if (code == 1) {
                    if (callback != null) {
                        callback.onExit(0L, "游戏退出");
                    }
                } else if (code == 2) {
                    if (callback != null) {
                        callback.onExit(-1L, "继续游戏");
                    }
                }
            }
        });

        return true;
    }

    /**
     * Each lifecycle hook forwards to the game bar only when init created it.
     */
    @Override
    public void onResume(Activity activity) {
        if (gameBarPlatform != null) {
            gameBarPlatform.onActivityResume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (gameBarPlatform != null) {
            gameBarPlatform.onActivityPause();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        if (gameBarPlatform != null) {
            gameBarPlatform.onActivityDestroy();
        }
    }
}
