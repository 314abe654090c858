/*
 * Connects the game's common channel interface and activity lifecycle to the SGGameProxy channel
 * SDK. init builds the SDK config, with the debug flag choosing the test or production location,
 * and registers userListener. A successful SDK login is wrapped with the app key and passed to
 * ImplCallback together with loginHandler. A message with what 200 on that handler then pushes the
 * user id into the SDK, registers the server and shows the float menu. The static activity and
 * initialized fields are shared by every entry point, and most calls refresh activity first.
 * Login, charge, updateApk and initServer2 do nothing until init's asynchronous completion has set
 * initialized.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.sandglass.game.SGGameProxy;
import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGReportDataBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUpdateCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;
import com.sandglass.game.model.UpdateInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LinyouChannel implements CommonInterface, IActivityCycle {
    /**
     * Static so the static updateApk can reach it; each entry point overwrites it with the
     * activity it was given, so SDK calls use the most recent one.
     */
    private static Activity activity;
    /**
     * Set only in init's completion callback; while false, the guarded methods log and return
     * without calling the SDK.
     */
    private static boolean initialized = false;
    protected ImplCallback callback;
    private String appKey = "";
    /**
     * Set by a successful logout and cleared by the next successful login, which marks
     * CommonBackLoginInfo.isChangeUser and passes "1" instead of null as onLoginSuccess's fourth
     * argument.
     */
    private boolean needChangeUser = false;
    /**
     * Passed to the common layer with each login success; a message with what 200 means the login
     * was accepted, and any other code is treated as failure.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                // Reads the id from the shared CommonBackLoginInfo singleton, not from the
                // message, and uses it as both uid and user name in the SDK.
                userId = CommonBackLoginInfo.getInstance().userId;
                SGGameProxy.instance().setUid(userId);
                SGGameProxy.instance().setUName(userId);
                // The server is registered only after the uid is set, and the float menu is shown
                // last.
                initServer2();
                SGGameProxy.instance().showFloatMenu(activity);
            } else {
                // Failure also hides the float menu, so it does not stay visible without a
                // logged-in user.
                callback.onLoginFail(-1);
                SGGameProxy.instance().hideFloatMenu(activity);
            }
        }
    };
    private String userId;
    private String serverUrl = "";
    private SGUserListenerInf userListener = new SGUserListenerInf() {

        // Only OK results are handled; a login result that is not OK produces no callback to the
        // common layer.
        @Override
        public void onLogin(SGResult result) {
            // 回调登录接口
            if (result.isOK()) {
                // The SDK's login message is forwarded unchanged under "data", next to the app key
                // from metadata.
                String loginMsg = result.getMsg();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("3KWAN_Appkey", appKey);
                    jsonObject.put("data", loginMsg);
                    if (needChangeUser) {
                        CommonBackLoginInfo.getInstance().isChangeUser = true;
                        needChangeUser = false;
                        callback.onLoginSuccess("", "", jsonObject, "1", loginHandler);
                    } else {
                        callback.onLoginSuccess("", "", jsonObject, null, loginHandler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLogout(SGResult result) {
            // 回调登出接口
            if (result.isOK()) {
                Log.e("commonsdk", "注销成功");
                needChangeUser = true;
            }
        }

    };
    /**
     * Two-step toggle for reLogin: 0 means the next call signs out, 1 means the next call logs in
     * again and resets to 0.
     */
    private int reLoginStep = 0;

    @Override
    public void init(Activity act, KKKGameInitInfo kkkGameInitInfo, ImplCallback _callback) {
        activity = act;
        callback = _callback;
        // Captures the callback passed to this init call, so the completion below reports to it
        // even if the field is reassigned later.
        final ImplCallback callback2 = callback;
        String app_id = MetaDataUtil.getAppIdSting(activity);
        appKey = MetaDataUtil.getAppkey(activity);

        SGGameConfig config = new SGGameConfig();
        // 测试环境和正式请使用对应的URL
        if (kkkGameInitInfo.isDebug()) {
            serverUrl = "http://test.g.channel.example/api/index";
            config.setDebugState(true);
            config.setLocation("test");
        } else {
            serverUrl = "http://g.channel.example/api/index";
            config.setDebugState(false);
            config.setLocation("cn");
        }
        // 横竖屏设置
        config.setorientation(2);
        // 广告Id
        config.setAdvertiseId("");
        // 游戏Id
        config.setProductId(app_id);
        // 游戏支付秘钥
        config.setSignKey(appKey);
        // 预留字段
        config.setChannelParameter(new Bundle());
        // 初始化
        SGGameProxy.instance().initWithConfig(activity, config, new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, Bundle bundle) {
                // A null result counts as failure; initOnFinish receives 0 on success and -1 on
                // failure.
                if (result != null && result.isOK()) {
                    initialized = true;
                    callback2.initOnFinish(0, "初始化成功");
                }
                else {
                    callback2.initOnFinish(-1, "初始化失败,获取参数失败");
                    initialized = false;
                }
            }
        });
        // 监听事件注册
        SGGameProxy.instance().setUserListener(activity, userListener);
        // The listener, applicationInit and onCreate are called right after init is started,
        // without waiting for its completion callback.
        SGGameProxy.instance().applicationInit(activity);
        SGGameProxy.instance().onCreate(activity);
    }

    /**
     * Reports through the handler: what 0 with the download URL in obj when an update exists,
     * otherwise an empty message with what 1. Nothing is sent when handler is null, and
     * mustBeUpdate and context are not read.
     */
    public static void updateApk(Context context, boolean mustBeUpdate, final Handler handler) {
        if (!initialized) {
            Log.e("commonsdk", "初始化失败,停止操作");
            return;
        }
        System.out.println("更新麟游");
        SGGameProxy.instance().checkVersionUpdate(activity, new SGUpdateCallBackInf() {

            @Override
            public void onResult(UpdateInfo result) {
                if (result.isUpdate()) {
                    String path = result.getUrl();
                    if (handler != null) {
                        Message apkMsg = new Message();
                        apkMsg.obj = path;
                        apkMsg.what = 0;
                        handler.sendMessage(apkMsg);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * Called from loginHandler after a successful login; registers the fixed server id "s1" and
     * ignores the result.
     */
    private void initServer2() {
        if (!initialized) {
            Log.e("commonsdk", "初始化失败,停止操作");
            return;
        }
        SGGameProxy.instance().initServer(activity, "s1",
                new SGCommonResult() {
                    @Override
                    public void onComplete(SGResult result, Bundle data) {
                    }
                });
    }

    @Override
    public void login(Activity act) {
        // Stores the activity before the initialized check, so it is updated even when login is
        // refused.
        activity = act;
        if (!initialized) {
            Log.e("commonsdk", "初始化失败,停止操作");
            return;
        }
        // The outcome arrives asynchronously in userListener.onLogin, not here.
        SGGameProxy.instance().login(activity, null);
    }

    @Override
    public void charge(Activity act, final KKKGameChargeInfo chargeInfo) {
        if (!initialized) {
            Log.e("commonsdk", "初始化失败,停止操作");
            return;
        }
        activity = act;
        // An amount of 0 selects unfixed payment and any other amount selects fixed payment. Both
        // send quantity 1 and report 0 on success or -2 on failure through onPayFinish.
        if (chargeInfo.getAmount() == 0) {
            chargeUnFixed(chargeInfo);
        } else {
            chargeFixed(chargeInfo);
        }
    }

    private void chargeFixed(final KKKGameChargeInfo chargeInfo) {
        SGGameProxy.instance().payFixed(activity,
                chargeInfo.getProductName(), // 产品名称
                chargeInfo.getProductId(), // 商品ID
                chargeInfo.getAmount(), // 消费金额
                1, // 数量
                chargeInfo.getCallBackInfo(), new SGPayCallBackInf() { // 回调接口

                    @Override
                    public void onPay(SGResult result) {
                        if (result.isOK()) {
                            callback.onPayFinish(0);
                        } else {
                            callback.onPayFinish(-2);
                        }
                    }
                });
    }

    private void chargeUnFixed(KKKGameChargeInfo chargeInfo) {
        SGGameProxy.instance().payUnFixed(activity,
                chargeInfo.getProductName(), // 产品名称
                chargeInfo.getProductId(), // 商品ID
                chargeInfo.getAmount(), // 消费金额
                1, // 数量
                chargeInfo.getCallBackInfo(), new SGPayCallBackInf() { // 回调接口

                    @Override
                    public void onPay(SGResult result) {
                        if (result.isOK()) {
                            callback.onPayFinish(0);
                        } else {
                            callback.onPayFinish(-2);
                        }
                    }
                });
    }

    @Override
    public boolean showExitView(Activity act) {
        activity = act;
        // Only onExit reports back, with code 0; when the SDK provides no exit view, no callback
        // fires. Returns true whatever happens.
        SGGameProxy.instance().exit(activity, new SGExitCallbackInf() {
            public void onExit() {
                callback.exitViewOnFinish(0, "游戏退出");
            }

            @Override
            public void onNo3rdExiterProvide() {
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity act) {
        activity = act;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public void reLogin(Activity act) {
        activity = act;
        Log.e("commonsdk", "reLogin");
        // Example: the first call hides the float menu, then switches account if the SDK supports
        // it or else logs out (which, when it succeeds, arms needChangeUser), and sets reLoginStep
        // to 1. The second call runs login and resets it to 0.
        if (reLoginStep == 0) {
            SGGameProxy.instance().hideFloatMenu(activity);
            if (SGGameProxy.instance().isSupportChangeAccount(activity, null)) {
                SGGameProxy.instance().changeAccount(activity, null);
                Log.e("commonsdk", "changeAccount");
            } else {
                //使用logout登出
                SGGameProxy.instance().logout(activity, null);
                Log.e("commonsdk", "reLogin调用logout");
            }
            reLoginStep++;
        } else {
            Log.e("commonsdk", "reLogin.login");
            login(act);
            reLoginStep = 0;
        }
    }

    @Override
    public boolean showPersonView(Activity act) {
        activity = act;

        return false;
    }

    @Override
    public void controlFlow(Activity act, boolean isPause) {
        activity = act;
    }

    @Override
    public void onDestroy(Activity act) {
        activity = act;
        SGGameProxy.instance().onDestroy(activity);
    }

    @Override
    public void roleLogin(Activity act, KKKGameRoleData roleInfo) {
        activity = act;
        // Skips the report until loginHandler has stored a user id; the server id and name are
        // sent under the keys zoneId and zoneName.
        if (TextUtils.isEmpty(this.userId)) {
            return;
        }
        HashMap<String, String> extend = new HashMap<String, String>();
        extend.put("roleId", roleInfo.getRoleId());
        extend.put("roleName", roleInfo.getRoleName());
        extend.put("roleLevel", roleInfo.getRoleLevel());
        extend.put("zoneId", roleInfo.getServerId());
        extend.put("zoneName", roleInfo.getServerName());
        SGGameProxy.instance().submitExtendData(activity, extend);
    }

    /**
     * type is sent as a string: roleCreate passes 4 and roleLevelUpdate passes 3. The two trailing
     * fields are empty, and the result is not acted on.
     */
    private void reportRoleData(KKKGameRoleData kkkGameRoleInfo, int type) {
        SGGameProxy.instance().reportOptData(activity,
                kkkGameRoleInfo.getRoleName(), // 角色名称
                kkkGameRoleInfo.getRoleId(), // 角色ID
                kkkGameRoleInfo.getRoleLevel(), // 角色等级
                type + "",
                "",
                "",
                new SGReportDataBackInf() {

                    @Override
                    public void onCallBack(SGResult result) {
                        if (result.isOK()) {
                            // 回调成功
                        }
                    }
                });
    }

    @Override
    public void onStart(Activity act) {
        SGGameProxy.instance().onStart(act);
    }

    @Override
    public void onRestart(Activity act) {
        SGGameProxy.instance().onRestart(act);
    }

    @Override
    public void onResume(Activity act) {
        SGGameProxy.instance().onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        SGGameProxy.instance().onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        SGGameProxy.instance().onStop(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode,
                                 Intent data) {
        SGGameProxy.instance().onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        // Only the intent is forwarded; the activity argument is not passed to the SDK.
        SGGameProxy.instance().onNewIntent(intent);
    }

    @Override
    public void roleCreate(Activity act, KKKGameRoleData roleInfo) {
        // 创建游戏角色
        SGGameProxy.instance().createRole(act,
                roleInfo.getRoleName(), // 角色名字
                "",
                "",
                new SGRoleOptCallBackInf() {
                    @Override
                    public void onCreate(SGResult result) {

                    }

                    @Override
                    public void onUpgrade(SGResult result) {

                    }
                });
        // The role is registered with createRole, whose callbacks do nothing, and then also
        // reported as operation type 4.
        reportRoleData(roleInfo, 4);
    }

    @Override
    public void roleLevelUpdate(Activity act, KKKGameRoleData roleInfo) {
        SGGameProxy.instance().upgradeRole(act,
                roleInfo.getRoleName(), // 角色名字
                roleInfo.getRoleLevel(),
                "",
                "extendStr",
                new SGRoleOptCallBackInf() {
                    @Override
                    public void onUpgrade(SGResult result) {

                    }

                    @Override
                    public void onCreate(SGResult result) {

                    }
                });
        // The upgrade sends the literal "extendStr" as its extra field, then reports operation
        // type 3.
        reportRoleData(roleInfo, 3);
    }

    @Override
    public String getUserId() {
        // Returns the id held in CommonBackLoginInfo, not this class's userId field.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.5.4";
    }

    @Override
    public String getChannelName() {
        return "linyou";
    }

    @Override
    public boolean hasExitView() {
        // Asks the SDK, using the last stored activity, whether it supplies its own exit view.
        return SGGameProxy.instance().has3rdExitView(activity);
    }
}
