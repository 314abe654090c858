package cn.draritro.gamesdk.channel.util;

import android.os.Message;

import cn.draritro.gamesdk.base.util.Logger;

class CountdownRunnable implements Runnable {

    /**
     * 登录对话框实例
     */
    LoginDialog helper;

    /**
     * 初始化倒计时任务
     * @param helper 登录对话框实例
     */
    CountdownRunnable(LoginDialog helper) {
        this.helper = helper;
    }

    /**
     * 执行自动登录倒计时任务
     */
    @Override
    public void run() {
        // Each tick sleeps for one second first, so the text shows 3, 2, 1, 0 and the automatic
        // confirm follows after about four seconds.
        for(int i = 3; i >= 0; i --) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = i;
                // The flags are checked after the sleep and before posting, so a click during the
                // last second still prevents the tick.
                if (LoginDialog.isCancelled(helper)) {
                    Logger.d("dialog -> 提前自动登录");
                    break;
                }
                if (LoginDialog.isFinished(helper)) {
                    Logger.d("dialog -> 取消自动登录");
                    break;
                }
                LoginDialog.getHandler(helper).sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A confirm or cancel that already happened must not be followed by a second confirm.
        // The check, the flag update and the confirm run in one step on the handler's thread, the
        // same one as the click.
        LoginDialog.getHandler(helper).post(new Runnable() {
            @Override
            public void run() {
                if (LoginDialog.isFinished(helper) || LoginDialog.isCancelled(helper)) {
                    return;
                }
                LoginDialog.setFinished(helper, true);
                LoginDialog.getHandler(helper).handleMessage(Message.obtain(LoginDialog.getHandler(helper), 0));
            }
        });
    }
}
