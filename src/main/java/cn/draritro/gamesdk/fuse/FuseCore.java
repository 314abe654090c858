package cn.draritro.gamesdk.fuse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.api.KKKCallback;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IActivityCycleExt;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ICallback;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.ChannelBase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fuse core: creates the channel adapter that the setting names and drives it, whichever
 * generation it is (CommonInterface with ImplCallback, or ChannelBase with IFuseResponse). Channel
 * results are checked with the game's server (FuseServer) and handed to the FuseListener.
 */
public class FuseCore implements ImplCallback, IFuseResponse {
    /** Manifest meta-data naming the adapter: a class of channel.impl by simple name, or a full class name. */
    public static final String META_CHANNEL = "KKK_FUSE_CHANNEL";
    /** System property read where the setting is read; when set it wins, so the start can run any adapter. */
    public static final String PROP_CHANNEL = "kkk.channel";
    /** Posted to the channel's fail Handler when the server refuses a channel login. */
    public static final int MSG_FUSE_LOGIN_FAIL = 119;
    /** Posted to the channel's Handler when the server accepts a channel login (Bundle "data": the server's answer). */
    public static final int MSG_FUSE_LOGIN_OK = 200;
    private static final String IMPL_PACKAGE = "cn.draritro.gamesdk.channel.impl.";

    private static FuseCore instance;

    private Object channel;
    private Activity activity;
    private FuseListener listener;
    private boolean initReported;
    private JSONObject initData;
    private String orderId = "";
    /** The zone id and name of the last role report: the server name of a charge on that zone. */
    private String serverId;
    private String serverName;
    /** The core reported a refused login whose 119 the channel hears: the channel's own onLoginFail is not reported again. */
    private boolean refusalReported;

    public static synchronized FuseCore getInstance() {
        if (instance == null) {
            instance = new FuseCore();
        }
        return instance;
    }

    public static String channelClassName(Context context) {
        String name = System.getProperty(PROP_CHANNEL);
        if (TextUtils.isEmpty(name)) {
            name = MetaDataUtil.getString(context, META_CHANNEL);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return name.indexOf('.') < 0 ? IMPL_PACKAGE + name : name;
    }

    /** The adapter, created on first use from the setting; null when the setting names no class. */
    public Object getChannel(Context context) {
        if (channel == null) {
            String name = channelClassName(context);
            try {
                channel = Class.forName(name).getConstructor().newInstance();
            } catch (Exception e) {
                Logger.e(LogMode.INIT, "fuse: no channel " + name + ": " + e);
            }
        }
        return channel;
    }

    private CommonInterface genA() {
        return channel instanceof CommonInterface ? (CommonInterface) channel : null;
    }

    private ChannelBase genB() {
        return channel instanceof ChannelBase ? (ChannelBase) channel : null;
    }

    /** The code the server knows the channel by. */
    public String getChannelCode() {
        return genA() != null ? genA().getChannelName() : genB() != null ? genB().getChannelCode() : "";
    }

    public String getChannelVersion() {
        return genA() != null ? genA().getChannelVersion() : genB() != null ? genB().getChannelVersion() : "";
    }

    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    public String getOrderId() {
        return orderId;
    }

    /** The name of the last reported zone when the charge is for that zone, else the zone id. */
    public String getServerName(String zoneId) {
        return zoneId != null && zoneId.equals(serverId) && !TextUtils.isEmpty(serverName) ? serverName : zoneId;
    }

    private void keepServer(KKKGameRoleData roleData) {
        serverId = roleData.getServerId();
        serverName = roleData.getServerName();
    }

    // ---- Application -------------------------------------------------------------------------

    public void attachBaseContext(Application application, Context base) {
        if (getChannel(base) instanceof IApplication) {
            ((IApplication) channel).attachBaseContext(application, base);
        }
    }

    public void initGamesApi(Application application) {
        if (getChannel(application) instanceof IApplication) {
            ((IApplication) channel).initGamesApi(application);
        }
    }

    // ---- init --------------------------------------------------------------------------------

    public void init(Activity activity, KKKGameInitInfo initInfo, FuseListener listener) {
        this.activity = activity;
        this.listener = listener;
        initReported = false;
        Object ch = getChannel(activity);
        if (ch instanceof CommonInterface) {
            ((CommonInterface) ch).setDebug(initInfo.isDebug());
            ((CommonInterface) ch).init(activity, initInfo, this);
        } else if (ch instanceof ChannelBase) {
            ((ChannelBase) ch).init(activity, initInfo, this);
        } else {
            initOnFinish(-1, "no channel");
        }
    }

    /**
     * The first report counts; channels that report again (success, then the real result) are
     * not heard twice. After channel success the server's init data is fetched and handed to a
     * channel class that takes it (static sysInitInfo(String)).
     */
    @Override
    public void initOnFinish(final int code, final String msg) {
        if (initReported) {
            Logger.d(LogMode.INIT, "fuse: repeated init result ignored " + code);
            return;
        }
        initReported = true;
        if (code != 0) {
            listener.onInit(code, msg);
            return;
        }
        FuseServer.post(activity, getChannelCode(), FuseServer.INIT, null, K3LogMode.INIT, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo r) {
                if (r.code != 0) {
                    listener.onInit(r.code, r.msg);
                    return;
                }
                initData = parse(r.data);
                if (hasFunction("sysInitInfo")) {
                    callFunction("sysInitInfo", r.data);
                }
                listener.onInit(0, msg);
            }
        });
    }

    @Override
    public void onInit(long code, String msg) {
        initOnFinish((int) code, msg);
    }

    // ---- login -------------------------------------------------------------------------------

    public void login(Activity activity) {
        this.activity = activity;
        if (genA() != null) {
            genA().login(activity);
        } else if (genB() != null) {
            genB().login(activity, loginInfo());
        }
    }

    private LoginInfo loginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.k3InitData = initData;
        return loginInfo;
    }

    @Override
    public void onLoginSuccess(String uid, String userName, JSONObject channelParams, String changeUserFlag, Handler failHandler) {
        verifyLogin(uid, userName, channelParams, "1".equals(changeUserFlag), failHandler, null);
    }

    @Override
    public void onLogin(long code, String msg, ChannelLoginResult result, IResponse<JSONObject> serverResult) {
        if (code != 0 || result == null) {
            listener.onLogin(-1, msg, null);
            return;
        }
        verifyLogin(result.userId, result.userName, result.channelParams, result.isChangeUser, null, serverResult);
    }

    /**
     * Sends the channel login to the server. Accepted: CommonBackLoginInfo is filled, the channel gets
     * the answer (message 200 on its Handler) and the game hears of the login. Refused: the channel gets {previousUserId, actionChannelLoginUserInfo}
     * (message 119 on its Handler, or through the IResponse), and the game hears of the failure
     * unless the channel asked otherwise (isLoginFailCallBack false).
     */
    private void verifyLogin(String uid, String userName, JSONObject channelParams, final boolean changeUser,
                             final Handler failHandler, final IResponse<JSONObject> serverResult) {
        final JSONObject params = channelParams == null ? new JSONObject() : channelParams;
        final String previousUserId = CommonBackLoginInfo.getInstance().userId;
        refusalReported = false;
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid);
            body.put("user_name", userName);
            body.put("change_user", changeUser);
            body.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FuseServer.post(activity, getChannelCode(), FuseServer.LOGIN, body, K3LogMode.LOGIN_REGISTER, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo r) {
                if (r.code == 0) {
                    JSONObject data = parse(r.data);
                    CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
                    info.userId = data.optString("user_id");
                    info.cpUserId = info.userId;
                    info.isChangeUser = changeUser;
                    info.phone = data.optString("phone");
                    info.isBindPhoneChannel = TextUtils.isEmpty(info.phone) ? 0 : 1;
                    info.isRealname = data.optInt("is_realname");
                    info.age = data.optInt("age");
                    info.guid = data.optString("guid");
                    info.hasCheck = true;
                    info.sessionData = data;
                    if (serverResult != null) {
                        serverResult.onResponse(0, r.msg, data);
                    }
                    if (failHandler != null) {
                        failHandler.sendMessage(loginMessage(failHandler, MSG_FUSE_LOGIN_OK, data.toString()));
                    }
                    listener.onLogin(0, r.msg, data);
                    return;
                }
                JSONObject fail = new JSONObject();
                try {
                    if (params.optBoolean("isResetLastLoginUserInfo", true) && previousUserId != null) {
                        fail.put("previousUserId", previousUserId);
                    }
                    fail.put("actionChannelLoginUserInfo", params.optInt("actionChannelLoginUserInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (failHandler != null) {
                    failHandler.sendMessage(loginMessage(failHandler, MSG_FUSE_LOGIN_FAIL, fail.toString()));
                }
                if (serverResult != null) {
                    serverResult.onResponse(r.code, r.msg, fail);
                }
                if (params.optBoolean("isLoginFailCallBack", true)) {
                    refusalReported = failHandler != null;
                    listener.onLogin(-1, r.msg, null);
                }
            }
        });
    }

    /** The login result for the channel's Handler: obj and Bundle "data" both hold the JSON text. */
    private static Message loginMessage(Handler handler, int what, String json) {
        Message msg = handler.obtainMessage(what, json);
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        msg.setData(bundle);
        return msg;
    }

    @Override
    public void onLoginFail(int code) {
        if (refusalReported) {
            refusalReported = false;
            return;
        }
        listener.onLogin(code == 0 ? -1 : code, "渠道登录失败", null);
    }

    /** 2: the player closed the channel's login UI. */
    @Override
    public void loginOnFinish(int code, String msg) {
        listener.onLogin(code, msg, null);
    }

    // ---- logout and account switch -----------------------------------------------------------

    /**
     * The game's logout: the session ends (false, and the logout fails, when there is none); the game logs in again.
     * A Gen-A channel signs out through its class's static logout(Activity) where it has one (the own-account channels' k3 session).
     */
    public boolean logout(Activity activity) {
        this.activity = activity;
        if (getUserId() == null) {
            listener.onLogout(-1, "未登录");
            return false;
        }
        if (genB() != null) {
            genB().logout(activity);
        } else if (hasFunction("logout")) {
            callFunction("logout", null);
        }
        signOut("注销账号");
        return true;
    }

    /**
     * The game's account switch: the session ends, then the channel's own switch (Gen-A reLogin, Gen-B
     * reLogin when it supportsAccountSwitch) lets the player pick an account; the login it reports is the new session.
     */
    public void accountSwitch(Activity activity) {
        if (!logout(activity)) {
            return;
        }
        if (genA() != null) {
            genA().reLogin(activity);
        } else if (genB() != null && genB().supportsAccountSwitch()) {
            genB().reLogin(activity, loginInfo());
        }
    }

    /** Ends the session once: a channel logout that follows the game's own finds no session. */
    private void signOut(String msg) {
        CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
        if (info.userId == null) {
            return;
        }
        info.userId = null;
        info.cpUserId = null;
        info.isChangeUser = false;
        info.phone = null;
        info.isRealname = 0;
        info.age = 0;
        info.guid = null;
        info.hasCheck = false;
        info.sessionData = null;
        serverId = null;
        serverName = null;
        listener.onLogout(0, msg);
    }

    @Override
    public void logoutOnFinish(int code, String msg) {
        if (code == 0) {
            signOut(msg);
        } else {
            listener.onLogout(code, msg);
        }
    }

    @Override
    public void onLogout(long code, String msg) {
        logoutOnFinish((int) code, msg);
    }

    /** The channel switched account itself (0, 1, 3 float ball, 4): the old session ends. */
    @Override
    public void reloginOnFinish(int code, String msg) {
        signOut(msg);
    }

    // ---- pay ---------------------------------------------------------------------------------

    /**
     * A channel that orders itself (IOrder) is charged once it took the order; any other gets the
     * server's order (id, notify url) filled into chargeInfo before charge / pay.
     */
    public void pay(final Activity activity, final KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        orderId = "";
        if (channel instanceof IOrder) {
            ((IOrder) channel).getOrderId(activity, chargeInfo, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo r) {
                    if (r.code == 0 || chargeInfo.isState()) {
                        genA().charge(activity, chargeInfo);
                    } else {
                        listener.onPay(-2, r.msg);
                    }
                }
            });
            return;
        }
        JSONObject ext = null;
        if (genB() != null) {
            OrderExtParams extParams = genB().createOrderExtParams(activity, chargeInfo);
            ext = extParams == null ? null : extParams.params;
        }
        getOrderId(ext, chargeInfo, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo r) {
                if (r.code != 0) {
                    listener.onPay(-2, r.msg);
                } else if (genA() != null) {
                    genA().charge(activity, chargeInfo);
                } else {
                    genB().pay(activity, chargeInfo, parse(r.data));
                }
            }
        });
    }

    /** Creates the order on the server; data carries order_id, notify_url, ext_channel_resp, channel. */
    @Override
    public void getOrderId(JSONObject extParams, final KKKGameChargeInfo chargeInfo, final IRequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", getUserId());
            body.put("amount", chargeInfo.getAmount());
            body.put("product_id", chargeInfo.getProductId());
            body.put("product_name", chargeInfo.getProductName());
            body.put("server_id", chargeInfo.getServerId());
            body.put("server_name", chargeInfo.getServerName());
            body.put("role_id", chargeInfo.getRoleId());
            body.put("role_name", chargeInfo.getRoleName());
            body.put("callback_info", chargeInfo.getCallBackInfo());
            body.put("ext_channel_params", extParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FuseServer.post(activity, getChannelCode(), FuseServer.ORDER, body, K3LogMode.PAY, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo r) {
                if (r.code == 0) {
                    JSONObject data = parse(r.data);
                    orderId = data.optString("order_id");
                    chargeInfo.setOrderId(orderId);
                    chargeInfo.setChannelNotifyUrl(data.optString("notify_url"));
                    chargeInfo.setState(true);
                }
                callback.onResponse(toResultInfo(r));
            }
        });
    }

    @Override
    public void onPayFinish(int code) {
        onPayFinish(code, null);
    }

    @Override
    public void chargeOnFinish(int code, String msg) {
        onPayFinish(code, msg);
    }

    /** A result without a message gets the text of its code. */
    @Override
    public void onPayFinish(long code, String msg) {
        listener.onPay((int) code, msg != null ? msg : code == 0 ? "支付成功" : code == -1 ? "取消支付" : "支付失败");
    }

    // ---- exit --------------------------------------------------------------------------------

    public boolean hasExitView() {
        return genA() != null ? genA().hasExitView() : genB() != null && genB().hasExitView();
    }

    /** True when the channel shows its exit view; the answer comes through listener.onExit. */
    public boolean exit(Activity activity) {
        this.activity = activity;
        if (!hasExitView()) {
            return false;
        }
        return genA() != null ? genA().showExitView(activity) : genB().showExitView(activity);
    }

    @Override
    public void exitViewOnFinish(int code, String msg) {
        listener.onExit(code, msg);
    }

    @Override
    public void onExit(long code, String msg) {
        listener.onExit((int) code, msg);
    }

    // ---- role reports, user centre, float ----------------------------------------------------

    /** The role enters the game: a fuse channel also hears enterGame. */
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        keepServer(roleData);
        if (genA() != null) {
            genA().roleLogin(activity, roleData);
        } else if (genB() != null) {
            genB().roleLogin(activity, roleData);
            genB().enterGame(activity);
        }
    }

    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        keepServer(roleData);
        if (genA() != null) {
            genA().roleCreate(activity, roleData);
        } else if (genB() != null) {
            genB().roleCreate(activity, roleData);
        }
    }

    /** The role's level changed: a fuse channel also hears roleUpdate (its role data changed). */
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        keepServer(roleData);
        if (genA() != null) {
            genA().roleLevelUpdate(activity, roleData);
        } else if (genB() != null) {
            genB().roleLevelUpdate(activity, roleData);
            genB().roleUpdate(activity, roleData);
        }
    }

    public boolean showPersonView(Activity activity) {
        return genA() != null ? genA().showPersonView(activity) : genB() != null && genB().showPersonView(activity);
    }

    /**
     * The account centre, forum and live streaming of a channel (the game asks by name: the plug-in's custom functions).
     * A Gen-A channel's account centre is its showPersonView; its live streaming, the static startLiveEnable/startLive of its class.
     */
    public void showAccountCenter(Activity activity) {
        if (genB() != null) {
            genB().showAccountCenter(activity);
        } else if (genA() != null) {
            genA().showPersonView(activity);
        }
    }

    public void openForum(Activity activity) {
        if (genB() != null) {
            genB().openForum(activity);
        }
    }

    public boolean isLiveEnabled(Activity activity) {
        return genA() != null ? "true".equals(callFunction("startLiveEnable", null)) : genB() != null && genB().isLiveEnabled(activity);
    }

    /** callback always hears: a channel without live streaming fails (-1). */
    public void startLive(Activity activity, KKKCallback callback) {
        this.activity = activity;
        if (genB() != null) {
            genB().startLive(activity, callback);
        } else if (callFunction("startLive", null, callback) == null) {
            callback.onFailure("不支持直播", -1);
        }
    }

    public void controlFlow(Activity activity, boolean show) {
        if (genA() != null) {
            genA().controlFlow(activity, show);
        } else if (genB() != null && show) {
            genB().showFloatView(activity);
        } else if (genB() != null) {
            genB().hideFloatView(activity);
        }
    }

    /** Adult as the channel knows it; a fuse channel has the server's age of the session. */
    public boolean getAdult(Activity activity) {
        return genA() != null ? genA().getAdult(activity) : CommonBackLoginInfo.getInstance().age >= 18;
    }

    // ---- server calls asked by the channel ---------------------------------------------------

    @Override
    public void getGameServerId(KKKGameRoleData roleData, IRequestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("server_id", roleData.getServerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(FuseServer.SERVER_ID, body, callback);
    }

    @Override
    public void callRequest(String method, JSONObject params, IRequestCallback callback) {
        post(FuseServer.CALL, callBody(method, params), callback);
    }

    @Override
    public void callRequest(Activity activity, String method, JSONObject params, IRequestCallback callback) {
        this.activity = activity;
        callRequest(method, params, callback);
    }

    @Override
    public void invokeFuseMethod(Activity activity, String methodName, JSONObject params, final K3RequestCallback callback) {
        this.activity = activity;
        FuseServer.post(activity, getChannelCode(), FuseServer.CALL, callBody(methodName, params), K3LogMode.NONE, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo r) {
                if (callback != null) {
                    callback.onResponse(r);
                }
            }
        });
    }

    /** Forwards a channel's pay result to the order's notify url; nothing is answered to the channel. */
    @Override
    public void noticeOrder(String openId, String channelName, String notifyUrl, JSONObject payRet) {
        JSONObject body = new JSONObject();
        try {
            body.put("open_id", openId);
            body.put("user_id", getUserId());
            body.put("pay_ret", payRet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FuseServer.postUrl(activity, channelName, notifyUrl, body, K3LogMode.PAY, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo r) {
                Logger.d(LogMode.PAY, "fuse noticeOrder: " + r.code + " " + r.msg);
            }
        });
    }

    @Override
    public void noticeOrderWithResult(JSONObject params, IRequestCallback callback) {
        post(FuseServer.ORDER_NOTICE, params, callback);
    }

    /** The new ticket replaces the session's on the server and here. */
    @Override
    public void refreshToken(JSONObject params) {
        post(FuseServer.REFRESH_TOKEN, params, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo r) {
                if (r.code == 0) {
                    CommonBackLoginInfo.getInstance().sessionData = parse(r.data);
                }
            }
        });
    }

    private JSONObject callBody(String method, JSONObject params) {
        JSONObject body = new JSONObject();
        try {
            body.put("method", method);
            body.put("user_id", getUserId());
            body.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    private void post(String path, JSONObject body, final IRequestCallback callback) {
        FuseServer.post(activity, getChannelCode(), path, body, K3LogMode.NONE, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo r) {
                if (callback != null) {
                    callback.onResponse(toResultInfo(r));
                }
            }
        });
    }

    private static ResultInfo toResultInfo(K3ResultInfo r) {
        ResultInfo info = new ResultInfo();
        info.code = r.code;
        info.msg = r.msg;
        info.data = r.data;
        return info;
    }

    private static JSONObject parse(String data) {
        try {
            return TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // ---- the channel class's own entry points ------------------------------------------------

    private Method findFunction(String name) {
        if (channel == null) {
            return null;
        }
        for (Method m : channel.getClass().getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && fillable(m.getParameterTypes())) {
                return m;
            }
        }
        return null;
    }

    private static boolean fillable(Class<?>[] types) {
        for (Class<?> t : types) {
            if (t != Activity.class && t != Context.class && t != String.class && t != boolean.class && !answers(t)) {
                return false;
            }
        }
        return true;
    }

    /** A Handler or callback parameter (ICallback, or an Object the channel casts to one): its result is the answer. */
    private static boolean answers(Class<?> type) {
        return type == Handler.class || type.isAssignableFrom(ICallback.class);
    }

    /** True when the channel class has a public static method of that name taking the arguments callFunction fills. */
    public boolean hasFunction(String name) {
        return findFunction(name) != null;
    }

    public String callFunction(String name, String param) {
        return callFunction(name, param, null);
    }

    /**
     * Calls a public static entry point of the channel class (e.g. callOppoForum(), sysInitInfo(String),
     * updateApk(Context, boolean, Handler)): an Activity or Context parameter gets the current activity, a
     * String one the given param, a boolean one the param read as a boolean, a Handler or callback one whose
     * result goes to answer (the Handler's message: its obj, else its what; the callback's message, or its failure).
     * Returns the method's result as text ("" for void, an array as a JSON array), or null when the class has
     * no such method or it failed; an entry point without Handler or callback hands that result to answer.
     */
    public String callFunction(String name, String param, final KKKCallback answer) {
        Method m = findFunction(name);
        if (m == null) {
            return null;
        }
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean later = false;
        for (int i = 0; i < types.length; i++) {
            later |= answers(types[i]);
            if (types[i] == String.class) {
                args[i] = param;
            } else if (types[i] == boolean.class) {
                args[i] = Boolean.parseBoolean(param);
            } else if (types[i] == Handler.class) {
                args[i] = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        answer.onSuccess(msg.obj != null ? String.valueOf(msg.obj) : String.valueOf(msg.what));
                    }
                };
            } else if (answers(types[i])) {
                args[i] = new ICallback() {
                    @Override
                    public void onSuccess(String msg) {
                        answer.onSuccess(msg);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        answer.onFailure(msg, code);
                    }
                };
            } else {
                args[i] = activity;
            }
        }
        String result;
        try {
            Object ret = m.invoke(null, args);
            result = ret == null ? "" : ret.getClass().isArray() ? new JSONArray(ret).toString() : String.valueOf(ret);
        } catch (Exception e) {
            Logger.e("fuse: " + name + " failed: " + e);
            return null;
        }
        if (answer != null && !later) {
            answer.onSuccess(result);
        }
        return result;
    }

    // ---- activity lifecycle ------------------------------------------------------------------

    private IActivityCycle cycle() {
        return channel instanceof IActivityCycle ? (IActivityCycle) channel : null;
    }

    public void onStart(Activity activity) {
        if (cycle() != null) {
            cycle().onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (cycle() != null) {
            cycle().onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        if (cycle() != null) {
            cycle().onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (cycle() != null) {
            cycle().onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (cycle() != null) {
            cycle().onStop(activity);
        }
    }

    /** CommonInterface.onDestroy and IActivityCycle.onDestroy are one method: called once. */
    public void onDestroy(Activity activity) {
        if (genA() != null) {
            genA().onDestroy(activity);
        } else if (cycle() != null) {
            cycle().onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (cycle() != null) {
            cycle().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (cycle() != null) {
            cycle().onNewIntent(activity, intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (channel instanceof IActivityCycleExt) {
            ((IActivityCycleExt) channel).onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (channel instanceof IActivityCycleExt) {
            ((IActivityCycleExt) channel).onWindowFocusChanged(hasFocus);
        }
    }

    /** Channels take the results boxed. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!(channel instanceof IActivityOnRequestPermissionsResult)) {
            return;
        }
        Integer[] boxed = null;
        if (grantResults != null) {
            boxed = new Integer[grantResults.length];
            for (int i = 0; i < grantResults.length; i++) {
                boxed[i] = grantResults[i];
            }
        }
        ((IActivityOnRequestPermissionsResult) channel).onRequestPermissionsResult(requestCode, permissions, boxed);
    }
}
