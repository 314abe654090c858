/*
 * Bridges the fuse core's channel contract to K3Manager. Core calls go out to K3Manager, and one
 * K3Callback registered in init turns K3 events into ImplCallback calls. init must run first,
 * because that callback and getOrderId use the callback field it stores. Login results carry
 * loginHandler, so the core can tell K3 whether the fuse login went through. userId is set on each
 * successful K3 login and is read by charge and getUserId.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.channel.impl.k3.K3Manager;
import cn.draritro.gamesdk.k3.KKKCoreManager;

/**
 * 自有账号（k3）渠道的 Gen-A 适配基类：账号、支付、浮标都走 K3Manager，结果经 ImplCallback 回到融合层
 * 子类只需覆盖渠道名等差异部分
 */
public class ChannelAdapter implements CommonInterface, IOrder {
    protected Activity activity;
    protected ImplCallback callback;
    protected String userId;

    @Override
    public void init(final Activity activity, KKKGameInitInfo initInfo, ImplCallback implCallback) {
        // Stored before K3Manager.init so the field is set before any K3 event reads it.
        this.activity = activity;
        this.callback = implCallback;
        // Settings from initInfo, under the keys isLandScape, floatPosition, layoutLeft and
        // yLacation, go to K3Manager.init as one JSON string; yLocation is sent as text, e.g. 120
        // as "120".
        JSONObject pkgInfo = new JSONObject();
        try {
            pkgInfo.put("isLandScape", initInfo.isLandScape());
            pkgInfo.put("floatPosition", initInfo.getFloatPosition());
            pkgInfo.put("layoutLeft", initInfo.isLayoutLeft());
            pkgInfo.put("yLacation", String.valueOf(initInfo.yLocation));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        K3Manager.getInstance().init(activity, new K3Callback() {
            @Override
            public void onInit(int code, String msg) {
                // Any non-zero K3 code becomes -1 for the core; 0 stays 0.
                callback.initOnFinish(code == 0 ? 0 : -1, msg);
            }

            @Override
            public void onLogin(int code, String msg) {
                // A failed login forwards K3's own code; a success carries the login JSON in msg.
                if (code != 0) {
                    callback.onLoginFail(code);
                    return;
                }
                try {
                    // user_id, time, sign and reg_type are required. If any is missing or has the
                    // wrong type, an exception is thrown and the login is reported as failed with
                    // -1.
                    JSONObject login = new JSONObject(msg);
                    userId = login.getString("user_id");
                    JSONObject params = new JSONObject();
                    params.put("uid", userId);
                    params.put("time", login.getString("time"));
                    params.put("sign", login.getString("sign"));
                    params.put("reg_type", login.getInt("reg_type"));
                    // Uses this adapter's getChannelName, so a subclass that overrides it changes
                    // the value sent here.
                    params.put("channel", getChannelName());
                    // userId is passed as both ids. The switch flag is "1" only when
                    // is_switch_account_login is true, otherwise null.
                    callback.onLoginSuccess(userId, userId, params,
                            login.optBoolean("is_switch_account_login") ? "1" : null, loginHandler);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoginFail(-1);
                }
            }

            @Override
            public void onSwitchUser(int code, String msg) {
                // Only code 1 is forwarded, as a finished re-login with code 0; other codes are
                // dropped.
                if (code == 1) {
                    callback.reloginOnFinish(0, msg);
                }
            }

            @Override
            public void onPayFinish(int code, String msg) {
                // K3's pay code is passed on unchanged.
                callback.onPayFinish(code);
            }

            @Override
            public void onExit(int code, String msg) {
                callback.exitViewOnFinish(code == 0 ? 0 : -1, msg);
            }

            /** The account centre's real name passed (msg: the server's answer with the age): the fuse session is real-named. */
            @Override
            public void onRealName(int code, String msg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "realName code:" + code + " " + msg);
                if (code == 0) {
                    // Marks the shared login info as real-named and copies the age K3 now holds,
                    // before notifying the core.
                    CommonBackLoginInfo.getInstance().isRealname = 1;
                    CommonBackLoginInfo.getInstance().age = K3Manager.getInstance().getUserAge();
                    callback.callRequest("onRealNameFinish", null, null);
                }
            }

            /** The account centre's real-name form goes to the game's server; its answer goes back to the form. */
            @Override
            public void onRequestFuseRealName(Activity activity, String realName, String idNumber, String uid, K3RequestCallback k3RequestCallback) {
                // Keys are realName, idNumber and userId; a put failure is only logged, and
                // whatever was built still goes on.
                JSONObject params = new JSONObject();
                try {
                    params.put("realName", realName).put("idNumber", idNumber).put("userId", uid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // the fuse core that drives the channel answers both callback types
                ((IFuseResponse) callback).invokeFuseMethod(activity, "requestFuseRealName", params, k3RequestCallback);
            }
        }, pkgInfo.toString());
    }

    /** 融合登录成功（what 200）：k3 登录完成（浮标）；失败（what 119，obj 为 {previousUserId, actionChannelLoginUserInfo}）时恢复之前的账号 */
    private final Handler loginHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread whichever thread sends the message. As a field initializer, the
        // handler exists before any login result carries it.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                K3Manager.getInstance().notifyLoginSuccess();
            } else if (msg.what == 119 && msg.obj != null) {
                try {
                    JSONObject o = new JSONObject(msg.obj.toString());
                    K3Manager.getInstance().handleFuseLoginFail(o.optString("previousUserId", null), o.optInt("actionChannelLoginUserInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        K3Manager.getInstance().login(activity);
    }

    /** The game's logout (the fuse core calls the channel class's static logout): the k3 session and its floating window end. */
    public static void logout(Activity activity) {
        // Static, so it needs no adapter instance and leaves the activity field untouched.
        K3Manager.getInstance().logout(activity);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        K3Manager.getInstance().reLogin(activity);
    }

    /** The server's order; its "channel" is the pay config of k3's pay page. */
    @Override
    public void getOrderId(Activity activity, KKKGameChargeInfo chargeInfo, final IRequestCallback requestCallback) {
        // The core creates the order, with null passed as the first argument.
        callback.getOrderId(null, chargeInfo, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                try {
                    // optJSONObject gives K3Manager null when the answer has no channel object. If
                    // data is not JSON, the exception is caught and setPayChannel is skipped;
                    // requestCallback is answered in both cases.
                    K3Manager.getInstance().setPayChannel(new JSONObject(resultInfo.data).optJSONObject("channel"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestCallback.onResponse(resultInfo);
            }
        });
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        Bundle bundle = new Bundle();
        // The order id is sent both as out_order_id and as callback_info.
        bundle.putString("out_order_id", chargeInfo.getOrderId());
        // userId from the last successful K3 login; it is null if none has happened in this
        // instance.
        bundle.putString("uid", userId);
        // The amount is sent as text with no unit change, e.g. 600 becomes "600".
        bundle.putString("fee", String.valueOf(chargeInfo.getAmount()));
        bundle.putString("server_id", chargeInfo.getServerId());
        bundle.putString("server_name", chargeInfo.getServerName());
        bundle.putString("role_id", chargeInfo.getRoleId());
        bundle.putString("callback_info", chargeInfo.getOrderId());
        bundle.putString("notify_url", chargeInfo.getChannelNotifyUrl());
        // Current time in milliseconds, as text.
        bundle.putString("timestamp", System.currentTimeMillis() + "");
        K3Manager.getInstance().pay(activity, bundle);
    }

    @Override
    public boolean showExitView(Activity activity) {
        // Shows the core's exit view and returns true to say exit is handled, consistent with
        // hasExitView.
        KKKCoreManager.getInstance().showExit(activity);
        return true;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        // K3's stored age against 18: 17 gives false, 18 gives true.
        return K3Manager.getInstance().getUserAge() >= 18;
    }

    @Override
    public void setDebug(boolean debug) {
        K3Manager.getInstance().setDebug(debug);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        K3Manager.getInstance().showUserCenter(activity);
        return true;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        KKKCoreManager.getInstance().controlFlow(activity, isShow);
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // The three role events map one to one onto K3Manager submits; none of them stores the
        // activity.
        K3Manager.getInstance().submitRoleEnter(roleData);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        K3Manager.getInstance().submitRoleCreate(roleData);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        K3Manager.getInstance().submitRoleLevelUp(roleData);
    }

    @Override
    public String getUserId() {
        // Null until the first successful K3 login in this instance.
        return userId;
    }

    @Override
    public String getChannelVersion() {
        return K3Manager.getInstance().getSdkVersion();
    }

    @Override
    public String getChannelName() {
        return K3Manager.getInstance().getChannelName();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Passes destruction to the core manager rather than K3Manager.
        KKKCoreManager.getInstance().onDestroy(activity);
    }
}
