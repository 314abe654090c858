/*
 * Builds a modal loading dialog: a spinner, optionally with one line of text below it. The Builder
 * collects text, size and colour. Each build() call assembles a new centred vertical layout and
 * returns a new, independent dialog; the dialog class itself only prepares its window.
 */
package cn.draritro.component.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中: 转圈进度, 可带一行文字.
 */
public class K3CircleProgressLoadingDialog extends Dialog {

    private K3CircleProgressLoadingDialog(Context context) {
        super(context);
        // This must run before setContentView is called in build(), because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the dialog are ignored, but the back key still cancels it because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int textSizeSp = 14;
        private int textColor = Color.WHITE;
        private boolean hasMessage;

        public Builder(Context context) {
            this.context = context;
        }

        /** argb: {a, r, g, b} */
        public Builder setMessage(String message, int textSizeSp, int[] argb) {
            this.message = message;
            this.textSizeSp = textSizeSp;
            // A null array, or one of any other length, leaves the colour unchanged. For example,
            // {255, 255, 0, 0} gives opaque red.
            if (argb != null && argb.length == 4) {
                this.textColor = Color.argb(argb[0], argb[1], argb[2], argb[3]);
            }
            return this;
        }

        public Builder hasMessage(boolean hasMessage) {
            this.hasMessage = hasMessage;
            return this;
        }

        public K3CircleProgressLoadingDialog build() {
            K3CircleProgressLoadingDialog dialog = new K3CircleProgressLoadingDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.addView(new ProgressBar(context));
            // Text appears only when hasMessage(true) was called and a non-null message was set;
            // either one alone shows just the spinner.
            if (hasMessage && message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextSize(textSizeSp);
                text.setTextColor(textColor);
                root.addView(text);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
