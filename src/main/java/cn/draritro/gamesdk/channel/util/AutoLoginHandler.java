package cn.draritro.gamesdk.channel.util;

import android.os.Handler;
import android.os.Message;

/**
 * A message with what 1 updates the countdown text. A message with what 0 marks the helper
 * finished, hides it and confirms. Messages run on the looper of the creating thread.
 */
class AutoLoginHandler extends Handler {

    /**
     * H5支付帮助类实例
     */
    H5PayHelper helper;

    /**
     * 初始化自动登录处理器
     * @param helper H5支付帮助类实例
     */
    AutoLoginHandler(H5PayHelper helper) {
        this.helper = helper;
    }

    /**
     * 处理消息
     * @param msg 消息携带的数据
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // msg.obj must be an Integer holding the seconds left.
            int time = (Integer) msg.obj;
            H5PayHelper.getCountdownText(helper).setText(time + "秒后自动登录");
        } else if (msg.what == 0) {
            H5PayHelper.setFinished(helper, true);
            helper.hide();
            if (helper.listener != null) {
                helper.listener.onConfirm();
            }
        }
    }
}
