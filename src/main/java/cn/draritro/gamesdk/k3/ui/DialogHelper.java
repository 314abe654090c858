/*
 * Builds preconfigured TipsDialog instances, or the TipsAtWillDialog and RedPacketTipsDialog
 * variants, for SDK prompts such as exit, real-name registration, spending limits, phone binding,
 * withdrawal and account confirmations. Every factory returns null when the context is null;
 * otherwise it creates the dialog, sets the title, content and button texts, attaches listeners,
 * and returns it without calling show, so the caller decides when to display it. The two
 * constructor booleans are passed in the same positions as the first factory's isTouchBack and
 * isTouchOutside parameters. Callbacks come either as per-button View.OnClickListener objects or
 * through the DialogClick interface.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;
import android.view.View;

import cn.draritro.gamesdk.k3.redpack.RedPacketTipsDialog;

/**
 * 工具类
 */
public class DialogHelper {

    /**
     * Callback pair used by the TipsAtWillDialog factories: leftClick is wired to the close
     * listener and rightClick to the left (only) button, so the method names do not match the
     * button positions.
     */
    public interface DialogClick{
    	void leftClick();
    	void rightClick();
    }

    /**
     * General two-button factory that attaches no listeners; the caller must set left and right
     * listeners on the returned dialog itself, and both booleans go straight to the TipsDialog
     * constructor.
     */
    public static TipsDialog newDialog(Context context, boolean isTouchBack, boolean isTouchOutside, String title,
                                       String content, String leftText, String rightText){

    	if(context != null){
	    	TipsDialog dialog = new TipsDialog(context, isTouchBack, isTouchOutside);
            dialog.setTitleText(title);
            dialog.setContentText(content);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            return dialog;
    	}
    	return null;
    }

    /**
     * 获取提示Tips，未传入监听时点击按钮关闭
     * @param context
     * @param content
     * @param listener
     * @return
     */
    public static TipsDialog newDialog(Context context, String content, View.OnClickListener listener){

    	if(context != null){
	    	// Declared final so the anonymous default listener below can capture the dialog it has
	    	// to dismiss.
	    	final TipsDialog dialog = new TipsDialog(context, false, false);
            dialog.setTitleText(null);
            dialog.setContentText(content);
            dialog.setLeftText("我知道了");
            // Passing null for the title and right text leaves the left button as the only one
            // given text and a listener.
            dialog.setRightText(null);
            // A caller-supplied listener replaces the default dismiss, so that listener must close
            // the dialog itself if it should disappear after the click.
            if(listener != null){
                dialog.setLeftListener(listener);
            }else{
                dialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
            }
            return dialog;
    	}
    	return null;
    }

    /**
     * 退出对话框
     * @param context
     * @param listener
     * @return
     */
    public static TipsDialog newExitDialog(Context context, View.OnClickListener listener) {
    	if(context != null){
	    	// The second constructor flag is true here, unlike the single-button prompts, matching
	    	// the two-button confirm dialogs further down.
	    	final TipsDialog dialog = new TipsDialog(context, false, true);
            dialog.setTitleText(null);
            dialog.setContentText("您确定立即退出游戏吗？");
            dialog.setLeftText("暂不");
            dialog.setRightText("立即退出");
            // The left button uses cancel rather than dismiss, so any cancel listener on the
            // dialog also runs; the isShowing check skips the call when the dialog is not on
            // screen.
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });
            // The exit action is entirely the caller's listener; a null listener is passed through
            // unchanged and nothing here dismisses the dialog on the right click.
            dialog.setRightListener(listener);
            return dialog;
    	}
    	return null;
    }

    /**
     * 去提现对话框
     * @param context
     * @param wxName
     * @param leftPressed
     * @param rightPressed
     * @return
     */
    public static TipsDialog newWithdrawalCashDialog(Context context, String wxName, View.OnClickListener leftPressed,
                                                     View.OnClickListener rightPressed) {
        if(context != null){
            // RedPacketTipsDialog is returned as a TipsDialog, so it must be a subclass; it is the
            // only factory that sets a WeChat name, and it passes true for both constructor flags.
            final RedPacketTipsDialog dialog = new RedPacketTipsDialog(context, true, true);
            dialog.setTitleText("提现说明");
            dialog.setContentText(HINT_WITHDRAWAL_CASH_DIALOG);
            dialog.setWxName(wxName);
            dialog.setLeftText("复制微信公众号");
            dialog.setRightText("复制绑定ID");
            // Both buttons call only the caller's listeners, so copying text and closing the
            // dialog are left to those listeners.
            dialog.setLeftListener(leftPressed);
            dialog.setRightListener(rightPressed);
            return dialog;
        }
        return null;
    }

    /**
     * Java initialises this static final string before any static method runs, so declaring it
     * after the factory that reads it is harmless.
     */
    private static final String HINT_WITHDRAWAL_CASH_DIALOG = "前往微信搜索《示例手游》公众号，在公众号对话框回复关键词“红包”，" +
            "按提现指引操作进入提现页面进行提现。";

    /**
     * 强制实名制对话框
     * @param context
     * @param listener
     * @return
     */
    public static TipsDialog newRealNameForceDialog(Context context, View.OnClickListener listener) {
    	if(context != null){
	    	// Forced variant: both flags are false and the single button runs only the caller's
	    	// listener, so the dialog stays up until that listener closes it.
	    	final TipsDialog dialog = new TipsDialog(context, false, false);
            dialog.setTitleText(null);
            dialog.setContentText(HINT_REAL_NAME);
            dialog.setLeftText("立即实名");
            dialog.setRightText(null);
            dialog.setLeftListener(listener);
            return dialog;
    	}
    	return null;
    }

    /**
     * Shared by newRealNameForceDialog and newRealNameDialog; HINT_BIND_PHONE holds the same text
     * as a separate constant, so editing one does not change the other.
     */
    private static final String HINT_REAL_NAME = "根据国家新闻出版署相关规定，为保护您的合法权益，网络游戏用户需要进行实名注册，请补充完善您的个人信息。感谢您的配合！";

    /**
     * 实名对话框
     * @param context
     * @param dialogClick
     * @return
     */
    public static TipsDialog newRealNameDialog(Context context, final DialogClick dialogClick) {
    	if(context != null){
	    	// Uses TipsAtWillDialog with the first flag true, in contrast to
	    	// newRealNameForceDialog, which uses a plain TipsDialog with both flags false.
	    	TipsDialog dialog = new TipsAtWillDialog(context, true, false);
            dialog.setTitleText(null);
            dialog.setContentText(HINT_REAL_NAME);
            dialog.setLeftText("立即实名");
            dialog.setRightText(null);
            // dialogClick is not null-checked; a null callback causes no error at creation, but a
            // NullPointerException when the close control or button is clicked.
            dialog.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClick.leftClick();
                }
            });
            // Neither callback dismisses the dialog here, so the DialogClick implementation must
            // close it in both rightClick and leftClick if needed.
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClick.rightClick();
                }
            });
    		return dialog;
    	}
    	return null;
    }

    /**
     * 实名状态提示Tips
     * @param context
     * @param content
     * @return
     */
    public static TipsDialog newRealNameStatusDialog(Context context, String content){

    	if(context != null){
	    	// No listeners are attached, so the confirm button's behaviour depends entirely on
	    	// TipsAtWillDialog or on listeners the caller adds later.
	    	TipsDialog dialog = new TipsAtWillDialog(context, false, false);
            dialog.setTitleText(null);
            dialog.setContentText(content);
            dialog.setLeftText("确定");
            dialog.setRightText(null);
            return dialog;
    	}
    	return null;
    }

    /**
     * 防沉迷限制
     * @param context
     * @param listener
     * @return
     */
    public static TipsDialog newLimitForceDialog(Context context, View.OnClickListener listener) {
		// Convenience overload that supplies the fixed HINT_SHOP_SET text and otherwise behaves
		// exactly like the three-argument version.
		return newLimitForceDialog(context, HINT_SHOP_SET, listener);
	}

	/**
     * 防沉迷限制
     * @param context
     * @param content
     * @param listener
     * @return
     */
    public static TipsDialog newLimitForceDialog(Context context, String content, View.OnClickListener listener) {
    	// Same single-button forced layout as newRealNameForceDialog, but the content text comes
    	// from the caller; a null content is passed straight to setContentText.
    	if(context != null){
	    	final TipsDialog dialog = new TipsDialog(context, false, false);
            dialog.setTitleText(null);
            dialog.setContentText(content);
            dialog.setLeftText("前往设置");
            dialog.setRightText(null);
            dialog.setLeftListener(listener);
            return dialog;
    	}
    	return null;
    }

    private static final String HINT_SHOP_SET = "按文化部要求，请设置每日充值限额";

    /**
     * 防沉迷限制
     * @param context
     * @param content
     * @param dialogClick
     * @return
     */
    public static TipsDialog newLimitDialog(Context context, String content, DialogClick dialogClick) {
        if(context != null){
            // Non-forced counterpart of newLimitForceDialog: close maps to dialogClick.leftClick
            // and the settings button maps to dialogClick.rightClick.
            TipsDialog dialog = new TipsAtWillDialog(context, true, false);
            dialog.setTitleText(null);
            dialog.setContentText(content);
            dialog.setLeftText("前往设置");
            dialog.setRightText(null);
            // dialogClick is captured without a final modifier, which Java 8 and later allow
            // because the parameter is never reassigned.
            dialog.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClick.leftClick();
                }
            });
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClick.rightClick();
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * 去绑定手机号对话框
     * @param context
     * @param dialogClick
     * @return
     */
    public static TipsDialog newBindPhoneDialogFromRedPacket(Context context, DialogClick dialogClick) {
        if(context != null){
            // Same close and button wiring as newBindPhoneDialog; only the message and button text
            // differ.
            TipsDialog dialog = new TipsAtWillDialog(context, true, false);
            dialog.setTitleText(null);
            dialog.setContentText(HINT_BIND_PHON_RED_PACKET);
            dialog.setLeftText("去绑定手机号");
            dialog.setRightText(null);
            dialog.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClick.leftClick();
                }
            });
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClick.rightClick();
                }
            });
            return dialog;
        }
        return null;
    }

    private static final String HINT_BIND_PHON_RED_PACKET = "请先绑定手机号，再去公众号提现";

    /**
     * 绑定手机号对话框
     * @param context
     * @param dialogClick
     * @return
     */
    public static TipsDialog newBindPhoneDialog(Context context, DialogClick dialogClick) {
    	if(context != null){
	    	// The content is HINT_BIND_PHONE, while the button text says bind phone; the wiring
	    	// matches the other DialogClick factories.
	    	TipsDialog dialog = new TipsAtWillDialog(context, true, false);
            dialog.setTitleText(null);
            dialog.setContentText(HINT_BIND_PHONE);
            dialog.setLeftText("立即绑定手机");
            dialog.setRightText(null);
            dialog.setOnCloseListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialogClick.leftClick();
				}
			});
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					dialogClick.rightClick();
                }
            });
            return dialog;
    	}
    	return null;
    }

    private static final String HINT_BIND_PHONE = "根据国家新闻出版署相关规定，为保护您的合法权益，网络游戏用户需要进行实名注册，请补充完善您的个人信息。感谢您的配合！";

    /**
     * Forced phone-binding prompt: non-cancellable flags, with a single button that runs only the
     * caller's listener.
     */
    public static TipsDialog newBindPhoneForceDialog(Context context, View.OnClickListener listener) {
    	if(context != null){
	    	final TipsDialog dialog = new TipsDialog(context, false, false);
            dialog.setTitleText(null);
            dialog.setContentText(HINT_BIND_PHONE);
            dialog.setLeftText("立即绑定手机");
            dialog.setRightText(null);
            dialog.setLeftListener(listener);
            return dialog;
    	}
    	return null;
    }

	public static TipsDialog newDeleteConfirmDialog(Context context, View.OnClickListener listener) {
    	if(context != null){
	    	// Two-button confirm layout shared with the later confirm factories: the left button
	    	// cancels when showing and the right button runs the caller's listener.
	    	final TipsDialog dialog = new TipsDialog(context, false, true);
            dialog.setTitleText(null);
            dialog.setContentText("确认删除此账号？");
            dialog.setLeftText("取消");
            dialog.setRightText("确认");
            // changeRightTextP is called after setRightText in every confirm factory that uses it,
            // but not in newExitDialog; keep that order when adding similar dialogs.
            dialog.changeRightTextP();
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });
            dialog.setRightListener(listener);
            return dialog;
    	}
    	return null;
	}

    public static TipsDialog newUnBindPhoneConfirmDialog(Context context, View.OnClickListener listener){
        if(context != null){
            // Same confirm wiring as newDeleteConfirmDialog; only the message differs.
            final TipsDialog dialog = new TipsDialog(context, false, true);
            dialog.setTitleText(null);
            dialog.setContentText("解绑后将无法修改密码和使用手机号登录，确认解绑？");
            dialog.setLeftText("取消");
            dialog.setRightText("确认");
            dialog.changeRightTextP();
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });
            dialog.setRightListener(listener);
            return dialog;
        }
        return null;
	}

    /**
     * The message and the right button label both come from the caller, so a single factory can
     * serve several password-flow prompts.
     */
    public static TipsDialog newBindPhoneConfirmByPwdDialog(Context context, String content, String rightText, View.OnClickListener listener){
        if(context != null){
            final TipsDialog dialog = new TipsDialog(context, false, true);
            dialog.setTitleText(null);
            dialog.setContentText(content);
            dialog.setLeftText("以后再说");
            dialog.setRightText(rightText);
            dialog.changeRightTextP();
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });
            dialog.setRightListener(listener);
            return dialog;
        }
        return null;
	}

    /**
     * 提示用户绑定手机号，再进行实名注册
     * @param context
     * @param listener
     * @return
     */
	public static TipsDialog newBindPhoneConfirmDialog(Context context, View.OnClickListener listener) {
    	// The left button reads 'later' and only cancels; the binding action runs from the
    	// caller's listener on the right button.
    	if(context != null){
	    	final TipsDialog dialog = new TipsDialog(context, false, true);
            dialog.setTitleText(null);
            dialog.setContentText("请先绑定手机，再进行实名登记");
            dialog.setLeftText("以后再说");
            dialog.setRightText("立即绑定");
            dialog.changeRightTextP();
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });
            dialog.setRightListener(listener);
            return dialog;
    	}
    	return null;
	}

	/**
     * 提示用户绑定手机号，再进行账号注销
     * @param context
     * @param listener
     * @return
     */
	public static TipsDialog newAccountDestroyConfirmDialog(Context context, View.OnClickListener listener) {
    	// Identical wiring to newBindPhoneConfirmDialog; only the message, which leads to account
    	// deletion instead of real-name registration, differs.
    	if(context != null){
	    	final TipsDialog dialog = new TipsDialog(context, false, true);
            dialog.setTitleText(null);
            dialog.setContentText("请先绑定手机，再进行账号注销");
            dialog.setLeftText("以后再说");
            dialog.setRightText("立即绑定");
            dialog.changeRightTextP();
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });
            dialog.setRightListener(listener);
            return dialog;
    	}
    	return null;
	}

	public static TipsDialog newSwitchUserConfirmDialog(Context context, View.OnClickListener listener){
		if(context != null){
			// Switch-account confirmation reusing the delete-confirm layout; the switch happens
			// only in the caller's right listener, which must close the dialog if it should
			// disappear.
			final TipsDialog dialog = new TipsDialog(context, false, true);
			dialog.setTitleText(null);
			dialog.setContentText("确认切换账号？");
			dialog.setLeftText("取消");
			dialog.setRightText("确认");
			dialog.changeRightTextP();
			dialog.setLeftListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(dialog != null && dialog.isShowing()){
						dialog.cancel();
					}
				}
			});
			dialog.setRightListener(listener);
			return dialog;
		}
		return null;
	}
}
