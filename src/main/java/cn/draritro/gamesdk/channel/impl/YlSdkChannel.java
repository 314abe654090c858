/*
 * Adapts the YLSuperSDK to CommonInterface and also forwards application and activity lifecycle
 * events to it. The application hooks call appAttachBaseContext and appOnCreate, and each activity
 * hook stores the activity and calls the SDK method of the same name. init calls onCreate, then
 * auth; the logout/switch listener is registered only once auth succeeds. A successful login
 * stores the user name that charge later sends. roleLogin reports the role on a short-lived worker
 * thread that has its own Looper.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.ylwl.supersdk.api.YLSuperSDK;
import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import org.json.JSONObject;

public class YlSdkChannel implements CommonInterface, IActivityCycle, IApplication {
    /**
     * Set in init and used by every SDK callback without a null check, so init must come first.
     */
    protected ImplCallback callback;
    private Activity activity;
    /**
     * Set by a successful login and sent as the payer in charge; it stays null until then.
     */
    private String userName;
    private boolean switched;

    @Override
    public void init(final Activity activity, KKKGameInitInfo gameInitInfo, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // onCreate is forwarded with the init activity before auth starts.
        YLSuperSDK.onCreate(activity);
        // auth gets null as its second argument. Only onAuthSuccess reports 0 and registers the
        // logout listener, so a failed auth leaves switch and logout events unreported.
        YLSuperSDK.auth(activity, null, new YLAuthCallBack() {

            @Override
            public void onAuthSuccess() {
                callback.initOnFinish(0, "初始化成功");
                YLSuperSDK.registerLogoutCallBack(new YLLogoutCallBack() {
                    @Override
                    public void onSwitch() {
                        // A switch and a plain logout are both reported as logoutOnFinish(0); only
                        // a switch sets switched.
                        switched = true;
                        Logger.d("yl onSwitch");
                        callback.logoutOnFinish(0, "账号注销");
                    }

                    @Override
                    public void onLogout() {
                        Logger.d("yl onLogout");
                        callback.logoutOnFinish(0, "账号注销");
                    }
                });
            }

            @Override
            public void onAuthFailed() {
                Logger.d("yl onAuthFailed");
                callback.initOnFinish(-1, "初始化失败");
            }

        });
    }

    @Override
    public void login(final Activity loginActivity) {
        Logger.d("yl login");
        this.activity = loginActivity;
        YLSuperSDK.login(loginActivity, new YLLoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Logger.d("yl onLoginSuccess");
                // The user name is passed as both ids. The extras hold the pid from metadata and
                // the token; a failed put is logged and the partial JSON is still sent.
                userName = userInfo.getUserName();
                JSONObject extForLoginResult = new JSONObject();
                try {
                    extForLoginResult.put("pid", MetaDataUtil.getYouLongPId(loginActivity));
                    extForLoginResult.put("token", userInfo.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onLoginSuccess(userName, userName, extForLoginResult, null, null);
            }

            @Override
            public void onLoginFailed() {
                Logger.d("yl onLoginFailed");
                callback.onLoginFail(-1);
            }

            // Cancelling is reported the same way as failure, with -1.
            @Override
            public void onLoginCanceled() {
                Logger.d("yl onLoginCanceled");
                callback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        Logger.d("yl charge");
        this.activity = activity;
        final PayParams params = new PayParams();
        params.setUsername(userName);
        // An amount of 600 becomes 6.
        params.setAmount(gameChargeInfo.getAmount() / 100);// 金额（单位元）
        params.setOrderid(gameChargeInfo.getOrderId());// 订单号
        params.setRolename(gameChargeInfo.getRoleName());
        params.setProductname(gameChargeInfo.getProductName());
        params.setGameserver(gameChargeInfo.getServerId());// 服务器号
        params.setExtra(gameChargeInfo.getCallBackInfo());
        // Only onPaySuccess reports 0; a failed, cancelled or still-checking payment is reported
        // as -2.
        YLSuperSDK.pay(activity, params, new YLPayCallBack() {
            @Override
            public void onPaySuccess() {
                System.out.println("支付成功");
                callback.onPayFinish(0);
            }

            @Override
            public void onPayFailed() {
                System.out.println("支付失败");
                callback.onPayFinish(-2);
            }

            @Override
            public void onPayCancel() {
                System.out.println("退出支付");
                callback.onPayFinish(-2);
            }

            @Override
            public void onPayChecking() {
                System.out.println("支付检查中");
                callback.onPayFinish(-2);
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // The exit listener has only onExit, which always reports 0; the method returns true
        // before the user responds.
        YLSuperSDK.exit(activity, new YLExitCallBack() {
            @Override
            public void onExit() {
                callback.exitViewOnFinish(0, "游戏退出");
            }
        });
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
    public void reLogin(Activity activity) {
        Logger.d("yl reLogin");
        // Only logs out. The result reaches the game through the listener registered after auth,
        // and no new login is started here.
        YLSuperSDK.logoutAccount();
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity gameActivity, boolean show) {
        this.activity = gameActivity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        YLSuperSDK.onDestroy(activity);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "5.6";
    }

    @Override
    public String getChannelName() {
        return "yl";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void initGamesApi(Application application) {
        // Forwards the application's onCreate to the SDK.
        YLSuperSDK.appOnCreate(application);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleLogin(final Activity activity, final KKKGameRoleData roleData) {
        // The SDK call runs off the caller's thread, so this method returns before the role is
        // reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare gives this worker thread a message queue so the SDK can create Handlers
                // on it; loop then runs what is already queued and returns, as the looper is quit
                // safely after the report, so the thread ends.
                Looper.prepare();
                // The level is read twice: once as the raw string and once as an int.
                String roleName = roleData.getRoleName();// 角色名称
                String roleId = roleData.getRoleId();// 角色id
                String rolelevel = roleData.getRoleLevel();
                String serverName = roleData.getServerName();// 服务器名称
                String serverId = roleData.getServerId();// 服务器id
                int roleLv = 0;
                try {
                    // A level that fails to parse leaves roleLv at 0, so "12" gives 12 but "Lv12"
                    // or null gives 0; the string form is passed unchanged.
                    roleLv = Integer.parseInt(roleData.getRoleLevel());
                } catch (Exception e) {
                }
                YLSuperSDK.setUserGameRole(activity, roleName, serverName, serverId, rolelevel, roleId, roleLv);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        // Only the base context reaches the SDK.
        YLSuperSDK.appAttachBaseContext(base);
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        YLSuperSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        YLSuperSDK.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        YLSuperSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        YLSuperSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        YLSuperSDK.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        this.activity = activity;
        YLSuperSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        YLSuperSDK.onNewIntent(activity, intent);
    }

}
