/*
 * Click listener for the exit dialog's cancel button. It cancels the dialog only while the dialog
 * is showing, so a repeated click does nothing. It reports no exit result to any callback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.view.View;

import cn.draritro.gamesdk.base.util.TipsConfirmDialog;

class ZjzbExitCancelClickListener implements View.OnClickListener {
    final ZjzbSdkImpl owner;
    final TipsConfirmDialog confirmDialog;

    ZjzbExitCancelClickListener(ZjzbSdkImpl zjzbSdkImpl, TipsConfirmDialog tipsConfirmDialog) {
        this.owner = zjzbSdkImpl;
        this.confirmDialog = tipsConfirmDialog;
    }

    public void onClick(View v) {
        if (this.confirmDialog.isShowing()) {
            this.confirmDialog.cancel();
        }
    }
}
