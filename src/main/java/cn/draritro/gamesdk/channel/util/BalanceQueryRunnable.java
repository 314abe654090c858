/*
 * Pays an order from the YSDK balance when the balance covers it. run builds an order for the
 * logged-in YSDK user's open_id, then asks the plugin for the balance through invokeFuseMethod
 * with "queryYsdkBalance". If the parsed balance is at least the amount, the order's jsonData is
 * rebuilt with the fee from computeFee. The order is then updated and submitted with the same
 * response.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.base.db.bean.OrderBean;
import cn.draritro.gamesdk.base.inter.IFuseResponse;

import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;

class BalanceQueryRunnable implements Runnable {

    /**
     * 用户登录的Activity
     */
    final Activity activity;
    /**
     * 订单编号
     */
    final String orderNo;
    /**
     * 渠道代码
     */
    final String channelCode;
    /**
     * 用户充值参数json数据
     */
    final JSONObject jsonData;
    /**
     * ysdkPay插件的反馈回调
     */
    final IFuseResponse response;
    /**
     * 余额换算比例
     */
    final int rate;
    /**
     * 充值金额
     */
    final int amount;

    /**
     * 初始化余额查询任务
     * @param activity 用户登录的Activity
     * @param orderNo 订单编号
     * @param channelCode 渠道代码
     * @param jsonData 用户充值参数
     * @param response ysdkPay插件的反馈回调
     * @param rate 余额换算比例
     * @param amount 充值金额
     */
    BalanceQueryRunnable(final Activity activity, final String orderNo, final String channelCode, final JSONObject jsonData, final IFuseResponse response, final int rate, final int amount) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.channelCode = channelCode;
        this.jsonData = jsonData;
        this.response = response;
        this.rate = rate;
        this.amount = amount;
    }

    @Override
    public void run() {
        // YSDKApi.getLoginRecord() is read directly, so a YSDK login must exist when the task
        // runs; the application context is passed rather than the activity.
        OrderBean orderBean = YsdkPayUtils.buildOrder(activity.getApplicationContext(), YSDKApi.getLoginRecord().open_id, orderNo, channelCode, jsonData);
        final OrderBean finalOrderBean = orderBean;
        response.invokeFuseMethod(activity, "queryYsdkBalance", jsonData, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                // A null answer ends the task silently: the order is built but not updated or
                // submitted, and the response hears nothing.
                if (resultInfo == null) {
                    return;
                }
                K3Logger.d(K3LogMode.PAY, "YsdkUtils queryYsdkBalance resultInfo: " + resultInfo);
                int balance = YsdkPayUtils.parseBalance(resultInfo.data, rate);
                // Equality counts as enough: with amount 600 and a rate-scaled balance of 600 the
                // order is submitted; with 599 nothing happens and no callback is made.
                if (balance >= amount) {
                    // The data is replaced before updateOrder, so the stored order and the
                    // submitted one carry the same data.
                    finalOrderBean.jsonData = YsdkPayUtils.buildJsonData(finalOrderBean, YsdkPayUtils.computeFee(amount, rate), 12, amount);
                    YsdkPayUtils.updateOrder(activity, finalOrderBean);
                    K3Logger.d(K3LogMode.PAY, "YsdkUtils 用户余额["
                            + balance
                            + "]大于等于订单金额[id:"
                            + finalOrderBean.id
                            + ", order_amount:"
                            + amount
                            + "]，发送通知此订单...");
                    YsdkPayUtils.submitOrder(activity, finalOrderBean, response);
                }
            }
        });
    }
}
