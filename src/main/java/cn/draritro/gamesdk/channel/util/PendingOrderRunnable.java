/*
 * Retries cached orders for a user against the YSDK balance. run first calls prepareBalanceQuery,
 * then loads the user's pending orders. When there are any, it queries the balance once through
 * invokeFuseMethod using the first order's jsonData. In the answer, every order whose order_amount
 * the balance covers gets its jsonData rebuilt, saved through the order DAO and submitted without
 * a response.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.base.db.bean.OrderBean;
import cn.draritro.gamesdk.base.inter.IFuseResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PendingOrderRunnable implements Runnable {

    /**
     * 用户登录的Activity
     */
    final Activity activity;
    /**
     * 用户充值参数json数据
     */
    final JSONObject jsonData;
    /**
     * 用户id
     */
    final String userId;
    /**
     * ysdkPay插件的反馈回调
     */
    final IFuseResponse response;

    /**
     * 初始化待处理订单信息查询任务
     * @param activity 用户登录的Activity
     * @param jsonData 用户充值参数
     * @param userId 用户id
     * @param response ysdkPay插件的反馈回调
     */
    PendingOrderRunnable(Activity activity, final JSONObject jsonData, final String userId, final IFuseResponse response) {
        this.activity = activity;
        this.jsonData = jsonData;
        this.userId = userId;
        this.response = response;
    }

    @Override
    public void run() {
        YsdkPayUtils.prepareBalanceQuery(activity, jsonData);

        // 获取本地缓存订单信息，对其进行提交
        List<OrderBean> orderList = YsdkPayUtils.loadPendingOrders(activity.getApplicationContext(), userId);
        K3Logger.d(K3LogMode.PAY, "YsdkUtils 获取本地缓存订单信息，尝试进行通知");
        // A null list and an empty one are treated alike: only the "no data" line is logged.
        if (orderList != null && !orderList.isEmpty()) {
            K3Logger.d(K3LogMode.PAY, "YsdkUtils 订单db查询用户["
                    + userId
                    + "]结果：有"
                    + orderList.size()
                    + "条");
            // 查询余额
            final OrderBean order = orderList.get(0);
            final List<OrderBean> finalOrderList = orderList;
            // Only the first order's jsonData is sent with the query, and its rate is used below
            // for every order.
            response.invokeFuseMethod(activity, "queryYsdkBalance", order.jsonData, new K3RequestCallback() {
                @Override
                public void onResponse(K3ResultInfo resultInfo) {
                    // A null answer ends here with none of the orders sent.
                    if (resultInfo == null) {
                        return;
                    }
                    // Both start at 0. If the first order's jsonData has no "rate", the
                    // JSONException leaves rate 0 and balance 0, so only orders with an
                    // order_amount of 0 or less pass the check.
                    int rate = 0, balance = 0;
                    try {
                        JSONObject tmpJson = order.jsonData;
                        rate = tmpJson.getInt("rate");
                        balance = YsdkPayUtils.parseBalance(resultInfo.data, rate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        K3Logger.e(K3LogMode.PAY, "YsdkUtils 解析用户余额异常！");
                    }
                    K3Logger.d(K3LogMode.PAY, "YsdkUtils 查询结果用户余额：" + balance + "分");

                    // Each order is compared with the same balance, which is not reduced as orders
                    // pass: with a balance of 600 and orders of 500 and 300, both are submitted.
                    for (OrderBean orderBeanTmp : finalOrderList) {
                        K3Logger.d(K3LogMode.PAY, "YsdkUtils 订单详细：" + orderBeanTmp.toString());
                        try {
                            final JSONObject o = orderBeanTmp.jsonData;
                            // 从orderBeanTmp中，查找充值金额
                            int amount = o.getInt("order_amount");
                            if (balance >= amount) {
                                K3Logger.d(K3LogMode.PAY, "YsdkUtils 用户余额["
                                        + balance
                                        + "]大于等于订单金额[id:"
                                        + orderBeanTmp.id
                                        + ", order_amount:"
                                        + amount
                                        + "]，发送通知此订单...");
                                // computeFee(amount, rate) and 12 go into the rebuilt jsonData, as
                                // in BalanceQueryRunnable, before the DAO saves it, so the stored
                                // and submitted data match.
                                orderBeanTmp.jsonData = YsdkPayUtils.buildJsonData(orderBeanTmp, YsdkPayUtils.computeFee(amount, rate), 12, amount);
                                YsdkPayUtils.getOrderDao(activity.getApplicationContext()).updateJsondata(orderBeanTmp);
                                // A null response is handed on, so success for these orders
                                // reports nothing back to the plugin.
                                YsdkPayUtils.submitOrder(activity, orderBeanTmp, null);
                            } else {
                                K3Logger.d(K3LogMode.PAY, "YsdkUtils 用户余额["
                                        + balance
                                        + "]小于订单金额[id:"
                                        + orderBeanTmp.id
                                        + ", order_amount:"
                                        + amount
                                        + "]");
                            }
                        } catch (JSONException e) {
                            // An order without order_amount throws, is skipped, and the loop goes
                            // on with the next order.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            K3Logger.d(K3LogMode.PAY, "YsdkUtils 订单db查询用户["
                    + userId
                    + "]结果：没有数据");
        }
    }
}
