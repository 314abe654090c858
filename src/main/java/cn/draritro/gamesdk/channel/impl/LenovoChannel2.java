/*
 * Connects the shared channel layer to LenovoGameApi. init passes the app id from manifest
 * metadata to doInit and reports success straight away. login runs the SDK auto-login and, on
 * success, sends the returned message together with the app id as JSON for server checks. pay
 * builds a GamePayRequest and maps SDK result codes to 0 or -2; any exception while building or
 * sending the request also ends as -2, with a toast. The role events only record the activity, and
 * exit goes through doQuit.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.util.Log;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoChannel2 extends ChannelBase {

    /**
     * Unused here: LenovoSwitchAccountListener, which sets it after an account switch, is ChChannel's.
     */
    String userId;

    /**
     * Unused here: LenovoEnterGameListener, which sets it to 1 when enter game succeeds, is ChChannel's.
     */
    int enterGameState;

    @Override
    public String getChannelVersion() {
        return "3.2.2";
    }

    @Override
    public String getChannelName() { // 返回对应渠道名
        return "lenovo";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse fuseResponse) {
        K3Logger.d(K3LogMode.INIT, "lenovo init");
        super.init(activity, initInfo, fuseResponse);

        String appID = MetaDataUtil.getLenovoAppId(activity);
        // doInit is given no result callback here, so onInit(0) follows whether or not the SDK
        // init worked.
        LenovoGameApi.doInit(activity, appID);

        if (callback != null) {
            callback.onInit(0, "初始化成功");
        }
    }

    /**
     * 登录
     */
    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "lenovo login");
        this.activity = activity;

        // On success, msg is the value sent as "lpsust". The app id is read from metadata again
        // and sent as "realm".
        LenovoGameApi.doAutoLogin(activity, new IAuthResult() {
            @Override
            public void onFinished(boolean success, String msg) {
                if (success) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "lenovo onFinished " + success);
                    JSONObject paramsObj = new JSONObject();
                    try {
                        paramsObj.put("lpsust", msg);
                        paramsObj.put("realm", MetaDataUtil.getLenovoAppId(activity));

                        if (callback != null) {
                            callback.onLogin(0, "渠道登录成功", new ChannelLoginResult(paramsObj), null);
                        }
                    } catch (JSONException e) {
                        // If building the JSON throws, onLogin is not called for this login.
                        e.printStackTrace();
                    }
                } else { //失败
                    if (callback != null) {
                        callback.onLogin(-1, "渠道登录失败", null, null);
                    }
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param activity   调起接口的activity对象
     * @param chargeInfo 充值信息
     * @param extInfo    额外信息
     */
    @Override
    public void pay(final Activity activity, final KKKGameChargeInfo chargeInfo, JSONObject extInfo) {
        K3Logger.d(K3LogMode.PAY, "lenovo charge");
        this.activity = activity;

        GamePayRequest lenovoPayRequest = new GamePayRequest();
        try {
            Log.i("commonsdk", "chargeInfo.getProductId() = " + chargeInfo.getProductId());
            // waresid uses getProductId, and price is passed as the raw value returned by
            // getAmount.
            lenovoPayRequest.addParam("waresid", chargeInfo.getProductId());
            lenovoPayRequest.addParam("exorderno", chargeInfo.getOrderId());
            lenovoPayRequest.addParam("price", chargeInfo.getAmount());
            // 透传信息
            lenovoPayRequest.addParam("cpprivateinfo", "none");

            // The request goes through this.activity, which was set from the parameter just above,
            // and an empty string is passed as the second argument.
            LenovoGameApi.doPay(this.activity,
                    "",
                    lenovoPayRequest, new IPayResult() { //实现支付结果回调
                        @Override
                        public void onPayResult(int resultCode, String arg1,
                                                String arg2) {
                            // Only 1001 maps to success. 1003 and every other code both become
                            // onPayFinish(-2), so a cancel shows up only in the log text.
                            switch (resultCode) {
                                case 1001: // 支付成功
                                    if (callback != null) {
                                        callback.onPayFinish(0, null);
                                    }
                                    break;
                                case 1003: // 支付取消
                                    if (callback != null) {
                                        callback.onPayFinish(-2, null);
                                    }
                                    K3Logger.d("return cancel");
                                    break;
                                default:
                                    K3Logger.d("支付失败");
                                    if (callback != null) {
                                        callback.onPayFinish(-2, null);
                                    }
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch covers any exception thrown while building the request or starting doPay,
            // but not failures that come later through IPayResult.
            K3Logger.d(K3LogMode.PAY, "lenovo charge. exception: " + e.getMessage());
            // The toast is posted through K3MainThreadExecutor so it shows on the main thread
            // whatever thread pay ran on. This path reports the failure through onPayFinish.
            K3MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    K3ToastUtils.showLong(LenovoChannel2.this.activity, "支付参数异常");
                }
            });
            e.printStackTrace();
            if (callback != null) {
                callback.onPayFinish(-2, null);
            }
        }
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // None of the three role events sends anything to the SDK; they only update the stored
        // activity.
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;

        // Only a successful quit calls onExit. The method returns true right away, without waiting
        // for doQuit to finish.
        LenovoGameApi.doQuit(activity, new IAuthResult() {
            @Override
            public void onFinished(boolean isSuccess, String result) {
                if (isSuccess) {
                    if (callback != null) {
                        callback.onExit(0, "游戏退出");
                    }
                }
            }
        });

        return true;
    }

}
