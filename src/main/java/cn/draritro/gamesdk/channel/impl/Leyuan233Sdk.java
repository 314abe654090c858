package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;

import org.json.JSONObject;

/**
 * Channel adapter for 233leyuan over MetaApi. It caches the last logged-in UserInfo, so login can
 * answer without calling the platform, and pay reports failure until a user is cached.
 */
public class Leyuan233Sdk extends ChannelBase {

    private UserInfo userInfo = null;

    @Override
    public String getChannelVersion() {
        return "3.0.1";
    }

    @Override
    public String getChannelName() {
        return "233leyuan";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, IFuseResponse response) {
        K3Logger.d(K3LogMode.INIT, "233leyuan init");
        super.init(activity, kkkGameInitInfo, response);
        // An empty or missing app key stops init here: the callback gets -1, and neither
        // initMetaSdk nor the account listener is set up.
        final String appKey = MetaDataUtil.get233LeyuanParams(activity);
        if (TextUtils.isEmpty(appKey)) {
            K3Logger.d(K3LogMode.INIT, "233leyuan init -> 初始化失败，appKey为空");
            if (callback != null) {
                callback.onInit(-1, "初始化失败，appKey为空");
            }
            return;
        }
        K3Logger.d(K3LogMode.INIT, "233leyuan init. appKey=" + appKey);
        MetaApi.initMetaSdk(activity.getApplication(), appKey, new InitCallback() {
            @Override
            public void onInitializeSuccess() {
                K3Logger.d(K3LogMode.INIT, "233leyuan onInitializeSuccess");

                if (callback != null) {
                    callback.onInit(0, "初始化成功");
                }
            }

            @Override
            public void onInitializeFail(int errCode, String errMsg) {
                K3Logger.d(K3LogMode.INIT, "233leyuan onInitializeFail. code:" + errCode + " msg:" + errMsg);

                if (callback != null) {
                    callback.onInit(-1, "初始化失败");
                }
            }
        });
        // Registered as soon as initMetaSdk is called, before its result arrives; onDestroy
        // unregisters this same instance.
        MetaApi.registerAccountChangedListener(accountListener);
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login");
        // Copied to a local so the null check and notifyLogin see the same value. A cached user is
        // reported at once, without MetaApi.login.
        UserInfo u = userInfo;
        if (u != null) {
            notifyLogin(u);
            return;
        }
        MetaApi.login(activity, new LoginResultCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login -> loginSuccess");

                // Cached for later login calls and for pay.
                Leyuan233Sdk.this.userInfo = userInfo;
                notifyLogin(userInfo);
            }

            @Override
            public void loginFail(int errCode, String errMsg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login -> loginFail. errCode:" + errCode + " errMsg:" + errMsg);

                if (callback != null) {
                    callback.onLogin(-1, "渠道登录失败", null, null);
                }
            }
        });
    }

    /**
     * Puts uid and sid in the JSON, and uid and userName in the result fields. If building it
     * throws, the error is only logged and no login callback is made.
     */
    public void notifyLogin(UserInfo userInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userInfo.uid);
            jsonObject.put("sid", userInfo.sid);
            ChannelLoginResult channelLoginData = new ChannelLoginResult(jsonObject);
            channelLoginData.userId = userInfo.uid;
            // Concatenation turns a null userName into the text "null".
            channelLoginData.userName = userInfo.userName + "";
            if (callback != null) {
                callback.onLogin(0, "渠道登录成功", channelLoginData, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login -> loginSuccess. Exception:" + e.getMessage());
        }
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo kkkGameChargeInfo, JSONObject extraParams) {
        K3Logger.d(K3LogMode.PAY, "233leyuan charge");
        this.activity = activity;

        // With no cached user, no PayInfo is built and the pay callback gets -2.
        if (userInfo == null) {
            K3Logger.d(K3LogMode.PAY, "233leyuan charge. 未登录");
            if (callback != null) {
                callback.onPayFinish(-2, null);
            }
            return;
        }

        PayInfo payInfo = new PayInfo.Builder()
                .setCpOrderId(kkkGameChargeInfo.getOrderId())    //CP订单号
                .setProductCode(kkkGameChargeInfo.getProductIdCp())  //商品ID
                .setProductName(kkkGameChargeInfo.getProductName())  //商品名称
                .setPrice(kkkGameChargeInfo.getAmount())                    //商品价格
                .setProductCount(1)   //商品数量
                .setCpExtra(userInfo.uid)  //透传信息
                .build();
        K3Logger.d(K3LogMode.PAY, "233leyuan charge. " + payInfo.toString());

        MetaApi.pay(this.activity, payInfo, new PayResultCallback() {

            @Override
            public void onPayResult(int errCode, String errMsg) {
                K3Logger.d(K3LogMode.PAY, "233leyuan charge -> onPayResult. code:" + errCode + " msg:" + errMsg);

                // Any non-zero code is reported as -2.
                if (errCode == 0) {
                    if (callback != null) {
                        callback.onPayFinish(0, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onPayFinish(-2, null);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;

        MetaApi.unregisterAccountChangedListener(accountListener);
    }

    @Override
    public boolean supportsAccountSwitch() {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    private AccountChangedListener accountListener = new AccountChangedListener() {

        // A new account replaces the cache and is reported as a logout, so the next login call
        // returns the new user without MetaApi.login.
        @Override
        public void onAccountChanged(UserInfo userInfo) {
            K3Logger.d(K3LogMode.NONE, "233leyuan onAccountChanged");
            Leyuan233Sdk.this.userInfo = userInfo;

            if (callback != null) {
                callback.onLogout(0, "账号注销");
            }
        }

        @Override
        public void onAccountLogout() {
            K3Logger.d(K3LogMode.NONE, "233leyuan onAccountLogout");
            userInfo = null;

            if (callback != null) {
                callback.onLogout(0, "账号注销");
            }
        }
    };
}
