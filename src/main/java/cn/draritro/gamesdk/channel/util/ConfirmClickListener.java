package cn.draritro.gamesdk.channel.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    /**
     * H5支付帮助工具类的实例
     */
    H5PayHelper helper;

    /**
     * 初始化确认点击事件监听器
     * @param helper H5支付工具类实例
     */
    ConfirmClickListener(H5PayHelper helper) {
        this.helper = helper;
    }

    /**
     * 确认按钮点击事件
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        // Setting finished stops the countdown from posting further ticks and from sending its own
        // confirm.
        helper.hide();
        H5PayHelper.setFinished(helper, true);
        // listener must be set before the view can be clicked.
        helper.listener.onConfirm();
    }
}
