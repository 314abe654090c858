/*
 * Adapts the common channel interface to static LenovoGameApi calls. Init, auto-login, payment and
 * quit each go to the SDK, and login, pay and quit results come back through the stored
 * ImplCallback. init must run first, because it stores that callback, which every SDK callback and
 * exitHandler use. Role events and the float view are not forwarded to the SDK here, and reLogin
 * simply repeats login.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;

import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoChannel implements CommonInterface {

    private Activity activity;
    protected ImplCallback callback;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The meta-data app id is turned into a string by concatenation. initOnFinish reports 0
        // right away, without waiting for any SDK result.
        LenovoGameApi.doInit(activity, "" + MetaDataUtil.getAppidLenovo(activity));
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(final Activity activity) {
        this.activity = activity;
        // The auto-login result carries only a success flag and a token. The user id and name are
        // passed empty; the token goes into the JSON as lpsust, with the app id as realm.
        LenovoGameApi.doAutoLogin(activity, new IAuthResult() {

            @Override
            public void onFinished(boolean paramBoolean, String token) {
                if (paramBoolean) {
                    Logger.d("lenovo login success");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("lpsust", token);
                        jsonObject.put("realm", MetaDataUtil.getAppidLenovo(activity));
                        callback.onLoginSuccess("", "", jsonObject, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onLoginFail(-1);
                }
            }
        });


    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        GamePayRequest request = new GamePayRequest();
        try {
            Log.i("commonsdk", "chargeInfo.getProductId() = " + chargeInfo.getProductId());
            // Params are added under waresid, exorderno, price and cpprivateinfo; price is the raw
            // amount from chargeInfo, with no conversion.
            request.addParam("waresid", chargeInfo.getProductId());//计费代码
            request.addParam("exorderno", chargeInfo.getOrderId());
            request.addParam("price", chargeInfo.getAmount());
            request.addParam("cpprivateinfo", "none");
            LenovoGameApi.doPay(this.activity, "", request, new IPayResult() {

                @Override
                public void onPayResult(int paramInt, String paramString1,
                                        String paramString2) {
                    // 1001 is the only code reported as success (0); 1003 and every other code
                    // report -2 and differ only in the log line.
                    switch (paramInt) {
                        case 1003:
                            callback.onPayFinish(-2);
                            Logger.d("return cancel");
                            break;
                        case 1001:
                            callback.onPayFinish(0);
                            break;
                        default:
                            Logger.d("支付失败");
                            callback.onPayFinish(-2);
                            break;
                    }
                }

            });
        } catch (final Exception ex) {
            // Any exception while building or starting the payment shows a toast on the UI thread
            // and still reports -2, so the game gets a pay result on this path too.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toastInfo(LenovoChannel.this.activity, "支付参数异常");
                }
            });
            ex.printStackTrace();
            Logger.d("支付异常：" + ex.getMessage());
            callback.onPayFinish(-2);
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * constructs this channel. exitViewOnFinish then runs on that thread, not on the thread of the
     * SDK quit callback.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            callback.exitViewOnFinish(0, "退出游戏");
        }
    };

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        LenovoGameApi.doQuit(activity, new IAuthResult() {

            @Override
            public void onFinished(boolean paramBoolean, String paramString) {
                // Only a true result is forwarded; false leaves the game without an exit callback.
                if (paramBoolean) {
                    exitHandler.sendEmptyMessage(0);
                }
            }
        });

        // Returns true at once; the outcome arrives later through exitHandler.
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Runs auto-login again with the new activity; results go to the same callback as the
        // first login.
        login(activity);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getChannelVersion() {
        return "3.2.2";
    }

    @Override
    public String getChannelName() {
        return "lenovo";
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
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
    public String getUserId() {
        // Reads the shared login info singleton, while login passes an empty user id.
        return CommonBackLoginInfo.getInstance().userId;
    }
}
