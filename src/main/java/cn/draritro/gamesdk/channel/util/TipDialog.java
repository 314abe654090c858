/*
 * Builds a one-button tip dialog on K3TipsDialog: create makes a new instance and sets its title,
 * content, button text and button listener in one call.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.view.View;

import cn.draritro.component.tools.view.dialog.K3TipsDialog;

/**
 * 提示框: 标题, 内容, 一个按钮(Gen-A 渠道的名字, 见 K3TipsDialog).
 */
public class TipDialog extends K3TipsDialog {

    public TipDialog(Activity activity) {
        super(activity);
    }

    public static TipDialog create(Activity activity, String title, String content,
                                   View.OnClickListener listener, String buttonText) {
        TipDialog dialog = new TipDialog(activity);
        // Turned off so the back key cannot cancel the dialog.
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setButtonText(buttonText);
        dialog.setButtonListener(listener);
        return dialog;
    }
}
