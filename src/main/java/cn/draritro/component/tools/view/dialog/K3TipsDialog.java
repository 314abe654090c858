/*
 * Builds a rounded white card in code with a title, a body text and one button, and offers setters
 * for each. Subclasses reach root and button directly to rearrange the layout after this
 * constructor finishes.
 */
package cn.draritro.component.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框: 标题, 内容, 一个按钮.
 */
public class K3TipsDialog extends Dialog {

    protected final LinearLayout root;
    protected final TextView titleView;
    protected final TextView contentView;
    protected final Button button;

    public K3TipsDialog(Context context) {
        super(context);
        // This has to come before the setContentView at the end of the constructor, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // The title stays hidden until setTitle gets non-empty text, so a dialog without a title
        // leaves no gap for it.
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(15);
        contentView.setPadding(0, pad, 0, pad);
        button = new Button(context);
        button.setText("确定");
        // This is only the default action. Calling setButtonListener, or a subclass replacing the
        // listener, removes the automatic dismiss.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(titleView);
        root.addView(contentView);
        root.addView(button);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Overrides Dialog.setTitle so the text goes into this layout, since the window title bar
        // was removed; null or empty text hides the view.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    protected static int dp(Context context, int dp) {
        // Multiplies by density and truncates toward zero. For example, 8 dp at density 1.33 is
        // 10.64, which gives 10 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
