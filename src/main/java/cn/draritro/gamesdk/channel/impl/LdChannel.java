/*
 * Adapts the common channel interface to the LdSdkManger singleton. init reads four channel
 * parameters from meta-data and hands them to the SDK, whose callback then reports init success or
 * failure; gameId is kept in a field for the login payload. The login callback stores the uid,
 * timestamp and sign before dispatching on the code, and reportLoginSuccess packs those fields
 * into the extended JSON for the game. Pay, exit and role reports each pass their own callback to
 * the SDK. The float view follows onResume, onPause and controlFlow.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LdChannel implements CommonInterface, IActivityCycle {
    /**
     * These four fields are set once, in array order, from the meta-data parameters, and they stay
     * null when init fails.
     */
    private String channel;
    private String sunChannel;
    private String gameId;
    private String appSecret;
    private Activity activity;
    private ImplCallback callback;

    /**
     * These three fields are overwritten by every login callback, including failure and logout
     * codes, so they hold the latest values the SDK sent.
     */
    private String loginUid;// 登陆返回的uid
    private String loginTimestamp;// 登陆返回的时间戳
    private String loginSign;// 返回的token
    private boolean ready = false;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        Logger.d("ldmnq init");
        this.activity = activity;
        this.callback = callback;

        // 获取meta-data渠道参数
        String[] leiDianParameter = MetaDataUtil.getLeiDianParameter(activity);
        // A null array ends init with -1 before the SDK is touched, so the SDK init is never
        // started.
        if (leiDianParameter != null) {
            this.channel = leiDianParameter[0];
            this.sunChannel = leiDianParameter[1];
            this.gameId = leiDianParameter[2];
            this.appSecret = leiDianParameter[3];
        } else {
            Logger.d("ldmnq init -> parameter is null");
            this.callback.initOnFinish(-1, "初始化失败");
            return;
        }


        LdInfo ldInfo = new LdInfo();
        ldInfo.channel = channel;// 渠道号
        ldInfo.sunChannel = sunChannel;// 子渠道号
        ldInfo.gameId = gameId;// 游戏id
        ldInfo.appSecret = appSecret;// 游戏秘钥

        Logger.d("ldmnq init -> GAME_ID: " + ldInfo.gameId + " CHANNEL: " + ldInfo.channel + " SUN_CHANNEL: " + ldInfo.sunChannel + " APP_SECRET: ***");
        // Init completes asynchronously: initOnFinish is called from this callback, with 0 only
        // when code is 0 and -1 otherwise.
        LdSdkManger.getInstance().init(activity, ldInfo, new InitCallBack() {
            @Override
            public void callback(int code, String desc) {
                if (code == 0) {
                    Logger.d("ldmnq init -> 初始化成功");
                    LdChannel.this.callback.initOnFinish(0, "初始化成功");
                } else {
                    Logger.d("ldmnq init -> 初始化失败. code:" + code + "，desc:" + desc);
                    LdChannel.this.callback.initOnFinish(-1, "初始化失败");
                }
            }
        });

    }

    @Override
    public void login(Activity activity) {
        Logger.d("ldmnq login");
        this.activity = activity;
        // Each login call registers a fresh callback, and that same callback also receives the
        // logout and account-switch codes handled below.
        LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
            @Override
            public void callback(int code, String uid, String timestamp, String sign, String desc) {
                Logger.d("ldmnq login -> 登陆返回 code:" + code + " uid: " + uid + " timestamp: " + timestamp + " sign: ***" + " desc: " + desc);

                // Stored for every code, so a failure or a logout also replaces the values of the
                // last successful login.
                LdChannel.this.loginUid = uid;
                LdChannel.this.loginTimestamp = timestamp;
                LdChannel.this.loginSign = sign;

                // Codes other than 0 to 3 fall through without any callback to the game.
                switch (code) {
                    case 0:
                        finishLogin();
                        break;
                    case 3:// 注销账号
                        LdChannel.this.callback.logoutOnFinish(0, "注销账号");
                        break;
                    case 2:// 浮标切换账号
                        LdChannel.this.callback.logoutOnFinish(0, "浮标切换账号");
                        break;
                    case 1://登陆失败
                        LdChannel.this.callback.onLoginFail(-1);
                        break;
                }
            }
        });
    }

    private void finishLogin() {
        reportLoginSuccess(null, null, false);
    }

    /**
     * 回调登陆成功，扩展信息中附带登陆返回的参数（方法参数未使用）
     */
    private void reportLoginSuccess(String userName, String contact, boolean isCallServer) {
        // Builds the payload from the fields saved by the login callback: useruid, gameid,
        // user_token (the sign) and timestamp, with platform_api_version 2. The uid is also passed
        // as the user id and the username is empty. A JSONException means onLoginSuccess is never
        // called.
        JSONObject extendedInfo = new JSONObject();
        try {
            extendedInfo.put("useruid", loginUid);
            extendedInfo.put("gameid", gameId);
            extendedInfo.put("user_token", loginSign);
            extendedInfo.put("timestamp", loginTimestamp);
            extendedInfo.put("platform_api_version", 2);
            callback.onLoginSuccess(loginUid, "", extendedInfo, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        LdPayInfo ldInfo = new LdPayInfo();
        ldInfo.orderId = chargeInfo.getOrderId();
        // The amount is sent as its plain decimal string, so 600 becomes "600", with no unit
        // conversion.
        ldInfo.amount = String.valueOf(chargeInfo.getAmount());
        // Uses getProductIdCp for the product id; the description comes from Utils.getDes.
        ldInfo.productId = chargeInfo.getProductIdCp();
        ldInfo.productDesc = Utils.getDes(chargeInfo);
        ldInfo.productName = chargeInfo.getProductName();

        ldInfo.roleId = chargeInfo.getRoleId();
        ldInfo.roleName = chargeInfo.getRoleName();
        ldInfo.serverId = chargeInfo.getServerId();
        ldInfo.serverName = chargeInfo.getServerName();

        Logger.d("ldmnq charge -> orderId:" + chargeInfo.getOrderId() + "" +
                ",amount:" + String.valueOf(chargeInfo.getAmount()) + "" +
                ",productId:" + chargeInfo.getProductIdCp() + "" +
                ",productDesc:" + Utils.getDes(chargeInfo) + "" +
                ",productName:" + chargeInfo.getProductName() + "" +
                ",roleId:" + chargeInfo.getRoleId() + "" +
                ",roleName:" + chargeInfo.getRoleName() + "" +
                ",serverId:" + chargeInfo.getServerId() + "" +
                ",serverName:" + chargeInfo.getServerName() + "");

        LdSdkManger.getInstance().showChargeView(activity, ldInfo, new PayCallback() {
            @Override
            public void callback(int code, String uid, String timestamp, String sign, String desc) {
                Logger.d("ldmnq charge -> code:" + code + " uid: " + uid + " timestamp " + sign + " decs " + desc);
                //支付结果回调,code = 0支付成功
                if (code == 0) {
                    LdChannel.this.callback.onPayFinish(0);
                } else {
                    LdChannel.this.callback.onPayFinish(-2);
                }

            }
        });

    }

    @Override
    public void reLogin(Activity activity) {
        Logger.d("ldmnq reLogin");
        // Only records the activity and makes no SDK call, so account switches depend on codes 2
        // and 3 reaching the login callback.
        this.activity = activity;

    }

    @Override
    public boolean showExitView(final Activity activity) {
        Logger.d("ldmnq showExitView");
        // The exit view is shown on the UI thread, and the method returns true at once, before the
        // player chooses.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
                    @Override
                    public void onFinish(int code, String msg) {
                        Logger.d("ldmnq showExitView -> onFinish : code = " + code + " , msg = " + msg);
                        // Only code 0 reaches the game; any other code is dropped without a
                        // callback.
                        switch (code) {
                            case 0:// 退出
                                LdChannel.this.callback.exitViewOnFinish(0, "退出游戏");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean hasExitView() {
        // Always true, matching showExitView, which always returns true.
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
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getChannelVersion() {
        return "2.4.5";
    }

    @Override
    public String getChannelName() {
        return "ldmnq";
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
        // isShow true shows the float view and false hides it; onResume and onPause do the same
        // without asking the game.
        if (isShow) {
            LdSdkManger.getInstance().showFloatView(activity);
        } else {
            LdSdkManger.getInstance().hideFlowView(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        LdSdkManger.getInstance().DoRelease(activity);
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
        LdSdkManger.getInstance().showFloatView(activity);
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        LdSdkManger.getInstance().hideFlowView(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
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
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        // Login, create and level-up all send the same data through sendRoleInfo; the SDK call
        // does not say which event it was.
        sendRoleInfo(activity, roleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        sendRoleInfo(activity, roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        sendRoleInfo(activity, roleData);
    }

    /**
     * Each call starts its own thread with its own looper, so several quick role events run their
     * enterGame calls side by side.
     */
    private void sendRoleInfo(final Activity activity, final KKKGameRoleData roleData) {
        Logger.d("ldmnq sendRole");

        // Role reports run on a new thread each time. Looper.prepare() must run before any Handler
        // is created on this thread. Looper.loop() runs that thread's message queue and does not
        // return until the looper is quit, which the entry callback does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Captured here so that the entry callback can quit this thread's looper,
                // whichever thread the callback runs on.
                final Looper looper = Looper.myLooper();
                LdGameInfo info = new LdGameInfo();
                // The uid comes from the shared login info singleton through getUserId, not from
                // loginUid.
                info.uid = LdChannel.this.getUserId();
                info.serverId = roleData.getServerId();
                info.serverName = roleData.getServerName();
                info.roleId = roleData.getRoleId();
                info.roleName = roleData.getRoleName();
                info.roleType = roleData.getProfession();
                info.level = roleData.getRoleLevel();

                int vip = 0;
                try {
                    // VIP level and power are parsed the same way: a null or non-numeric string is
                    // logged and sent as 0. For example, "12" becomes 12 and "12a" becomes 0.
                    vip = Integer.parseInt(roleData.getVipLevel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.vipLevel = vip;

                int power = 0;
                try {
                    power = Integer.parseInt(roleData.getPower());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.powerNum = power;
                info.money = "";// 玩家剩余游戏币


                info.partyName = roleData.getPartyName();

                LdSdkManger.getInstance().enterGame(activity, info, new EntryCallback() {

                    @Override
                    public void callback(int code, String desc) {
                        Logger.d("ldmnq sendRole -> code = " + code + " msg = " + desc);
                        looper.quit();
                    }
                });
                // Blocks this thread until looper.quit() runs in the entry callback; any code
                // after this line would run only then.
                Looper.loop();
            }
        }).start();

    }

    @Override
    public String getUserId() {
        // Reads the shared login info singleton, which this class never writes.
        return CommonBackLoginInfo.getInstance().userId;
    }
}
