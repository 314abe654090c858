/*
 * Reacts to the server's answer for a submitted order. A null answer is only logged. A non-zero
 * code schedules a resubmit of the same bean after 30000 ms on the main thread. Code 0 deletes the
 * order and reports onPayFinish(0, null) when a response was given.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.gamesdk.base.db.bean.OrderBean;
import cn.draritro.gamesdk.base.inter.IFuseResponse;

class OrderSubmitCallback implements K3RequestCallback {

    /**
     * 订单bean
     */
    final OrderBean orderBean;
    /**
     * 用户登录的Activity
     */
    final Activity activity;
    /**
     * ysdkPay插件的响应回调
     */
    final IFuseResponse response;

    /**
     * 初始化订单回调
     * @param orderBean 订单bean
     * @param activity 当前登录用户的Activity
     * @param response ysdkPay插件的反馈回调
     */
    OrderSubmitCallback(final OrderBean orderBean, final Activity activity, final IFuseResponse response) {
        this.orderBean = orderBean;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onResponse(K3ResultInfo resultInfo) {
        if (resultInfo == null) {
            K3Logger.e(K3LogMode.PAY, "YsdkUtils 请求支付回调失败");
            return;
        }
        if (resultInfo.code != 0) {
            K3Logger.d(K3LogMode.PAY, "YsdkUtils 发送订单失败，code=" + resultInfo.code + "[30秒]后重新发送...");
            K3MainThreadExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    K3Logger.d(K3LogMode.PAY, "YsdkUtils orderBean.failCount=" + orderBean.failCount);
                    // 继续重试
                    if (orderBean.failCount < 10) {
                        orderBean.failCount ++;
                        K3Logger.d(K3LogMode.PAY, "YsdkUtils [id:" + orderBean.id + "]掉单数据重新发送...");
                        // The same response goes along, so a later success still reports pay
                        // finish.
                        YsdkPayUtils.submitOrder(activity, orderBean, response);
                    } else {
                        K3Logger.d(K3LogMode.PAY, "YsdkUtils [id:" + orderBean.id + "]重发数次>=10次，取消继续发补单信息。");
                    }
                }
            }, 30 * 1000);
        } else {
            YsdkPayUtils.deleteOrder(activity.getApplicationContext(), orderBean);
            // 支付结束
            if (response != null) {
                // Some callers submit without a response; then success only deletes the order.
                response.onPayFinish(0, null);
            }
        }
    }
}
