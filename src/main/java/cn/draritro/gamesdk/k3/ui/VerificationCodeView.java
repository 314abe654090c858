/*
 * Six-character code entry in which a hidden EditText with transparent text holds the input, while
 * six TextViews show one character each and six line views underline the empty slots. Every text
 * change goes through changeCode, which clears all slots and repaints every line, then fills in
 * the typed characters and makes their lines transparent. Once the text reaches six characters,
 * the listener receives it. Long press, selection, the cursor and the selection action menu are
 * switched off on the EditText.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *验证码动态框
 */
public class VerificationCodeView extends LinearLayout {

	private Context mContext;
    private EditText etCode;
    private List<TextView> tvCodes;
    private List<View> lines;

    /**
     * Optional; onTextChanged checks for null, so no callback runs until
     * setVerificationCodeViewListener is called.
     */
    VerificationCodeViewListener mListener;

    public interface VerificationCodeViewListener {
        void onCodeViewFilled(String verCode);
    }


	public VerificationCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VerificationCodeView(Context context) {
		super(context);
		initView(context);
	}

    private void initView(final Context context) {
        mContext = context;
		// 此处加载xml布局
		LayoutInflater.from(context).inflate(K3ResUtils.getViewId(context, "kkk_layout_verification_code", "layout"), this);

        // Filled in slot order, so index i of tvCodes and of lines is the i-th character's box and
        // underline.
        if (tvCodes == null) {
            tvCodes = new ArrayList<>();
        }
        if (lines == null) {
            lines = new ArrayList<>();
        }

        etCode = (EditText) findViewById(K3ResUtils.getViewId(context, "kkk_et_code", "id"));
        tvCodes.add((TextView) findViewById(K3ResUtils.getViewId(context, "kkk_tv_code_1", "id")));
        tvCodes.add((TextView) findViewById(K3ResUtils.getViewId(context, "kkk_tv_code_2", "id")));
        tvCodes.add((TextView) findViewById(K3ResUtils.getViewId(context, "kkk_tv_code_3", "id")));
        tvCodes.add((TextView) findViewById(K3ResUtils.getViewId(context, "kkk_tv_code_4", "id")));
        tvCodes.add((TextView) findViewById(K3ResUtils.getViewId(context, "kkk_tv_code_5", "id")));
        tvCodes.add((TextView) findViewById(K3ResUtils.getViewId(context, "kkk_tv_code_6", "id")));
        lines.add(findViewById(K3ResUtils.getViewId(context, "kkk_line_1", "id")));
        lines.add(findViewById(K3ResUtils.getViewId(context, "kkk_line_2", "id")));
        lines.add(findViewById(K3ResUtils.getViewId(context, "kkk_line_3", "id")));
        lines.add(findViewById(K3ResUtils.getViewId(context, "kkk_line_4", "id")));
        lines.add(findViewById(K3ResUtils.getViewId(context, "kkk_line_5", "id")));
        lines.add(findViewById(K3ResUtils.getViewId(context, "kkk_line_6", "id")));

        // Transparent text keeps the EditText's own characters unseen while it still takes input
        // and focus; the TextViews do the visible drawing.
        etCode.setTextColor(Color.TRANSPARENT);
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                changeCode(s.toString());

                // Fires on every change that leaves exactly six characters, so deleting and
                // retyping one character of a full code calls the listener again with the new
                // string.
                if (s.toString().length() == 6 && mListener != null) {
                    mListener.onCodeViewFilled(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        etCode.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 屏蔽长按事件
                return true;
            }
        });
        etCode.setLongClickable(false);
        etCode.setTextIsSelectable(false);
        etCode.setCursorVisible(false);
        // Returning false from onCreateActionMode stops the copy/paste action mode from starting.
        etCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode arg0) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
                return false;
            }
        });

        // Clears the slot texts; lines keep their layout colour until the first text change calls
        // showAllLine.
        hideAllCode();
	}

    public String getVerCode() {
        return etCode.getText().toString();
	}

    private void changeCode(String code) {
        //重置
		hideAllCode();
        showAllLine();

        // Requires code to be at most six characters, the size of both lists, since get(i) throws
        // past that. Example: "12" fills slots 1 and 2 with transparent lines and leaves slots 3
        // to 6 empty with white or black lines.
        char[] codeChar = code.toCharArray();
        for (int i = 0; i < codeChar.length; i++) {
            tvCodes.get(i).setText(String.valueOf(codeChar[i]));
            lines.get(i).setBackgroundColor(Color.TRANSPARENT);
        }

    }

    public void resetCode() {
        // Clearing the text triggers onTextChanged with an empty string, which blanks every slot
        // and restores all lines without calling the listener.
        etCode.setText("");
	}

	public void getFocus() {
		// Focusability is set first because requestFocus has no effect on a view that cannot take
		// focus.
		etCode.setFocusable(true);
		etCode.setFocusableInTouchMode(true);
		etCode.requestFocus();
	}

	public void hideAllCode() {
        for (TextView tv : tvCodes) {
            tv.setText("");
		}
	}

    public void showAllLine() {
        boolean isMajia = false;
        // The flag is read on every call; if MetaDataUtil throws, the exception is printed and the
        // lines fall back to white.
        try {
            isMajia = MetaDataUtil.getMaJiaFlag(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (View vline : lines) {
            if (!isMajia) {
                vline.setBackgroundColor(Color.WHITE);
            } else {
                vline.setBackgroundColor(Color.BLACK);
            }
        }
    }

    public void setVerificationCodeViewListener(VerificationCodeViewListener listener) {
        mListener = listener;
	}

}
