package cn.draritro.gamesdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Plain prompt dialogs the channel adapters show over the game.
 */
public class ChannelDialogs {

    /**
     * A dialog with a title, a message, a confirm button and an optional cancel button (shown
     * when cancelText is set). Empty button texts fall back to "确定" / "取消". A button runs
     * its listener (which may be null) and then closes the dialog.
     */
    public static Dialog createDialog(Activity activity, String okText, String title, String msg,
                                      final View.OnClickListener okListener, String cancelText,
                                      final View.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg);
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okListener != null) {
                    okListener.onClick(null);
                }
            }
        });
        if (cancelText != null) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                }
            });
        }
        return builder.create();
    }
}
