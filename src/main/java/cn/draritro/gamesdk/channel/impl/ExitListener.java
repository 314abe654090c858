/*
 * Turns the Nox exit result into an exitViewOnFinish call on the YxfChannel's callback. It uses
 * the Activity stored at construction to host a confirmation dialog when the SDK leaves the
 * decision to the game.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.draritro.gamesdk.base.util.Logger;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnExitListener;

class ExitListener implements OnExitListener {
    final YxfChannel channel;
    final Activity activity;

    ExitListener(YxfChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void finish(NoxEvent<KSAppEntity> event) {
        Logger.d("exit status code = " + event.getStatus() + " , msg = " + event.getMessage());
        // Result code 0 means the player quits and -1 means the game keeps running; the message
        // text is passed through unchanged.
        switch (event.getStatus()) {
            case 0://退出游戏
                channel.callback.exitViewOnFinish(0, "退出游戏");
                break;
            case 4101://界面取消事件
                channel.callback.exitViewOnFinish(-1, "取消退出");
                break;
            case 4102://由游戏弹框确认是否退出
                // The dialog is built on the Activity given at construction, so that Activity must
                // still be showing when this status arrives.
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("提示");
                alert.setMessage("是否退出游戏?");
                // Because the dialog is cancelable, a back press or outside tap closes it without
                // either button firing, and then no exitViewOnFinish call is made.
                alert.setCancelable(true);
                alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        channel.callback.exitViewOnFinish(0, "退出游戏");
                    }
                });
                alert.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        channel.callback.exitViewOnFinish(-1, "取消退出");
                    }
                });
                alert.show();
                break;
            // Any status other than 0, 4101 and 4102 reports -1.
            default:
                channel.callback.exitViewOnFinish(-1, "退出失败");
                break;
        }
    }
}
