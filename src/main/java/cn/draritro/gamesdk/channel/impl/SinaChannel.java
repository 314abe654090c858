/*
 * Adapts the Weibo game SDK to the common channel interface. Login, payment and exit each pass an
 * anonymous SinaGameCallBack, and its integer result type is mapped onto ImplCallback codes. init
 * reports success right after calling the SDK's init, without waiting for a result. A successful
 * login stores its session JSON in the shared CommonBackLoginInfo singleton before reporting to
 * the game. The role, float, destroy and person-view methods only record the Activity.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaChannel implements CommonInterface{
    /**
     * Set in init and used by every SDK callback, so init must run before login, charge or exit.
     */
    protected ImplCallback callback;
    private String userName;
    private String suid;
    private Activity activity;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        //新浪微游戏SDK初始化
        WeiboGameSDKAPI.init(activity);
        // Success is reported synchronously; this class has no failure path for init.
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;

        WeiboGameSDKAPI.login(activity, new SinaGameCallBack() {

            // type 0 start 1 success 2 error 3 cancel

            @Override
            public void onResult(int type, final Object msg) {

                switch (type) {
                    case 0:
                        Logger.d("login start,msg = " + msg.toString());
                        break;
                    case 1:

                        // For type 1 the message is cast to SinaUser. Its suid and user name are
                        // kept in fields and given to onLoginSuccess as the two ids.
                        SinaUser user = (SinaUser) msg;
                        Logger.d("user = " + user.toString());

                        suid = user.getSuid();
                        userName = user.getUserName();

                        Logger.d("sdkuid = " + suid);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("suid", suid);
                            //处理appkey
                            String appkey = MetaDataUtil.getSinaGameAppkey(SinaChannel.this.activity);
                            appkey = appkey.replace("sina_", "");
                            jsonObject.put("appkey", user.getAppKey());
                            jsonObject.put("deviceid", user.getDeviceId());
                            jsonObject.put("token", user.getToken());
                            // The session JSON and hasCheck are written to the shared singleton
                            // before onLoginSuccess, so the game layer sees them when it handles
                            // the success.
                            CommonBackLoginInfo.getInstance().sessionData = jsonObject;
                            CommonBackLoginInfo.getInstance().hasCheck = true;

                            callback.onLoginSuccess(suid, userName, jsonObject, null, null);
                        } catch (JSONException e) {
                            // If a put throws, the exception is only printed, and neither
                            // onLoginSuccess nor onLoginFail is called.
                            e.printStackTrace();
                        }
                        break;
                    // Error and cancel both report -1; type 0 is only logged.
                    case 2:
                        Logger.d("login error,msg = " + msg.toString());
                        callback.onLoginFail(-1);
                        break;
                    case 3:
                        Logger.d("login cancel,msg = " + msg.toString());
                        callback.onLoginFail(-1);
                        break;
                }
            }
        });
    }



    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        // The amount is passed as received. The product name fills two consecutive arguments, and
        // the callback info is passed through.
        WeiboGameSDKAPI.pay(activity, chargeInfo.getAmount(), chargeInfo.getProductName(), chargeInfo.getProductName(), chargeInfo.getCallBackInfo(), new SinaGameCallBack() {

            // 0 开始 1 成功 2 错误 3 取消 4 超时
            @Override
            public void onResult(int type, Object msg) {

                // Type 1 reports 0. Error, cancel and timeout all report -2. Type 0 and any
                // unknown type produce no callback.
                switch (type) {
                    case 0:
                        Logger.d("pay start,msg = " + msg.toString());
                        break;
                    case 1:
                        callback.onPayFinish(0);
                        break;
                    case 2:
                        Logger.d("pay error,msg = " + msg.toString());
                        callback.onPayFinish(-2);
                        break;
                    case 3:
                        Logger.d("pay cancel,msg = " + msg.toString());
                        callback.onPayFinish(-2);
                        break;
                    case 4:
                        Logger.d("pay time out,msg = " + msg.toString());
                        callback.onPayFinish(-2);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        WeiboGameSDKAPI.exit(activity, new SinaGameCallBack() {

            // 1 退出游戏, 其他 继续游戏
            @Override
            public void onResult(int type, Object msg) {

                // Type 1 reports exit with 0. Types 2 and 3 and any other type report continue
                // with -1. Placing default among the cases does not change how types are matched.
                switch (type) {
                    case 1:
                        Log.i("commonsdk","*********************  退出游戏");
                        callback.exitViewOnFinish(0, "退出游戏");
                        break;
                    case 2:
                    default:
                        Log.i("commonsdk","*********************  继续游戏");
                        callback.exitViewOnFinish(-1, "继续游戏");
                        break;
                    case 3:
                        Log.i("commonsdk","*********************  继续游戏");
                        callback.exitViewOnFinish(-1, "继续游戏");
                        break;
                }
            }
        });
        // Returns true at once; the result arrives through the callback above.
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
        // Logs out and starts a new login at once, without waiting for any logout result.
        WeiboGameSDKAPI.logout(activity);
        login(this.activity);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        // Reads the shared CommonBackLoginInfo singleton rather than the suid field.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.4.4.180118";
    }

    @Override
    public String getChannelName() {
        return "sina";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }
}
