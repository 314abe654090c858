/*
 * Adapts the common channel interface to the IAppPay login and payment SDK and its notice SDK.
 * init reads five values from app metadata, initialises IAppPay with an orientation flag and
 * builds loginParams once. login and charge both rely on loginParams, appId and appVKey, so init
 * must run first. login reports the sign value as a token and then shows a login notice. charge
 * builds signed transaction data in buildTransData, starts the payment and reports 0 only when the
 * returned signature passes checkPayResult with platformKey. showExitView hands the quit dialog to
 * the notice SDK, and the role reporting methods do nothing.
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
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;
import com.samsung.sdk.notice.main.SamsungNoticeSignUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungChannel2 implements CommonInterface {

    int orientation;

    private String appId;

    private String appVKey;

    private String platformKey;

    private String clientId;

    private String clientSecret;

    /**
     * Overwritten on each charge and read only by that charge's buildTransData call.
     */
    private int waresId;

    /**
     * Built once in init from appId, packageName and appVKey, then reused for both startLogin and
     * startPay.
     */
    private String loginParams;

    private Activity activity;

    private String packageName;

    protected ImplCallback callback;

    public SamsungChannel2() {
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo,
            ImplCallback implCallback) {
        this.activity = activity;
        this.callback = implCallback;
        // The order is fixed: app id, app key, platform key, client id, client secret. The array
        // must have at least five entries, or index 4 throws ArrayIndexOutOfBoundsException.
        String[] metadataInfos = MetaDataUtil.getSamsungData(activity);
        appId = metadataInfos[0];
        appVKey = metadataInfos[1];
        platformKey = metadataInfos[2];
        clientId = metadataInfos[3];
        clientSecret = metadataInfos[4];
        Logger.d("AB_APP_ID = " + appId);
        // The key and secret are logged only as "***" when set, or as an empty string when empty,
        // so their values stay out of the log.
        Logger.d("AB_APPV_KEY = " + (TextUtils.isEmpty(appVKey) ? "" : "***"));
        Logger.d("AB_PLATP_KEY = " + platformKey);
        Logger.d("clientID = " + clientId);
        Logger.d("clientSecret = " + (TextUtils.isEmpty(clientSecret) ? "" : "***"));

        // 1 = portrait, 0 = landscape
        orientation = 1;
        if (gameInitInfo.isLandScape()) {
            orientation = 0;
        }
        IAppPay.init(activity, orientation, appId, "999");// APPID,固定填999

        packageName = activity.getPackageName();
        loginParams = IAppPayOrderUtils.getLoginParams(appId, packageName, appVKey);

        Logger.d("packName : " + packageName + " , loginParams : " + loginParams);

        // Success is reported synchronously right after IAppPay.init returns; there is no failure
        // path.
        implCallback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(final Activity activity) {
        this.activity = activity;
        // Computed before login starts and captured by the success callback for the login notice.
        final String signData = SamsungNoticeSignUtils.getNoticeParams(appId,
                packageName, appVKey);
        Logger.d("signData = " + signData);
        IAppPay.startLogin(activity, loginParams, new ILoginResultCallback() {
            @Override
            public void onSuccess(String signValue, Map<String, String> infos) {
                Logger.d("三星游戏" + "startLogin.onSuccess signValue=" + signValue);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Appid", appId);
                    jsonObject.put("Token", signValue);
                    jsonObject.put("platform_api_version", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The user id is empty here. Appid, Token (the signValue) and platform_api_version
                // 2 travel in the JSON instead.
                callback.onLoginSuccess("", "", jsonObject, null,
                        null);
                // The notice is shown only after success has been reported, and its result is only
                // logged.
                SamsungNoticeSdk.showLoginNotice(activity, appId, signData,
                        new SamsungNoticeLoginCallback() {
                            @Override
                            public void noticeLoginCallBack(int noticeLoginStatusCode,
                                    String msg) {
                                Logger.d("showLoginNotice : code = " + noticeLoginStatusCode + " msg = " + msg);
                            }
                        });
            }

            @Override
            public void onFaild(String errorCode, String errorMessage) {
                Logger.d("三星游戏" + "startLogin.onFaild  errorCode = "
                        + errorCode + " errorMessage = " + errorMessage);
                // Failure and cancel both report -1, so a caller cannot tell them apart.
                callback.onLoginFail(-1);
            }

            @Override
            public void onCanceled() {
                Logger.d("三星游戏" + "startLogin.onCanceled");
                callback.onLoginFail(-1);
            }
        });
        // Logged as soon as startLogin returns, before any result arrives.
        Logger.d("三星游戏登陆开始--");
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo roleGameChargeInfo) {
        this.activity = activity;
        // A non-empty product id must be numeric, or parseInt throws NumberFormatException. "25"
        // gives 25, an empty id gives 1, and "0" is raised to 1 below.
        if (!TextUtils.isEmpty(roleGameChargeInfo.getProductId())) {
            Logger.d("product id " + roleGameChargeInfo.getProductId());
            waresId = Integer.parseInt(roleGameChargeInfo.getProductId());
        } else {
            waresId = 1;
        }

        // Despite the variable name, this holds the description from Utils.getDes, and it is sent
        // as the ware name.
        String productName = Utils.getDes(roleGameChargeInfo);
        //注意商品信息的wareid不能为空，需传入正确的id
        if (waresId == 0) {
            waresId = 1;
        }

        Logger.d("调用支付--");

        // The amount is divided by 100.0 before it is sent as the price: 600 becomes 6.0.
        IAppPay.startPay(activity, loginParams,
                buildTransData(roleGameChargeInfo.getChannelNotifyUrl(),
                        getUserId(), roleGameChargeInfo.getCallBackInfo(),
                        waresId, (double)roleGameChargeInfo.getAmount() / 100.0,
                        roleGameChargeInfo.getOrderId(), productName), new IPayResultCallback() {
                    @Override
                    public void onPayResult(int resultCode, String signValue,
                            String resultInfo) {
                        Logger.d("onPayResult resultCode = " + resultCode);
                        switch (resultCode) {
                            // Result code 0 is checked below; every other code reports -2.
                            case 0:// 支付成功
                                // Code 0 alone is not trusted; signValue must also pass
                                // checkPayResult with platformKey, and a failed check reports -2
                                // like any other code.
                                boolean payState = IAppPayOrderUtils.checkPayResult(signValue,
                                        platformKey);//check签名和验证码的接口
                                if (payState) {
                                    callback.onPayFinish(0);
                                } else {
                                    callback.onPayFinish(-2);
                                }
                                break;
                            default:
                                callback.onPayFinish(-2);
                                break;
                        }
                        Logger.d("requestCode:" + resultCode +
                                ",signvalue:" + signValue + ",resultInfo:" +
                                resultInfo);
                    }
                });
    }

    private String buildTransData(String notifyUrl, String uid,
            String desc,
            int waresid, double money, String orderId, String waresName) {
        // Each field is set on a new IAppPayOrderUtils, and getTransdata signs the result with
        // appVKey. desc carries the game's callBackInfo as cpprivateinfo.
        String transdata = "";
        IAppPayOrderUtils payOrderUtils = new IAppPayOrderUtils();
        payOrderUtils.setAppid(appId);
        payOrderUtils.setWaresid(waresid);
        payOrderUtils.setCporderid(orderId);
        payOrderUtils.setAppuserid(uid);
        payOrderUtils.setPrice(money);
        payOrderUtils.setWaresname(waresName);
        payOrderUtils.setCpprivateinfo(desc);
        payOrderUtils.setNotifyurl(notifyUrl);
        transdata = payOrderUtils.getTransdata(appVKey);
        return transdata;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Returns true at once, before the user chooses. Status 1 reports -1 (keep playing) and
        // status 2 reports 0 (quit); any other status sends no callback.
        SamsungNoticeSdk.showQuitNotice(activity, new SamsungNoticeQuitCallback() {

            @Override
            public void noticeQuitCallBack(int noticeQuitStatusCode, String msg) {
                Logger.d("noticeQuitCallBack : code = " + noticeQuitStatusCode + " msg = " + msg);
                switch (noticeQuitStatusCode) {
                    case 1:
                        callback.exitViewOnFinish(-1, "继续游戏");
                        break;
                    case 2:
                        callback.exitViewOnFinish(0, "退出游戏");
                        break;
                }
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "4.3.6_2.0";
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getChannelName() {
        return "samsungyx";
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Clears the shared userId before starting a new login, so getUserId returns an empty
        // string until it is set again.
        CommonBackLoginInfo.getInstance().userId = "";
        login(activity);
    }

    /**
     * Role login, creation and level-up do nothing here; no role data is sent to the SDK.
     */
    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleGameData) {
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleGameData) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleGameData) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Only records the activity; nothing is sent to IAppPay or the notice SDK.
        this.activity = activity;
    }
}
