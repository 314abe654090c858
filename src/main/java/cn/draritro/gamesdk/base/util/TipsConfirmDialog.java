/*
 * Confirm dialog subclass of K3TipsConfirmDialog that adds nothing beyond passing the context to
 * its constructor.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;

import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;

/**
 * 确认框(见 K3TipsConfirmDialog).
 */
public class TipsConfirmDialog extends K3TipsConfirmDialog {

    public TipsConfirmDialog(Context context) {
        super(context);
    }
}
