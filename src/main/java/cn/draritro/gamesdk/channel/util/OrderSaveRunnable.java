/*
 * Builds an order for the logged-in YSDK user's open_id from the order number, channel code and
 * charge data, then submits it straight away with the given response. Unlike BalanceQueryRunnable,
 * it makes no balance check and keeps jsonData as built.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;

import cn.draritro.gamesdk.base.db.bean.OrderBean;
import cn.draritro.gamesdk.base.inter.IFuseResponse;

import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;

class OrderSaveRunnable implements Runnable {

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
     * 初始化订单保存任务
     * @param activity 用户登录的Activity
     * @param orderNo 订单编号
     * @param channelCode 渠道代码
     * @param jsonData 用户充值参数
     * @param response ysdkPay插件反馈回调
     */
    OrderSaveRunnable(final Activity activity, final String orderNo, final String channelCode, final JSONObject jsonData, final IFuseResponse response) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.channelCode = channelCode;
        this.jsonData = jsonData;
        this.response = response;
    }

    @Override
    public void run() {
        // The login record is dereferenced at once, so a YSDK login must exist; the application
        // context is passed rather than the activity.
        OrderBean orderBean = YsdkPayUtils.buildOrder(activity.getApplicationContext(), YSDKApi.getLoginRecord().open_id, orderNo, channelCode, jsonData);
        YsdkPayUtils.submitOrder(activity, orderBean, response);
    }
}
