/*
 * Adapts the Muzhiwan SDK, reached through the MzwSdkController singleton, to the shared
 * CommonInterface. init passes the screen orientation, and every init callback is reported to the
 * game as success. Login results are posted to the UI thread of the stored Activity and then split
 * by SDK code, where an account-switch code starts a new login. charge builds an MzwOrder whose
 * extern field joins the app key and the game order id. Most other entry points only store the
 * Activity, and onDestroy tears the SDK down.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.muzhiwan.sdk.core.MzwSdkController;
import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class MuzhiwanChannel implements CommonInterface {

    /**
     * The login callback uses this to post results to the UI thread and to read the app key. While
     * it is null, login results are dropped.
     */
    private Activity activity;
    /**
     * Set by init; the charge callback reads it through the field, while the login callback uses
     * the init parameter.
     */
    protected ImplCallback callback;

    @Override
    public void init(final Activity activity, KKKGameInitInfo gameInitInfo, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // 2: landscape, 1: portrait
        int orientation = gameInitInfo.isLandScape() ? 2 : 1;
        MzwSdkController.getInstance().init(activity, orientation, new MzwInitCallback() {
            @Override
            public void onResult(int resultCode, String msg) {
                // Neither resultCode nor msg is read, so every onResult becomes initOnFinish(0).
                callback.initOnFinish(0, "初始化成功");
            }
        });
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        MzwSdkController.getInstance().doLogin(new MzwLoignCallback() {
            @Override
            public void onResult(final int code, final String message) {
                Logger.d("登录结果:" + code);
                // With no stored Activity, the login result is discarded and the game gets no
                // callback.
                if (MuzhiwanChannel.this.activity != null) {
                    // The result is posted to the UI thread, so the game's login callbacks run on
                    // the main thread whatever thread the SDK used.
                    MuzhiwanChannel.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 1 means success. Code 6 means the account was switched and
                            // starts a fresh login. Code 4 (cancel) and every other code are
                            // reported as onLoginFail(-1).
                            switch (code) {
                                case 1:
                                    Logger.d("登录成功");
                                    try {
                                        JSONObject object = new JSONObject();
                                        // On success the SDK's message string is the login token;
                                        // it is sent to the game with the app key from meta-data.
                                        object.put("token", message);
                                        object.put("appkey", MetaDataUtil.getMzwAppKey(MuzhiwanChannel.this.activity));
                                        callback.onLoginSuccess("", "", object, null, null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 6:
                                    Logger.d("切换账号");
                                    // Re-entering login stores the same Activity again and
                                    // registers a new login callback with the SDK.
                                    login(MuzhiwanChannel.this.activity);
                                    break;
                                case 4:
                                    Logger.d("取消登录");
                                    callback.onLoginFail(-1);
                                    break;
                                default:
                                    Logger.d("登录失败");
                                    callback.onLoginFail(-1);
                                    break;
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        Logger.d("发起支付请求");
        this.activity = activity;
        MzwOrder order = new MzwOrder();
        // The game's amount is divided by 100 before it is sent; for example, 600 is sent as 6.
        order.setMoney(gameChargeInfo.getAmount() / 100);
        String productName = gameChargeInfo.getProductName();
        order.setProductname(productName);//道具名称
        String des = gameChargeInfo.getDes();
        // Falls back to the product name when the description is null or empty.
        order.setProductdesc(!TextUtils.isEmpty(des) ? des : productName);//道具描述
        // For example, app key K and order id 123 give "K||123".
        order.setExtern(MetaDataUtil.getMzwAppKey(activity) + "||" + gameChargeInfo.getOrderId());//appkey与订单号拼接
        Logger.d("订单信息:money_" + order.getMoney() + ",name_" + order.getProductname() + ",desc_" + order.getProductdesc() + ",extern_" + order.getExtern());
        MzwSdkController.getInstance().doPay(order, new MzwPayCallback() {
            @Override
            public void onResult(int code, MzwOrder order) {
                Logger.d("支付结果:" + code + "_order:" + order);
                // Code 1 reports onPayFinish(0). Codes 5 and -1 are only logged and send no
                // callback. Any other code reports onPayFinish(-2).
                switch (code) {
                    case 1:
                        Logger.d("支付成功");
                        callback.onPayFinish(0);
                        break;
                    case 5:
                        Logger.d("支付完成");
                        break;
                    case -1:
                        Logger.d("支付发起");
                        break;
                    default:
                        Logger.d("支付失败");
                        callback.onPayFinish(-2);
                        break;
                }
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // This channel has no exit dialog, so both exit methods return false.
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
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
        // Account switching just runs login again without logging out of the SDK first.
        login(activity);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        // Shuts down the SDK singleton.
        MzwSdkController.getInstance().destory();
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        // The user id is read from the shared CommonBackLoginInfo singleton.
        return loginInfo.userId;
    }

    @Override
    public String getChannelVersion() {
        return "3.3.7.0";
    }

    @Override
    public String getChannelName() {
        return "muzhiwan";
    }
}
