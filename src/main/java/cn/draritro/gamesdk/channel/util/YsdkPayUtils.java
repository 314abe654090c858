/*
 * Helpers for YSDK payments that build request JSON, keep orders in the local OrderDao store and
 * post them to the server. Every request starts from balanceParams, which joins the caller's app
 * settings with the current YSDK login record. The public entry points then add order fields and
 * hand the work to a fuse callback or a new background thread. Orders are stored per open id, each
 * with its own JSON copy, and submitted to the notify url saved in shared preferences under the
 * order's channel code. One static dialog is shared by every caller through its getter and setter.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.content.Context;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.K3NetworkHelper;
import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;
import cn.draritro.gamesdk.base.db.OrderDao;
import cn.draritro.gamesdk.base.db.bean.OrderBean;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YSDK 支付工具: 余额查询/余额抵扣, 充值结果通知, 以及本地缓存(掉单)订单的补发.
 * 订单先存入本地 db, 服务器确认后删除; 登录成功后补发本用户余额足够的缓存订单.
 * Amounts are in fen; the YSDK balance is in game coins (rate coins per yuan).
 */
public class YsdkPayUtils {

    /**
     * Holds the dialog that was last set, or null; it is shared by all callers.
     */
    private static K3TipsConfirmDialog dialog;

    public static K3TipsConfirmDialog getDialog() {
        return dialog;
    }

    public static void setDialog(K3TipsConfirmDialog tipsDialog) {
        dialog = tipsDialog;
    }

    /** code 0: 本地无缓存订单; 1: 有 */
    public static void checkCachedOrder(Activity activity, IResponse<String> response) {
        // With no login record there is no open id, so the lookup is skipped and code 0 is
        // reported.
        UserLoginRet record = YSDKApi.getLoginRecord();
        List<OrderBean> orders = record == null ? null : loadPendingOrders(activity.getApplicationContext(), record.open_id);
        if (orders == null || orders.isEmpty()) {
            response.onResponse(0, "无缓存订单", null);
        } else {
            // Only the first cached order's id is reported, even when several are pending.
            response.onResponse(1, "有缓存订单", String.valueOf(orders.get(0).id));
        }
    }

    /** 查询余额; 有余额时询问玩家是否先用余额支付(BalanceCheckCallback) */
    public static void queryBalance(Activity activity, String appId, String loginType, String zoneId, int apiVersion,
                                    String env, int rate, IFuseResponse fuseResponse, IResponse<Integer> response) {
        JSONObject params = balanceParams(appId, loginType, zoneId, apiVersion, env, rate);
        // The query goes through the fuse layer as queryYSDKUserBalance, and rate goes to the
        // callback for the coin conversion.
        fuseResponse.invokeFuseMethod(activity, "queryYSDKUserBalance", params, new BalanceCheckCallback(rate, activity, response));
    }

    /** 用余额支付整单 */
    public static void payWithBalance(Activity activity, KKKGameChargeInfo chargeInfo, String appId, String loginType,
                                      String zoneId, int apiVersion, String env, int rate, String channelName,
                                      IFuseResponse response) {
        JSONObject params = balanceParams(appId, loginType, zoneId, apiVersion, env, rate);
        put(params, "order_id", chargeInfo.getOrderId());
        put(params, "order_amount", chargeInfo.getAmount());
        // Runs off the calling thread; the order id and amount go to the runnable both as
        // arguments and inside params.
        new Thread(new BalanceQueryRunnable(activity, chargeInfo.getOrderId(), channelName, params, response, rate,
                chargeInfo.getAmount())).start();
    }

    /** 腾讯充值完成: 保存订单并通知服务器 */
    public static void handlePayResult(Activity activity, PayRet payRet, String appId, String loginType, String zoneId,
                                       int apiVersion, String env, int rate, String channelName, int saveValue,
                                       String orderId, int amount, IFuseResponse response) {
        JSONObject params = balanceParams(appId, loginType, zoneId, apiVersion, env, rate);
        put(params, "order_id", orderId);
        put(params, "order_amount", amount);
        put(params, "save_num", saveValue);
        put(params, "real_save_num", payRet.realSaveNum);
        // String.valueOf turns a null ysdkExtInfo into the text "null", so the key is always
        // present.
        put(params, "ysdk_ext_info", String.valueOf(payRet.ysdkExtInfo));
        new Thread(new OrderSaveRunnable(activity, orderId, channelName, params, response)).start();
    }

    /** 登录校验成功: 补发本用户的缓存订单 */
    public static void handleLoginSuccess(Activity activity, String openId, JSONObject loginJson, IFuseResponse response) {
        new Thread(new PendingOrderRunnable(activity, loginJson, openId, response)).start();
    }

    /** 缓存订单带的是下单时的登录票据; 用本次登录的票据替换, 再去查余额 */
    static void prepareBalanceQuery(Activity activity, JSONObject loginJson) {
        String openId = loginJson.optString("openid");
        OrderDao dao = getOrderDao(activity.getApplicationContext());
        // Every key of this login's JSON overwrites the same key in each cached order, and keys
        // that only the order has are kept; each order is then written back.
        for (OrderBean order : dao.findByUser(openId)) {
            Iterator<String> keys = loginJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(order.jsonData, key, loginJson.opt(key));
            }
            dao.updateJsondata(order);
        }
    }

    /** 服务器返回的余额(游戏币) 换算为分 */
    static int parseBalance(String data, int rate) {
        // A rate of zero would divide by zero and a negative one would flip the sign, so either
        // one, or missing data, gives 0.
        if (rate <= 0 || data == null) {
            return 0;
        }
        try {
            // Multiplies before dividing, and integer division truncates: 200 coins at rate 10
            // give 200*100/10 = 2000 fen, and 1 coin at rate 3 gives 33 fen.
            return new JSONObject(data).optInt("balance") * 100 / rate;
        } catch (JSONException e) {
            K3Logger.e(K3LogMode.PAY, "YsdkUtils 解析用户余额异常: " + data);
            return 0;
        }
    }

    /** 订单金额(分) 需扣除的游戏币数量 */
    static int computeFee(int amount, int rate) {
        // The inverse of parseBalance, using int arithmetic: 600 fen at rate 10 give 60 coins,
        // while 5 fen give 50/100 = 0 coins.
        return amount * rate / 100;
    }

    static OrderBean buildOrder(Context context, String openId, String orderNo, String channelCode, JSONObject jsonData) {
        OrderBean order = new OrderBean();
        // Works on a copy, so adding order_id and channel_code leaves the caller's JSON unchanged.
        order.jsonData = copy(jsonData);
        put(order.jsonData, "order_id", orderNo);
        put(order.jsonData, "channel_code", channelCode);
        return getOrderDao(context).insert(openId, orderNo, order);
    }

    static JSONObject buildJsonData(OrderBean order, int fee, int payType, int amount) {
        // Works on a copy, so the stored order keeps its old fee, pay_type and amount until
        // someone calls updateOrder.
        JSONObject json = copy(order.jsonData);
        put(json, "fee", fee);
        put(json, "pay_type", payType);
        put(json, "order_amount", amount);
        return json;
    }

    /** 通知服务器(订单的 notify_url, 见 YsdkChannel.pay); 成功则删除缓存订单, 失败 30 秒后重发 */
    static void submitOrder(Activity activity, OrderBean order, IFuseResponse response) {
        // The shared preferences file is named after the order's channel code and read under the
        // key notify_url; when nothing is stored, the default is "".
        String notifyUrl = K3FileHelper.getStringFromSp(activity, "commonsdk_notify_url_" + order.jsonData.optString("channel_code"), "notify_url", "");
        JSONObject body = new JSONObject();
        put(body, "open_id", order.jsonData.optString("openid"));
        // The whole stored order JSON is sent as pay_ret, with the open id beside it.
        put(body, "pay_ret", order.jsonData);
        // The post is asynchronous; OrderSubmitCallback gets the order, the activity and the fuse
        // response so it can act on the answer.
        K3NetworkHelper.postRequest(activity, notifyUrl, null, body, new OrderSubmitCallback(order, activity, response), K3LogMode.PAY);
    }

    static void updateOrder(Activity activity, OrderBean order) {
        // Writes the order's in-memory jsonData back to the store, so changes must be made before
        // this call.
        getOrderDao(activity.getApplicationContext()).updateJsondata(order);
    }

    static void deleteOrder(Context context, OrderBean order) {
        getOrderDao(context).delete(order);
    }

    /**
     * Orders are found by the user id they were inserted under, which this class passes as the
     * YSDK open id.
     */
    static List<OrderBean> loadPendingOrders(Context context, String userId) {
        return getOrderDao(context).findByUser(userId);
    }

    static OrderDao getOrderDao(Context context) {
        return OrderDao.getInstance(context);
    }

    private static JSONObject balanceParams(String appId, String loginType, String zoneId, int apiVersion, String env, int rate) {
        JSONObject params = new JSONObject();
        // The record is read at call time, so the params carry the tokens of the current session.
        UserLoginRet record = YSDKApi.getLoginRecord();
        put(params, "appid", appId);
        put(params, "login_type", loginType);
        put(params, "zoneid", zoneId);
        put(params, "platform_api_version", apiVersion);
        put(params, "type", env);
        put(params, "rate", rate);
        // With no login record, the user and token keys are left out rather than set to null.
        if (record != null) {
            put(params, "openid", record.open_id);
            put(params, "openkey", record.getAccessToken());
            put(params, "pay_token", record.getPayToken());
            put(params, "pf", record.pf);
            put(params, "pfkey", record.pf_key);
        }
        return params;
    }

    private static JSONObject copy(JSONObject json) {
        try {
            // A null source gives an empty object; the toString round trip gives a separate
            // object, so later puts do not touch the source.
            return json == null ? new JSONObject() : new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
