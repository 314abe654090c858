/*
 * Drives the login dialog's countdown. A message with what 1 writes the seconds left, taken from
 * obj, into the countdown text. A message with what 0 marks the dialog finished, hides it and
 * calls the listener's onConfirm. Other codes are ignored.
 */
package cn.draritro.gamesdk.channel.util;

import android.os.Handler;
import android.os.Message;

class AutoLoginHandler extends Handler {

    /**
     * 登录对话框实例
     */
    LoginDialog helper;

    /**
     * 初始化自动登录处理器
     * @param helper 登录对话框实例
     */
    AutoLoginHandler(LoginDialog helper) {
        this.helper = helper;
    }

    /**
     * 处理消息
     * @param msg 消息携带的数据
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // obj must be an Integer; CountdownRunnable sends the values 3 down to 0.
            int time = (Integer) msg.obj;
            LoginDialog.getCountdownText(helper).setText(time + "秒后自动登录");
        } else if (msg.what == 0) {
            LoginDialog.setFinished(helper, true);
            helper.hide();
            if (helper.listener != null) {
                helper.listener.onConfirm();
            }
        }
    }
}
