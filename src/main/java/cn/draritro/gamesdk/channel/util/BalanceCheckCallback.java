/*
 * Turns a balance-query answer into a decision for the IResponse. The data is parsed with the rate
 * into a balance in fen, and a positive balance raises a confirm dialog held in YsdkPayUtils'
 * shared dialog slot. The first button reports code 0 with the balance, the second reports code 1
 * with 0, and no balance reports code 1 at once.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.view.View;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;
import cn.draritro.gamesdk.base.inter.IResponse;

class BalanceCheckCallback implements K3RequestCallback {

    /**
     * 初始化用户余额查询回调
     * @param rate 余额汇率
     * @param activity 用户登录的Activity
     * @param response ysdkPay插件的响应回调
     */
    BalanceCheckCallback(final int rate, final Activity activity, final IResponse response) {
        this.rate = rate;
        this.activity = activity;
        this.response = response;
    }

    /**
     * 汇率
     */
    final int rate;
    /**
     * 用户登录的Activity
     */
    final Activity activity;
    /**
     * 响应回调
     */
    final IResponse response;

    /**
     * 处理网络请求结果
     * @param resultInfo 请求结果
     */
    @Override
    public void onResponse(K3ResultInfo resultInfo) {
        K3Logger.d(K3LogMode.PAY, "queryYSDKUserBalance resultInfo：" + resultInfo.toString());
        int balance = YsdkPayUtils.parseBalance(resultInfo.data, rate);
        K3Logger.d(K3LogMode.PAY, "YsdkUtils 查询结果用户余额：" + balance + "分");

        // 余额判断
        if (balance > 0) {
            // 有余额的情况下，弹窗提示
            String content = "YsdkUtils 账号上有余额["
                    + balance / 100
                    + "]元，请先用余额支付？";
            // A final copy lets the anonymous button listeners capture the balance.
            final int finalBalance = balance;
            // The amount shown is balance / 100 in integer division, so a balance of 250 fen reads
            // as 2 yuan.
            YsdkPayUtils.setDialog(K3TipsConfirmDialog.create(activity, null, content,
                    "好的", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog lives in a static slot, so each button checks it for null before
                    // dismissing whatever dialog is stored there.
                    if (YsdkPayUtils.getDialog() != null) {
                        YsdkPayUtils.getDialog().dismiss();
                    }
                    if (response != null) {
                        response.onResponse(0, "有余额", finalBalance);
                    }
                }
            }, "下一次", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YsdkPayUtils.getDialog() != null) {
                        YsdkPayUtils.getDialog().dismiss();
                    }
                    if (response != null) {
                        response.onResponse(1, "不使用余额", 0);
                    }
                }
            }));
            YsdkPayUtils.getDialog().show();
        } else {
            // A zero or negative parsed balance ends here without any dialog.
            if (response != null) {
                response.onResponse(1, "无余额", 0);
            }
        }
    }
}
