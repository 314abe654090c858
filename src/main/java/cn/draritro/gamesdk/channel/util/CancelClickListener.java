/*
 * Handles the early-login button. It sets the dialog's cancelled flag, which stops
 * CountdownRunnable's ticks and makes its final posted step return without confirming, and then
 * calls the listener's onCancel.
 */
package cn.draritro.gamesdk.channel.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    /**
     * 登录对话框实例
     */
    LoginDialog helper;

    /**
     * 初始化“提前自动登录”点击事件监听器
     * @param helper 登录对话框实例
     */
    CancelClickListener(LoginDialog helper) {
        this.helper = helper;
    }

    /**
     * “提前自动登录”按钮点击事件
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        LoginDialog.setCancelled(helper, true);
        helper.listener.onCancel();
    }
}
