/*
 * Handles the confirm button. It hides the dialog and sets the finished flag, so the countdown
 * stops and its final posted step skips a second confirm; then it calls the listener's onConfirm.
 */
package cn.draritro.gamesdk.channel.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    /**
     * 登录对话框实例
     */
    LoginDialog helper;

    /**
     * 初始化确认点击事件监听器
     * @param helper 登录对话框实例
     */
    ConfirmClickListener(LoginDialog helper) {
        this.helper = helper;
    }

    /**
     * 确认按钮点击事件
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        helper.hide();
        LoginDialog.setFinished(helper, true);
        helper.listener.onConfirm();
    }
}
