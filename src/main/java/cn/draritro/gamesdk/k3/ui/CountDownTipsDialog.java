/*
 * Builds a tip dialog whose right button counts down five seconds, then closes and reports through
 * TipsCallback unless the right button or the optional close icon is tapped first. The constructor
 * stores the inflated views in static fields, which build then fills with text and listeners. The
 * latest dialog and its timer are also static, and a tick updates the label only while its dialog
 * is still the latest. Callers get the dialog back unshown.
 */
package cn.draritro.gamesdk.k3.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;

/**
 * 带有倒计时的提示框
 */
public class CountDownTipsDialog extends Dialog {
	/**
	 * Most recently built dialog. The timer clears it on finish, and the click handlers use it to
	 * pick what to dismiss.
	 */
	private static CountDownTipsDialog dialog = null;
	private static CountDownTimer countDownTimer = null;
	private static TextView title = null;
	private static TextView content = null;
	private static TextView right = null;
	private static ImageView close = null;
	
	public static CountDownTipsDialog build(Context context, String tips, final String fastBtnText,
			boolean showClose, final TipsCallback callback) {
		final CountDownTipsDialog current = new CountDownTipsDialog(context);
		dialog = current;
		
		// Five-second timer ticking each second; it starts at build time, not when the dialog is
		// shown.
		countDownTimer = new CountDownTimer(5 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up to whole seconds: 4300 ms left gives 4 + 1 = 5, so the label counts
				// from 5 down to 1.
				String seconds = String.valueOf((int) (millisUntilFinished / 1000) + 1);
				if (dialog == current) {
					setRightText(fastBtnText + "（" + seconds + "）");
				}
			}

			@Override
			public void onFinish() {
				// Dismisses its own dialog even if a newer one exists, but clears the static
				// reference only if that reference still points here.
				current.dismiss();
				if (dialog == current) {
					dialog = null;
				}
				callback.onCountDownFinish();
			}
		}.start();
		
		setContentText(tips);
		setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The timer is cancelled first so onFinish cannot also fire after the user has
				// chosen.
				if (countDownTimer != null && dialog != null) {
					countDownTimer.cancel();
					dialog.dismiss();
					callback.onClick();
				}
			}
		});
		
		if (showClose) {
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (countDownTimer != null && dialog != null) {
						countDownTimer.cancel();
						dialog.dismiss();
						callback.onClick();
					}
				}
			});
		}
		
		return dialog;
	}
	
	private CountDownTipsDialog(Context context) {
		this(context, 0);
	}

	private CountDownTipsDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	protected int getLayoutId(Context context) {
		return K3ResUtils.getViewId(context, "kkk_dialog_tips", "layout");
	}

	private void initView(Context context) {
		// Transparent window background, so only the inflated layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 去掉 Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key may cancel the dialog, but touches outside it are ignored.
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		View view = LayoutInflater.from(context).inflate(getLayoutId(context), null);
		setContentView(view);

		WindowManager.LayoutParams layout = getWindow().getAttributes();
		if (layout != null) {
			layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layout.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layout.gravity = Gravity.CENTER;
		}

		// Overwrites the shared static views, so the static helpers from now on act on this
		// dialog's layout.
		title = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_core_dialog_title", "id"));
		content = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_core_dialog_content", "id"));
		right = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_right", "id"));
		close = (ImageView) view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_close", "id"));
		close.setVisibility(View.GONE);

		View left = view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_left", "id"));
		left.setVisibility(View.GONE);
		View actionLine = view.findViewById(K3ResUtils.getViewId(context, "kkk_dialog_action_line", "id"));
		actionLine.setVisibility(View.GONE);
		
		title.setVisibility(View.GONE);
	}
	
	private static void setRightText(String str) {
		if (!TextUtils.isEmpty(str) && right != null) {
			right.setText(str);
		}
	}
	
	public void setTitleText(String str) {
		if (title == null) {
			return;
		}
		if (!TextUtils.isEmpty(str)) {
			title.setText(str);
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
	}
	
	private static void setContentText(String str) {
		if (!TextUtils.isEmpty(str) && content != null) {
			// Parses HTML and keeps only its plain text, dropping markup styling, then trims
			// surrounding whitespace.
			content.setText(Html.fromHtml(str).toString().trim());
		}
	}
	
	private static void setRightListener(View.OnClickListener listener) {
		if (right != null) {
			right.setOnClickListener(listener);
		}
	}
	
	/**
	 * onClick fires for both the right button and the close icon; onCountDownFinish fires only
	 * after the full five seconds.
	 */
	public interface TipsCallback {
		public void onClick();
		public void onCountDownFinish();
	}
}
