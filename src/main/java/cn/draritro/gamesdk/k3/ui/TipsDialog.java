/*
 * A centred, untitled dialog with a title, a message, two optional buttons and a close icon. Its
 * layout comes from getLayoutId, and its views are found by resource name through K3ResUtils.
 * Callers set texts and click listeners after construction. The divider between the buttons shows
 * only while both are visible, and the close icon shows once a close listener is set.
 */
package cn.draritro.gamesdk.k3.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;

/**
 * 提示对话框：标题、内容、左右两个按钮和关闭图标（kkk_dialog_tips 布局，子类可换布局）
 */
public class TipsDialog extends Dialog {
	/**
	 * Kept protected so subclasses that supply their own layout can reach the inflated root.
	 */
	protected View view;
	private TextView title;
	private TextView content;
	private TextView left;
	private TextView right;
	private View actionLine;
	private View close;

	public TipsDialog(Context context, Boolean cancelable, Boolean canceledOnTouchOutside) {
		this(context, cancelable, canceledOnTouchOutside, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public TipsDialog(Context context, Boolean cancelable, Boolean canceledOnTouchOutside, int height) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only the layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		// getLayoutId runs inside the constructor, before a subclass's own fields are set. Any
		// layout it returns must contain all six ids looked up below.
		view = LayoutInflater.from(context).inflate(getLayoutId(context), null);
		setContentView(view);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The three-argument constructor passes WRAP_CONTENT here.
		lp.height = height;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		title = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_core_dialog_title", "id"));
		content = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_core_dialog_content", "id"));
		left = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_left", "id"));
		right = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_right", "id"));
		actionLine = view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_action_line", "id"));
		close = view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_close", "id"));
		// 关闭图标只在设置了关闭监听时显示
		close.setVisibility(View.GONE);
	}

	protected int getLayoutId(Context context) {
		return K3ResUtils.getViewId(context, "kkk_dialog_tips", "layout");
	}

	/** 空标题时隐藏标题 */
	public void setTitleText(String text) {
		title.setText(text);
		// Empty means null or "", so either hides the title.
		title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setContentText(String text) {
		content.setText(text);
	}

	/** 传 null 隐藏左按钮 */
	public void setLeftText(String text) {
		setButton(left, text);
	}

	/** 传 null 隐藏右按钮 */
	public void setRightText(String text) {
		setButton(right, text);
	}

	private void setButton(TextView button, String text) {
		button.setText(text);
		// Only null hides the button; an empty string shows an empty one.
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		// The divider is recomputed from both buttons on each call, so hiding the left one hides
		// it even while the right one stays.
		actionLine.setVisibility(left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	public void setLeftListener(View.OnClickListener listener) {
		left.setOnClickListener(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		right.setOnClickListener(listener);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		// Showing the icon is tied to this call, so it appears even when the listener passed is
		// null.
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(listener);
	}

	/** 右按钮高亮（确认类操作） */
	public void changeRightTextP() {
		right.setTextColor(Color.parseColor("#FFFF8800"));
	}
}
