/*
 * Adapts the game's common channel calls to the TTSDKV2 singleton and reports every SDK result
 * back through the ImplCallback saved by init. Each entry point records the latest Activity and
 * forwards the call. Results arrive asynchronously in SdkCallback instances. init must run first,
 * because every result path uses its callback and the logout listener is installed only after the
 * SDK reports init success. Role reports fetch a channel server id, and getOrderId stores the
 * order token; charge sends both values, so a payment relies on those two steps having run before
 * it. Account switching is a small state machine over loginAfterLogout and logoutCompleted, driven
 * by reLogin and the logout listener.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;

import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtSdkAdapter implements CommonInterface, IActivityCycle, IApplication, IOrder {

    /**
     * Set by init. Every login, payment, exit and role path reports through it, so init must
     * precede any of them.
     */
    ImplCallback callback;
    /**
     * Refreshed by nearly every entry point. The asynchronous paths, the logout listener's relogin
     * and the background role report, therefore act on the most recent Activity rather than the
     * one passed to init.
     */
    private Activity currentActivity;
    /**
     * Token taken from ext_channel_resp during getOrderId and handed to the SDK by charge. It
     * stays empty until an order request returns one.
     */
    private String orderToken = "";
    /**
     * Set by reLogin when it asks the SDK to log out. The logout listener then starts a fresh
     * login instead of reporting an account switch, and clears the flag.
     */
    boolean loginAfterLogout = false;
    /**
     * Set when a logout succeeds with no relogin pending, such as one started from the SDK's own
     * UI. The next reLogin then logs in directly instead of logging out a second time.
     */
    boolean logoutCompleted = false;
    /**
     * Channel server id used by charge and getOrderId. It starts at 1 and is replaced by
     * channel_server_id each time submitRoleInfo gets a parseable server response.
     */
    int channelServerId = 1;

    @Override
    public void init(Activity activity, KKKGameInitInfo info, final ImplCallback callback) {
        currentActivity = activity;
        this.callback = callback;
        // 1 竖屏，2 横屏
        int scene = 1;
        if (info.isLandScape()) {
            scene = 2;
        }
        GameInfo gameInfo = new GameInfo();
        TTSDKV2.getInstance().init(activity, gameInfo, false,
                scene, new SdkCallback<String>() {
                    @Override
                    protected boolean onResult(int code, String msg) {
                        // Only a successful init forwards onCreate and installs the logout
                        // listener. On failure neither happens and init reports -1.
                        if (code == 0) {
                            TTSDKV2.getInstance().onCreate(currentActivity);

                            TTSDKV2.getInstance().setLogoutListener(new SdkCallback<String>() {
                                @Override
                                protected boolean onResult(int code, String msg) {
                                    if (code == 0) {
                                        Logger.d("logout成功");
                                        // A logout requested by reLogin continues straight into
                                        // login. Any other successful logout is reported as an
                                        // account switch and remembered in logoutCompleted. A
                                        // failed logout changes no state.
                                        if (loginAfterLogout) {
                                            loginAfterLogout = false;
                                            Logger.d("doing login");
                                            login(currentActivity);
                                        } else {
                                            logoutCompleted = true;
                                            callback.reloginOnFinish(0, "切换账号");
                                        }

                                    } else {
                                        Logger.d("logout失败");
                                    }
                                    return false;
                                }
                            });
                            callback.initOnFinish(0, "初始化成功");
                        } else {
                            callback.initOnFinish(-1, "初始化失败");
                        }

                        return false;
                    }
                });
    }

    @Override
    public void login(Activity activity) {

        TTSDKV2.getInstance().login(activity, "TT", new SdkCallback<String>() {
            @Override
            protected boolean onResult(int code, String msg) {
                // On success, the SDK's game id, uid and session are packed into the extras JSON
                // and uid is passed as the user id with an empty user name. Any nonzero code
                // reports failure -1.
                if (code == 0) {
                    String gameId = TTSDKV2.getInstance().getGameId(); //游戏渠道Id
                    String uid = TTSDKV2.getInstance().getUid(); //渠道的用户id
                    String sid = TTSDKV2.getInstance().getSession(); //渠道的会话id
                    JSONObject extras = new JSONObject();
                    try {
                        extras.put("uid", uid);
                        extras.put("gameId", gameId);
                        extras.put("sid", sid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onLoginSuccess(uid, "", extras, null, null);
                } else {
                    callback.onLoginFail(-1);
                }
                return false;
            }
        });
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo info) {
        currentActivity = activity;
        PayInfo payInfo = new PayInfo();
        payInfo.setRoleId(info.getRoleId()); //设置游戏中角色 id.
        payInfo.setRoleName(info.getRoleName());//设置游戏中角色名称.
        payInfo.setBody(Utils.getDes(info));//设置商品体
        // The amount is in fen; dividing by 100f gives yuan, e.g. 648 becomes 6.48. getOrderId
        // sends the same figure.
        payInfo.setCpFee(info.getAmount() / 100f);// 人民币单位:元
        payInfo.setCpTradeNo(info.getOrderId());
        // The id from the last role report, or 1 if no report has updated it yet.
        payInfo.setServerId(channelServerId); //设置游戏当前服务器Id
        payInfo.setServerName(info.getServerName()); //游戏中服务器名称
        payInfo.setExInfo(info.getCallBackInfo());
        payInfo.setSubject(info.getProductName());
        payInfo.setPayMethod("ALL");
        payInfo.setChargeDate(System.currentTimeMillis());
        // Token saved by getOrderId. It is empty if that request returned nothing or has not run.
        payInfo.setTs(orderToken);
        TTSDKV2.getInstance().pay(activity, payInfo, new SdkCallback<String>() {
            @Override
            protected boolean onResult(int code, String msg) {
                // Any nonzero code from the SDK is reported to the game as -2.
                if (code == 0) {
                    callback.onPayFinish(0);
                } else {
                    callback.onPayFinish(-2);
                }
                return true;
            }
        });

    }

    @Override
    public void reLogin(Activity activity) {
        currentActivity = activity;
        // If the SDK has already logged out by itself, log in at once. Otherwise request a logout
        // and let the logout listener start the login once the logout succeeds. If the logout
        // fails, loginAfterLogout stays set, so the next successful logout logs in.
        if (logoutCompleted) {
            logoutCompleted = false;
            login(activity);
        } else {
            loginAfterLogout = true;
            TTSDKV2.getInstance().logout(activity);
        }
    }

    @Override
    public boolean showExitView(Activity activity) {

        currentActivity = activity;
        // The SDK's uninit flow asks the player whether to quit. Code 0 reports 0 to exit, any
        // other code reports 2 to keep playing, and the answer arrives later through the callback.
        TTSDKV2.getInstance().uninit(activity, new SdkCallback<String>() {
            @Override
            protected boolean onResult(int code, String msg) {
                if (code == 0) { //确认退出
                    callback.exitViewOnFinish(0, "退出游戏");
                } else {
                    callback.exitViewOnFinish(2, "继续游戏");
                }
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean getAdult(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean b) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean b) {
        currentActivity = activity;
        // The float view is toggled only while the SDK reports a logged-in user. Otherwise the
        // call does nothing.
        if (TTSDKV2.getInstance().isLogin()) {
            if (b) {
                TTSDKV2.getInstance().showFloatView(activity);
            } else {
                TTSDKV2.getInstance().hideFloatView(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        currentActivity = activity;
        TTSDKV2.getInstance().onDestroy(activity);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        currentActivity = activity;
        submitRoleInfo("enter", roleData);
    }

    private void submitRoleInfo(final String sceneId, final KKKGameRoleData roleData) {
        // First asks the server for this role's channel server id, so the report and later
        // payments use it. A null response keeps the current id, and a response whose data does
        // not parse resets the id to 1.
        callback.getGameServerId(roleData, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo info) {
                if (info != null) {
                    try {
                        JSONObject data = new JSONObject(info.data);
                        channelServerId = data.getInt("channel_server_id");
                    } catch (JSONException e) {
                        channelServerId = 1;
                        e.printStackTrace();
                    }
                }
                // The SDK report runs on a new thread after the server id is updated. sceneId is
                // enter, create or upgrade, depending on which role method called.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = new HashMap();
                        map.put("scene_Id", sceneId);
                        map.put("zoneId", roleData.getServerId());
                        map.put("balance", roleData.getUserMoney());
                        map.put("Vip", roleData.getVipLevel());
                        map.put("partyName", roleData.getPartyName());
                        // The extra data is a JSON object of the scene id, zone, balance, VIP
                        // level and party name.
                        String extraData = new JSONObject(map).toString();
                        // The role level and VIP level must parse as int, and power as long.
                        // Otherwise the report is not sent.
                        try {
                            // currentActivity is read when the thread runs, so it is whichever
                            // Activity was recorded last by then.
                            TTSDKV2.getInstance().submitGameRoleInfo(currentActivity, sceneId, channelServerId,
                                    roleData.getServerName(), roleData.getRoleId(), roleData.getRoleName(), Integer.parseInt(roleData.getRoleLevel()),
                                    Integer.parseInt(roleData.getVipLevel()), Long.parseLong(roleData.getPower()), extraData);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
    }

    /**
     * 向服务端请求订单号，并保存渠道返回的 token
     * param activity
     * param chargeInfo  订单信息传递
     * param requestCallback  请求结束后回调
     */
    @Override
    public void getOrderId(Activity activity, final KKKGameChargeInfo chargeInfo,
                           final IRequestCallback requestCallback) {
        try {
            // Builds the order request from the charge info. It carries the same yuan amount and
            // channel server id that charge sends later, the app id read from the metadata of the
            // last recorded Activity, and the logged-in user id.
            JSONObject request = new JSONObject();
            request.put("body", Utils.getDes(chargeInfo));
            request.put("cpFee", chargeInfo.getAmount() / 100f);
            request.put("gameId", MetaDataUtil.getAppId(currentActivity));
            request.put("roleId", chargeInfo.getRoleId());
            request.put("roleName", chargeInfo.getRoleName());
            request.put("serverId", channelServerId);
            request.put("serverName", chargeInfo.getServerName());
            request.put("subject", chargeInfo.getProductName());
            request.put("userId", getUserId());


            callback.getOrderId(request, chargeInfo, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo info) {
                    // A missing response or empty data clears the token and order id and marks the
                    // order failed.
                    if(info == null || TextUtils.isEmpty(info.data)){
                        orderToken = "";
                        chargeInfo.setOrderId("");
                        chargeInfo.setState(false);
                    } else {
                        try {
                            JSONObject response = new JSONObject(info.data);
                            // The order is valid only when ext_channel_resp is present. If that
                            // object has no token, the previous orderToken is kept. A JSON error
                            // leaves both the state and the token as they were.
                            if(response.has("ext_channel_resp")){
                                chargeInfo.setState(true);
                                JSONObject response2 = response.getJSONObject("ext_channel_resp");
                                if(response2.has("token")){
                                    orderToken = response2.getString("token");
                                }
                            } else {
                                chargeInfo.setState(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // The caller is notified in every response case, including a null result,
                    // after the token and state are updated.
                    requestCallback.onResponse(info);
                }
            });
        } catch (JSONException e) {
            // If building the request throws, no request is sent and requestCallback is never
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public String getUserId() {
        // Returns the id held in the shared login info, not the channel uid obtained in login.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "3.4.5";
    }

    @Override
    public String getChannelName() {
        return "tt";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void initGamesApi(Application application) {
        // Passes the Application to the SDK's prepare step. The Activity-level setup happens
        // separately in init.
        TTSDKV2.getInstance().prepare(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        currentActivity = activity;
        submitRoleInfo("create", roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        currentActivity = activity;
        submitRoleInfo("upgrade", roleData);
    }

    @Override
    public void onStart(Activity activity) {
        currentActivity = activity;
        TTSDKV2.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        currentActivity = activity;
        TTSDKV2.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        currentActivity = activity;
        TTSDKV2.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        currentActivity = activity;
        TTSDKV2.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        currentActivity = activity;
        TTSDKV2.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        currentActivity = activity;
        TTSDKV2.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = activity;
        // The SDK's onNewIntent takes only the Intent, so the Activity is just recorded.
        TTSDKV2.getInstance().onNewIntent(intent);
    }
}
