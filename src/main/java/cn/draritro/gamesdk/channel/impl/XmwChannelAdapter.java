/*
 * Adapts the XmwMatrix channel SDK to the game SDK's common interfaces for init, login, payment,
 * role reporting, the exit dialog and the activity lifecycle. init must run first, because it
 * stores the ImplCallback and app id that login, charge and getOrderId use, and it registers the
 * account-switch callback for the floating icon. Login passes the channel's authorization code
 * upward inside a token-request JSON, together with tokenHandler; that handler parses access_token
 * out of any message it receives. The token then controls the floating icon in onResume and
 * onPause and is sent with order requests. Payment takes two steps: getOrderId copies the channel
 * serial and order id into the charge info, then charge passes them to invokePay.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.GameRoleInfo;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XmwChannelAdapter implements CommonInterface, IActivityCycle, IOrder {

    /**
     * Overwritten with the latest Activity by nearly every entry point.
     */
    private Activity activity;
    /**
     * Set only in init; the result callbacks of login, charge, exit and getOrderId all go through
     * it, so calling them before init fails with a NullPointerException.
     */
    protected ImplCallback callback;

    /**
     * Read from manifest meta-data in init; sent as client_id in the login token request and
     * embedded in the payment pass-through field.
     */
    private String appId;
    /**
     * Taken from the init info and forwarded to both initxmw and invokeLogin.
     */
    boolean landScape = false;
    String userInfoUrl = "http://open.xmwan.com/v2/users/me";

    /**
     * Stays null until tokenHandler handles a message carrying access_token.
     */
    String accessToken = null;
    /**
     * Expects the message bundle to hold a JSON string under "data"; a parse failure leaves
     * accessToken at its previous value.
     */
    private Handler tokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (data != null) {
                try {
                    // getString throws when access_token is missing, so in that case an earlier
                    // token survives.
                    JSONObject json = new JSONObject(data.getString("data"));
                    accessToken = json.getString("access_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Has no effect for this channel.
     */
    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void init(Activity context, KKKGameInitInfo initInfo, final ImplCallback callback) {
        this.activity = context;
        this.callback = callback;

        appId = MetaDataUtil.getXMWAppId(context);
        // A missing or empty app id fails init before the channel SDK is touched, so no
        // account-switch callback is registered either.
        if (TextUtils.isEmpty(appId)) {
            this.callback.initOnFinish(-1, "初始化失败,参数为空");
            return;
        }
        landScape = initInfo.isLandScape();
        XmwMatrix.getInstance().initxmw(context, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                // Only code 0 counts as success; every other code reports -1.
                if (code == 0) {
                    callback.initOnFinish(0, "初始化成功");
                } else {
                    callback.initOnFinish(-1, "初始化失败");
                }

            }
        }, landScape);

        XmwMatrix.getInstance().setChangeUserCallBack(new XmwIDispatcherCallback() {//切换账号回调
            @Override
            public void onFinished(int code, String msg) {
                Logger.d("浮标切换账号 code = " + code + " msg = " + msg);
                // Only code 1 is forwarded, as relogin result 0; other codes are just logged.
                if (code == 1) {//切换成功
                    callback.reloginOnFinish(0, "浮标切换账号成功");
                }
            }
        });
    }

    @Override
    public void login(Activity context) {
        this.activity = context;

        XmwMatrix.getInstance().invokeLogin(context, new XmwIDispatcherCallback() {//登录框
            @Override
            public void onFinished(int code, String msg) {
                // Code 99 is a user cancel and maps to result 2; otherwise msg must be JSON with a
                // non-empty authorization_code, or login fails with -1.
                if (code == 99) {
                    XmwChannelAdapter.this.callback.loginOnFinish(2, "取消登陆");
                    return;
                }
                String code1;
                try {
                    JSONObject json = new JSONObject(msg);
                    code1 = json.optString("authorization_code", "");
                    // optString defaults to "", so a missing key and an empty value both take the
                    // failure branch.
                    if (!"".equalsIgnoreCase(code1)) {
                        // Token-request body for the authorization code: refresh_token is sent
                        // empty and platform_api_version is fixed at 2.
                        JSONObject json2 = new JSONObject();
                        try {
                            json2.put("client_id", appId);
                            json2.put("grant_type", "authorization_code");
                            json2.put("code", code1);
                            json2.put("refresh_token", "");
                            json2.put("platform_api_version", 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // User id and name are passed empty; tokenHandler goes along so that a
                        // later message can fill accessToken.
                        XmwChannelAdapter.this.callback.onLoginSuccess(
                                "",
                                "",
                                json2, null, tokenHandler);
                        return;
                    } else {
                        XmwChannelAdapter.this.callback.onLoginFail(-1);
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    XmwChannelAdapter.this.callback.onLoginFail(-1);
                }


            }
        }, landScape);// 传landScape 是否为横屏
    }

    /**
     * Reads the channel serial from the vivoSign field, which getOrderId fills, so the order
     * request must have finished before this call.
     */
    public void charge(Activity context, KKKGameChargeInfo chargeInfo) {
        this.activity = context;
        PayInfo payInfo = new PayInfo();
        payInfo.setPurchase_serial(chargeInfo.getVivoSign());  //购买前申请的订单id
        payInfo.setAmount(chargeInfo.getAmount() / 100 + "");  //价格  单位为元
        payInfo.setApp_subject(chargeInfo.getProductName()); // 商品名称
        payInfo.setApp_description((chargeInfo.getAmount() / 100) * chargeInfo.getRate() + chargeInfo.getProductName()); //商品描写
        // Joins appId and the order id with "||"; for example, app id a1 and order o9 give
        // "a1||o9".
        payInfo.setApp_ext1(appId + "||" + chargeInfo.getOrderId()); // 透传参数: appId 与订单编号
        payInfo.setApp_order_id(chargeInfo.getOrderId()); //游戏订单编号
        payInfo.setApp_user_id(chargeInfo.getRoleId() + ""); //游戏内角色ID
        XmwMatrix.getInstance().invokePay(context, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String msg) {
                // A cancel (1) reports nothing upward, so the caller gets no pay result then; -1
                // and any unlisted code report -2.
                switch (code) {
                    case 0:// 成功
                        XmwChannelAdapter.this.callback.onPayFinish(0);
                        break;
                    case 1:// 取消
                        break;
                    case -1:// 失败
                    default:// 其他情况也视为支付失败
                        XmwChannelAdapter.this.callback.onPayFinish(-2);
                        break;
                }
            }
        }, payInfo);
    }

    @Override
    public boolean hasExitView() {
        // Always true: exiting goes through the channel dialog in showExitView.
        return true;
    }

    @Override
    public boolean showExitView(Activity context) {
        this.activity = context;
        XmwMatrix.getInstance().exitAndChangeXMW(context, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                Logger.d("code:" + code + "data:" + data);
                // Code 0 is a confirmed quit and reports 0; any other code is treated as a cancel
                // and reports 2.
                if (code == 0) {// 用户选择退出游戏
                    callback.exitViewOnFinish(0, "退出");
                } else {// 用户取消退出
                    callback.exitViewOnFinish(2, "取消退出");
                }
            }
        });
        // Returns true at once; the user's choice arrives later through exitViewOnFinish.
        return true;
    }

    @Override
    public boolean getAdult(Activity Activity) {
        this.activity = Activity;
        // Always false; no adult check goes through the channel.
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        // Always false; the channel offers no personal view here.
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isTrue) {
        this.activity = activity;
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData data) {
        this.activity = activity;
        sendRoleData(0, data);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData data) {
        // Role creation is not reported to the channel; only role login and level-up reach
        // sendRoleData.
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData data) {
        this.activity = activity;
        sendRoleData(1, data);
    }

    // type: 0 角色登录, 1 角色升级
    private void sendRoleData(int type, KKKGameRoleData data) {
        // The role id fills the account-id slot and diamond is always "0"; any type other than 0
        // or 1 builds the object but sends nothing.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setAccountid(data.getRoleId());
        gameRoleInfo.setServerid(data.getServerId());
        gameRoleInfo.setServername(data.getServerName());
        gameRoleInfo.setRolename(data.getRoleName());
        gameRoleInfo.setRolelv(data.getRoleLevel());
        gameRoleInfo.setRolevip(data.getVipLevel());
        gameRoleInfo.setGold(data.getUserMoney());
        gameRoleInfo.setDiamond("0");
        gameRoleInfo.setProfession(data.getProfession());

        if (type == 0) {
            XmwMatrix.getInstance().setGameRole(gameRoleInfo);//上传角色信息
        } else if (type == 1) {
            XmwMatrix.getInstance().upDataRole(gameRoleInfo);//更新角色等级接口
        }
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;

        // The floating icon is shown only after a token has been received, and onPause dismisses
        // it under the same condition.
        if (!TextUtils.isEmpty(accessToken)) {
            XmwMatrix.getInstance().showXMWFloating();
        }

        XmwMatrix.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;

        if (!TextUtils.isEmpty(accessToken)) {
            XmwMatrix.getInstance().dismissXMWFloating();
        }

        XmwMatrix.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        // Closes the floating icon before the SDK's own onDestroy.
        XmwMatrix.getInstance().closeXmw(activity);//关闭结束浮标
        XmwMatrix.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        XmwMatrix.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        XmwMatrix.getInstance().onNewIntent(intent);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;
        // Reuses the normal login flow, so results arrive through loginOnFinish, onLoginSuccess or
        // onLoginFail rather than reloginOnFinish.
        login(activity);
    }

    @Override
    public void getOrderId(Activity activity, final KKKGameChargeInfo chargeInfo, final IRequestCallback requestCallback) {
        // Asks the callback for an order using the token and client id; if the response data holds
        // ext_channel_resp, its serial and any app_order_id are written into chargeInfo before the
        // response is passed on unchanged.
        try {
            JSONObject gameInfo = new JSONObject();
            // With a null accessToken, org.json's put removes the key, so access_token is left out
            // of the request.
            gameInfo.put("access_token", accessToken);
            gameInfo.put("client_id", "" + MetaDataUtil.getXMWAppId(activity));
            callback.getOrderId(gameInfo
                    , chargeInfo, new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            if (!TextUtils.isEmpty(resultInfo.data)) {
                                try {
                                    JSONObject json1 = new JSONObject(resultInfo.data);
                                    if (json1.has("ext_channel_resp")) {
                                        JSONObject json = json1.getJSONObject("ext_channel_resp");
                                        // optString returns "" for a missing serial, so vivoSign
                                        // becomes empty rather than null.
                                        String serial = json.optString("serial");
                                        //将serial 作为 vivoSign
                                        chargeInfo.setVivoSign(serial);
                                        if (json.has("app_order_id")) {
                                            chargeInfo.setOrderId(json.getString("app_order_id"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Runs whether or not the data parsed, so the caller always receives
                            // the response once the request is made.
                            requestCallback.onResponse(resultInfo);
                        }
                    });
        } catch (JSONException e) {
            // If building the request JSON fails, the trace is printed and requestCallback is
            // never called.
            e.printStackTrace();
        }
    }

    @Override
    public String getUserId() {
        // Comes from the shared login-info singleton, not from any state this adapter holds.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "3.0.2";
    }

    @Override
    public String getChannelName() {
        return "xmwan";
    }


}
