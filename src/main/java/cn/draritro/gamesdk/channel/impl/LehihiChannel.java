/*
 * Adapts the Lehihi game SDK to the game SDK's channel interface. init reads the app id and key
 * from metadata, starts the SDK, and then registers a re-login hook. Login stores the username and
 * token that charge and role reporting later pass back to the SDK. Role events are sent with an
 * operation code: 1 for role login and creation, 2 for level-up, and 3 before re-login or exit.
 * The last role data is kept for those later op 3 reports. Lifecycle calls track the current
 * activity and show, hide or destroy the floating window.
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
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.LehihiGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LehihiChannel implements CommonInterface, IActivityCycle {

    private Activity activity;
    private ImplCallback callback;
    private String appId;
    private String appKey;
    /**
     * 0 for landscape or 1 for portrait, set in init and passed to the exit dialog.
     */
    private int orientation;
    /**
     * Both come from the login callback and stay null until login succeeds; charge and
     * submitRoleData send them as they are.
     */
    private String username;
    private String token;
    /**
     * Becomes true at the first role event. From then on, re-login and a confirmed exit first
     * resend roleData with op 3.
     */
    private boolean roleReported = false;
    private KKKGameRoleData roleData;

    @Override
    public void init(Activity act, KKKGameInitInfo initInfo, final ImplCallback callback) {
        this.activity = act;
        this.callback = callback;
        // The metadata array holds the app id at index 0 and the key at index 1. The id is parsed
        // as an int for the SDK init call.
        String[] params = MetaDataUtil.getLeHiHiParams(act);
        appId = params[0];
        appKey = params[1];
        // 0 for landscape, 1 for portrait
        if (initInfo.isLandScape()) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        LehihiGameSDKApi.getInstance().init(act, Integer.parseInt(appId), appKey, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                // The re-login hook is registered only after a successful init. It reports through
                // reloginOnFinish rather than calling login here.
                callback.initOnFinish(0, "SDK初始化成功");

                LehihiGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                    @Override
                    public void onReLogin() {
                        Logger.d("onReLogin");
                        callback.reloginOnFinish(0, "浮标切换账号");
                    }
                });
            }

            @Override
            public void onInitFailure(String s) {
                Logger.d("乐嗨嗨sdk初始化失败 msg = " + s);
                callback.initOnFinish(-1, "SDK初始化失败");
            }
        });
    }

    @Override
    public void login(Activity act) {
        this.activity = act;
        LehihiGameSDKApi.getInstance().login(act, new LoginCallBack() {
            @Override
            public void onLoginSuccess(String uid, String name, String sign) {
                Logger.d("onLoginSuccess uid = " + uid + " username = " + name + " token = " + sign);
                username = name;
                token = sign;
                try {
                    JSONObject json = new JSONObject();
                    json.put("userid", uid);
                    json.put("username", name);
                    json.put("token", token);
                    // If building the JSON throws, neither login callback is made.
                    callback.onLoginSuccess(uid, name, json, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFailure(String s) {
                Logger.d("onLoginFailure msg = " + s);
                callback.onLoginFail(-1);
            }

            @Override
            public void onLoginCancel() {
                Logger.d("onLoginCancel");
                // A cancel is reported the same way as a failure, with -1.
                callback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void reLogin(Activity act) {
        this.activity = act;
        // The previous role is reported with op 3 before the new login starts.
        if (roleReported) {
            submitRoleData(act, roleData, 3);
        }
        login(act);
    }

    @Override
    public void charge(Activity act, KKKGameChargeInfo sdkGameChargeInfo) {
        this.activity = act;
        PayParams payParams = new PayParams();
        payParams.username = username;
        payParams.token = token;
        // The amount is divided by 100 into a float; for example, 600 becomes 6.0.
        payParams.amount = sdkGameChargeInfo.getAmount() / 100f;
        payParams.serverid = sdkGameChargeInfo.getServerId();
        payParams.servername = sdkGameChargeInfo.getServerName();
        payParams.role_id = sdkGameChargeInfo.getRoleId();
        payParams.role_name = sdkGameChargeInfo.getRoleName();
        payParams.product_name = sdkGameChargeInfo.getProductName();
        // The app id and the game's order id joined by "||"; for example, app id 1001 and order
        // ORD1 give "1001||ORD1".
        payParams.extendsinfo = appId + "||" + sdkGameChargeInfo.getOrderId();
        Logger.d("extendsinfo = " + payParams.extendsinfo);
        LehihiGameSDKApi.getInstance().pay(act, payParams, new PayCallBack() {
            @Override
            public void onPaySuccess(String s) {
                Logger.d("onPaySuccess msg = " + s);
                callback.onPayFinish(0);
            }

            @Override
            public void onPayFailure(String s) {
                Logger.d("onPayFailure msg =" + s);
                callback.onPayFinish(-1);
            }

            @Override
            public void onPayCancel() {
                Logger.d("onPayCancel");
                callback.onPayFinish(-1);
            }
        });
    }

    @Override
    public boolean showExitView(final Activity act) {
        this.activity = act;
        // The orientation from init picks the dialog layout. Exit reports 0, while continue and
        // cancel each report -1 with their own message.
        LehihiGameSDKApi.getInstance().exit(act, orientation, new ExitCallBack() {
            @Override
            public void onExit() {
                Logger.d("onExit");
                if (roleReported) {
                    submitRoleData(act, roleData, 3);
                }
                callback.exitViewOnFinish(0, "退出游戏");
            }

            @Override
            public void onContinueGame() {
                Logger.d("onContinueGame");
                callback.exitViewOnFinish(-1, "继续游戏");
            }

            @Override
            public void onCancel() {
                Logger.d("onCancel");
                callback.exitViewOnFinish(-1, "取消退出");
            }
        }, null);
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "8.0";
    }

    @Override
    public String getChannelName() {
        return "lehihi";
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean showButton) {

    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        // The floating window is shown here, hidden in onStop and destroyed in onDestroy, each
        // time for the activity passed in.
        FloatWindowManager.getInstance(activity).showFloat();
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        FloatWindowManager.getInstance(activity).hideFloat();
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        FloatWindowManager.getInstance(activity).destroyFloat();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void roleLogin(Activity act, KKKGameRoleData roleData) {
        this.activity = act;
        this.roleData = roleData;
        this.roleReported = true;
        submitRoleData(act, roleData, 1);
    }

    @Override
    public void roleCreate(Activity act, KKKGameRoleData roleData) {
        this.activity = act;
        this.roleData = roleData;
        this.roleReported = true;
        // Creation is sent with op 1, the same code roleLogin uses.
        submitRoleData(act, roleData, 1);
    }

    @Override
    public void roleLevelUpdate(Activity act, KKKGameRoleData roleData) {
        this.activity = act;
        this.roleData = roleData;
        this.roleReported = true;
        submitRoleData(act, roleData, 2);
    }

    /**
     * The server id, role id and level must be numeric strings: the role id is parsed as a long,
     * the other two as int. The SDK result is only logged, so callers get no feedback.
     */
    private void submitRoleData(final Activity act, KKKGameRoleData roleData, int op) {
        GameDataParams params = new GameDataParams();
        params.setUsername(username);
        params.setToken(token);
        params.setServerid(Integer.parseInt(roleData.getServerId()));
        params.setServername(roleData.getServerName());
        params.setRole_id(Long.parseLong(roleData.getRoleId()));
        params.setRole_name(roleData.getRoleName());
        params.setGame_level(Integer.parseInt(roleData.getRoleLevel()));
        params.setOp(op);
        LehihiGameSDKApi.getInstance().reFreshGameData(act, params, new GameDataReFreshCallBack() {
            @Override
            public void reFreshOk() {
                Logger.d("reFreshOk");
            }

            @Override
            public void reFreshFailure(String s) {
                Logger.d("reFreshFailure msg = " + s);
            }
        });
    }
}
