/*
 * Connects the shared channel layer to the LdSdkManger SDK. init reads four settings from manifest
 * metadata into fields. It then checks user authorization, and only after that initializes the
 * SDK, reporting the outcome through the shared callback. login, pay and exit each open an SDK
 * view and turn its integer result codes into onLogin, onLogout, onPayFinish or onExit calls. The
 * three role events share sendRole, which reports the role on a worker thread that runs its own
 * Looper until the SDK answers. init has to run first, because the login JSON reads gameId and
 * gameId is only set there.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 雷电模拟器渠道
 */
public class LdmnqChannel extends ChannelBase {

    /**
     * These four are filled from the metadata array in index order 0 to 3 during init. They stay
     * null if the array is missing, and gameId is read again when the login JSON is built.
     */
    private String channel;
    private String sunChannel;
    private String gameId;
    private String appSecret;

    @Override
    public String getChannelVersion() {
        return "2.4.7";
    }

    @Override
    public String getChannelName() {
        return "ldmnq";
    }

    @Override
    public void init(final Activity activity, KKKGameInitInfo initInfo, IFuseResponse fuseResponse) {
        K3Logger.d("ldmnq init");
        super.init(activity, initInfo, fuseResponse);

        // A null array ends init with onInit(-1), and no SDK call is made. A non-null array must
        // hold at least four entries, because indexes 0 to 3 are read.
        String[] params = MetaDataUtil.getLeiDianParams(activity);
        if (params != null) {
            channel = params[0];
            sunChannel = params[1];
            gameId = params[2];
            appSecret = params[3];
        } else {
            K3Logger.d("ldmnq init -> params is null");
            if (callback != null) {
                callback.onInit(-1, "初始化失败，参数为空");
            }
            return;
        }

        // SDK initialization is nested inside the authorization callback, so it only starts when
        // hasPower is true. A refusal is reported as onExit(0) rather than as an init failure.
        LdSdkManger.getInstance().checkUserEmpower(activity, null, new UserEmpowerCallback() {
            @Override
            public void callback(boolean hasPower) {
                if (hasPower) {
                    LdInfo info = new LdInfo();
                    info.channel = channel;
                    info.sunChannel = sunChannel;
                    info.gameId = gameId;
                    info.appSecret = appSecret;

                    K3Logger.d("ldmnq init -> " + "GAME_ID: " + info.gameId + " CHANNEL: " + info.channel + " SUN_CHANNEL: " + info.sunChannel);

                    // SDK code 0 maps to onInit(0). Any other code maps to onInit(-1), and the SDK
                    // code and desc are only written to the log.
                    LdSdkManger.getInstance().init(activity, info, new InitCallBack() {
                        @Override
                        public void callback(int code, String desc) {
                            if (code == 0) {
                                K3Logger.d("ldmnq init -> " + "初始化成功");
                                if (callback != null) {
                                    callback.onInit(0, "初始化成功");
                                }
                            } else {
                                K3Logger.d("ldmnq init -> " + "初始化失败. code:" + code + "，desc:" + desc);
                                if (callback != null) {
                                    callback.onInit(-1, "初始化失败");
                                }
                            }
                        }
                    });
                } else {
                    K3Logger.d("ldmnq checkUserEmpower -> " + "退出游戏");
                    if (callback != null) {
                        callback.onExit(0, "退出游戏");
                    }
                }
            }
        });
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d("ldmnq login");
        // The activity is kept in the inherited field, and every other entry point of this class
        // refreshes the same field.
        this.activity = activity;

        LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
            @Override
            public void callback(int code, String userid, String timestamp, String usersign, String desc) {
                K3Logger.d("ldmnq login -> " + "登陆返回 code:" + code + " uid: " + userid + " timestamp: " + timestamp + " desc: " + desc);
                // Codes 2 and 3 both become onLogout(0) and differ only in their message. Codes
                // outside 0 to 3 match no case, so nothing is reported for them.
                switch (code) {
                    case 0: //登录成功
                        // The server-side login check needs the uid, the configured gameId, the
                        // SDK signature as user_token and the SDK timestamp, together with a fixed
                        // platform_api_version of 2.
                        JSONObject paramsObj = new JSONObject();
                        try {
                            paramsObj.put("useruid", userid);
                            paramsObj.put("gameid", gameId);
                            paramsObj.put("user_token", usersign);
                            paramsObj.put("timestamp", timestamp);
                            paramsObj.put("platform_api_version", 2);

                            ChannelLoginResult loginResult = new ChannelLoginResult(paramsObj);
                            // The uid is also set directly on the result, in addition to being
                            // inside the JSON.
                            loginResult.userId = userid;

                            if (callback != null) {
                                callback.onLogin(0, "渠道登录成功", loginResult, null);
                            }
                        } catch (JSONException e) {
                            // If building the JSON throws, onLogin is not called for this login.
                            e.printStackTrace();
                        }
                        break;
                    case 1: //登录失败
                        if (callback != null) {
                            callback.onLogin(-1, "渠道登录失败", null, null);
                        }
                        break;
                    case 2: //浮标切换账号
                        if (callback != null) {
                            callback.onLogout(0, "浮标切换账号");
                        }
                        break;
                    case 3: //注销账号
                        if (callback != null) {
                            callback.onLogout(0, "注销账号");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void pay(final Activity activity, KKKGameChargeInfo chargeInfo, JSONObject extInfo) {
        this.activity = activity;

        LdPayInfo payInfo = new LdPayInfo();
        payInfo.orderId = chargeInfo.getOrderId();
        // The amount is sent as the String.valueOf text of whatever getAmount returns.
        payInfo.amount = String.valueOf(chargeInfo.getAmount());
        payInfo.productId = chargeInfo.getProductIdCp();
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes the description
        // fall back to the product name.
        if (!TextUtils.isEmpty(chargeInfo.getDes())) {
            payInfo.productDesc = chargeInfo.getDes();
        } else {
            payInfo.productDesc = chargeInfo.getProductName();
        }
        payInfo.productName = chargeInfo.getProductName();
        payInfo.roleId = chargeInfo.getRoleId();
        payInfo.roleName = chargeInfo.getRoleName();
        payInfo.serverId = chargeInfo.getServerId();
        payInfo.serverName = chargeInfo.getServerName();

        K3Logger.d("ldmnq charge -> " + "orderId:" + chargeInfo.getOrderId() + ",amount:" + chargeInfo.getAmount() + ",productId:" + chargeInfo.getProductIdCp() + ",productDesc:" + payInfo.productDesc + ",productName:" + chargeInfo.getProductName() + ",roleId:" + chargeInfo.getRoleId() + ",roleName:" + chargeInfo.getRoleName() + ",serverId:" + chargeInfo.getServerId() + ",serverName:" + chargeInfo.getServerName());

        LdSdkManger.getInstance().showChargeView(activity, payInfo, new PayCallback() {
            @Override
            public void callback(int code, String userid, String usersign, String timestamp, String desc) {
                K3Logger.d("ldmnq charge -> " + "code:" + code + " uid: " + userid + " timestamp " + timestamp + " decs " + desc);
                // Only code 0 counts as success. Every other code becomes onPayFinish(-2), and
                // userid, usersign and desc only reach the log.
                if (code == 0) {//支付成功
                    if (callback != null) {
                        callback.onPayFinish(0, null);
                    }
                } else { //支付失败
                    if (callback != null) {
                        callback.onPayFinish(-2, null);
                    }
                }
            }
        });
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        // Role login, role creation and level change all send the same role fields, so each of
        // them just forwards to sendRole.
        sendRole(activity, roleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        sendRole(activity, roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        sendRole(activity, roleData);
    }

    /**
     * 三个事件上报的角色数据是一样的，复用这一个方法
     */
    private void sendRole(final Activity activity, final KKKGameRoleData roleData) {
        K3Logger.d("ldmnq sendRole");

        // The report runs on a new thread that has its own Looper, so the SDK has a message loop
        // on which to deliver EntryCallback. The thread stays alive until that callback quits the
        // loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare must come before myLooper and loop. Without it, myLooper returns null,
                // and both looper.quit() and Looper.loop() would fail.
                Looper.prepare();
                final Looper looper = Looper.myLooper();

                LdGameInfo info = new LdGameInfo();
                // The uid comes from the inherited getUserId at the moment the thread runs, not
                // from the role data.
                info.uid = getUserId();
                info.serverId = roleData.getServerId();
                info.serverName = roleData.getServerName();
                info.roleId = roleData.getRoleId();
                info.roleName = roleData.getRoleName();
                info.roleType = roleData.getProfession();
                info.level = roleData.getRoleLevel();
                // A VIP level that fails to parse becomes 0, and so does a null level, because
                // parseInt throws on null and the catch handles it. For example, "12" gives 12,
                // while "V3" gives 0 and prints a stack trace.
                int intVipLevel = 0;
                try {
                    int i = Integer.parseInt(roleData.getVipLevel());
                    intVipLevel = i;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.vipLevel = intVipLevel;
                // Power is parsed with the same fallback, so any value that parseInt rejects is
                // sent as 0.
                int intPowerNum = 0;
                try {
                    intPowerNum = Integer.parseInt(roleData.getPower());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.powerNum = intPowerNum;
                // Money is sent as an empty string, whatever the role data holds.
                info.money = "";
                info.partyName = roleData.getPartyName();

                LdSdkManger.getInstance().enterGame(activity, info, new EntryCallback() {
                    @Override
                    public void callback(int code, String msg) {
                        K3Logger.d("ldmnq sendRole -> " + "code = " + code + " msg = " + msg);
                        // Quitting here makes Looper.loop() below return, which ends run and lets
                        // the worker thread finish.
                        looper.quit();
                    }
                });

                // This call blocks the worker thread, dispatching messages until the EntryCallback
                // quits the loop.
                Looper.loop();
            }
        }).start();
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        K3Logger.d("ldmnq showExitView");
        // The parameter is copied into a final local so that the anonymous Runnable can capture
        // it.
        final Activity tempActivity = activity;
        final Runnable runnable = new Runnable() {
            public void run() {
                LdSdkManger.getInstance().showExitView(tempActivity, new ExitCallBack() {
                            @Override
                            public void onFinish(int code, String msg) {
                                K3Logger.d("ldmnq showExitView -> " + "onFinish : code = " + code + " , msg = " + msg);
                                // Only code 0 produces onExit. Any other code is only written to
                                // the log.
                                if (code == 0) {
                                    if (callback != null) {
                                        callback.onExit(0, "游戏退出");
                                    }
                                }
                            }
                        }
                );
            }
        };
        // The dialog is posted to the main thread through K3MainThreadExecutor. The method returns
        // true at once, before the user chooses anything.
        K3MainThreadExecutor.execute(runnable);
        return true;
    }

    @Override
    public boolean showFloatView(Activity activity) {
        this.activity = activity;
        LdSdkManger.getInstance().showFloatView(activity);
        return true;
    }

    @Override
    public void hideFloatView(Activity activity) {
        this.activity = activity;
        LdSdkManger.getInstance().hideFlowView(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        // DoRelease is handed the destroying activity, so the SDK can release its resources when
        // the activity goes away.
        LdSdkManger.getInstance().DoRelease(activity);
    }

}
