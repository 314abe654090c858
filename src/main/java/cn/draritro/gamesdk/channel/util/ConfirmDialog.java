/*
 * Builds a two-button confirm dialog on K3TipsConfirmDialog: button carries the OK text and
 * listener, secondButton the cancel ones.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.view.View;

import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;

/**
 * 确认框(Gen-A 渠道的名字与参数顺序, 见 K3TipsConfirmDialog).
 */
public class ConfirmDialog extends K3TipsConfirmDialog {

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public static ConfirmDialog create(Activity activity, String title, String msg,
                                       View.OnClickListener okListener, String okText,
                                       View.OnClickListener cancelListener, String cancelText) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // Not cancelable, so the back key does not close it; only the two buttons act.
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.button.setText(okText);
        dialog.button.setOnClickListener(okListener);
        dialog.secondButton.setText(cancelText);
        dialog.secondButton.setOnClickListener(cancelListener);
        return dialog;
    }
}
