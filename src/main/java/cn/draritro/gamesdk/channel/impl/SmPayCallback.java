/*
 * Payment listener for the SM SDK: each of its three outcome callbacks casts the payload to String
 * and writes it to the debug log, and reports nothing upward.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.smwl.smsdk.abstrat.SMPayListener;

class SmPayCallback extends SMPayListener {
    final XmwPayCallbackOwner owner;

    SmPayCallback(XmwPayCallbackOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPaySuccess(Object payload) {
        Logger.d("回调了成功：" + (String) payload);
    }

    @Override
    public void onPayFailed(Object payload) {
        Logger.d("回调了失败:" + (String) payload);
    }

    @Override
    public void onPayCancell(Object payload) {
        Logger.d("回调了取消：" + (String) payload);
    }
}
