/*
 * Holds both views of the login dialog, the QQ and WeChat buttons and the auto-login countdown,
 * and switches between them with visibility. showAutoLogin resets the finished and cancelled flags
 * and starts a new countdown thread, which reaches the flags, the countdown text and the handler
 * through the static accessors at the end. confirmAutoLogin and cancelAutoLogin set those flags
 * from outside.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * YSDK 渠道的 QQ/微信登录框. show() 显示登录按钮; showAutoLogin() 显示上次的账号和 "N秒后自动登录" 倒计时
 * (CountdownRunnable), 倒计时结束或点确认时 listener.onConfirm(), 点切换账号时 listener.onCancel().
 */
public class LoginDialog extends Dialog {

    /**
     * Set by the caller after construction; confirmAutoLogin does nothing when it is null.
     */
    public H5PayHelper.AutoLoginListener listener;

    private View loginView;
    private View autoLoginView;
    private TextView platformText;
    private TextView countdownText;
    private Handler handler;
    /**
     * finished and cancelled are reset on each showAutoLogin and shared with the countdown thread
     * through the static accessors.
     */
    private boolean finished;
    private boolean cancelled;

    public LoginDialog(Activity activity, View.OnClickListener qqListener, View.OnClickListener wxListener) {
        super(activity);
        // Layout and ids are found by name through ResourceUtil, so these resources must exist in
        // the game package.
        setContentView(ResourceUtil.getResId(activity, "kkk_ysdk_login_dialog", "layout"));
        loginView = findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_login_view", "id"));
        autoLoginView = findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_auto_login_view", "id"));
        platformText = (TextView) findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_auto_login_platform", "id"));
        countdownText = (TextView) findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_auto_login_countdown", "id"));
        findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_login_qq", "id")).setOnClickListener(qqListener);
        findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_login_wx", "id")).setOnClickListener(wxListener);
        findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_auto_login_confirm", "id")).setOnClickListener(new ConfirmClickListener(this));
        findViewById(ResourceUtil.getResId(activity, "kkk_ysdk_auto_login_switch", "id")).setOnClickListener(new CancelClickListener(this));
        // Created once here and handed to the countdown through getHandler.
        handler = new AutoLoginHandler(this);
    }

    /** 显示 QQ/微信登录按钮 */
    @Override
    public void show() {
        // Always switches back to the login buttons, even after an auto-login countdown was shown.
        switchToLoginView();
        showWindow();
    }

    /** hide() 后又 dismiss() 的对话框, 窗口仍是隐藏的: 先让它可见 */
    private void showWindow() {
        getWindow().getDecorView().setVisibility(View.VISIBLE);
        super.show();
    }

    /** 显示自动登录倒计时, platform 为 "QQ" 或 "微信" */
    public void showAutoLogin(String platform) {
        // Reset so that flags left by an earlier countdown do not end the new one.
        finished = false;
        cancelled = false;
        platformText.setText(platform + "账号");
        countdownText.setText("");
        loginView.setVisibility(View.GONE);
        autoLoginView.setVisibility(View.VISIBLE);
        showWindow();
        // Each call starts a new countdown thread.
        new Thread(new CountdownRunnable(this)).start();
    }

    /** 同一平台的登录按钮: 不等倒计时, 直接确认自动登录 */
    public void confirmAutoLogin() {
        // finished is set before onConfirm, so isFinished already reports true when the listener
        // runs.
        finished = true;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /** 换了平台登录: 停止倒计时, 不再自动确认 */
    public void cancelAutoLogin() {
        // Only sets the flag; the dialog and its view stay as they are.
        cancelled = true;
    }

    public void switchToLoginView() {
        autoLoginView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors let the countdown and its helper classes reach the private fields.
     */
    static TextView getCountdownText(LoginDialog dialog) {
        return dialog.countdownText;
    }

    static Handler getHandler(LoginDialog dialog) {
        return dialog.handler;
    }

    static boolean isFinished(LoginDialog dialog) {
        return dialog.finished;
    }

    static void setFinished(LoginDialog dialog, boolean finished) {
        dialog.finished = finished;
    }

    static boolean isCancelled(LoginDialog dialog) {
        return dialog.cancelled;
    }

    static void setCancelled(LoginDialog dialog, boolean cancelled) {
        dialog.cancelled = cancelled;
    }
}
