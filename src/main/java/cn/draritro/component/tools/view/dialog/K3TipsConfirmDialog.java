/*
 * Turns the one-button tips dialog into a two-button confirm dialog by moving the parent's button
 * into a horizontal row beside a second button. create() fills in the texts and listeners and
 * makes the dialog non-cancelable.
 */
package cn.draritro.component.tools.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 确认框: 标题, 内容, 确认与取消两个按钮(点击只调各自的监听, 由监听决定是否关闭).
 */
public class K3TipsConfirmDialog extends K3TipsDialog {

    protected final Button secondButton;

    public K3TipsConfirmDialog(Context context) {
        super(context);
        secondButton = new Button(context);
        // The parent already added button to root, so it must be detached first; a view can have
        // only one parent.
        root.removeView(button);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 on both buttons splits the row evenly. The second button gets
        // its own copy of these params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(button, lp);
        buttons.addView(secondButton, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
    }

    public static K3TipsConfirmDialog create(Activity activity, String title, String msg,
                                             String confirmText, View.OnClickListener confirmListener,
                                             String cancelText, View.OnClickListener cancelListener) {
        K3TipsConfirmDialog dialog = new K3TipsConfirmDialog(activity);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.button.setText(confirmText);
        // This replaces the parent's dismissing listener, so neither button closes the dialog
        // unless its listener calls dismiss. A null listener makes the button do nothing.
        dialog.button.setOnClickListener(confirmListener);
        dialog.secondButton.setText(cancelText);
        dialog.secondButton.setOnClickListener(cancelListener);
        return dialog;
    }
}
