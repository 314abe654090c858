/*
 * Click listener for the exit dialog's confirm button. It has ZjzbSdkImpl exit the game for the
 * captured activity, then reports 0 to the owner's callback. If the owner has no callback, only
 * the exit runs.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.view.View;

class ZjzbExitConfirmClickListener implements View.OnClickListener {
    final ZjzbSdkImpl owner;

    final Activity activity;

    ZjzbExitConfirmClickListener(ZjzbSdkImpl zjzbSdkImpl, Activity activity) {
        this.owner = zjzbSdkImpl;
        this.activity = activity;
    }

    public void onClick(View v) {
        ZjzbSdkImpl.exitGame(this.owner, this.activity);
        if (this.owner.callback != null) {
            this.owner.callback.exitViewOnFinish(0, "游戏退出");
        }
    }
}
