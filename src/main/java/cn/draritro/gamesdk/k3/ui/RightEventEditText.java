/*
 * Compound input row that inflates a layout holding an EditText between a left and a right
 * ImageView plus a focus-indicator view, each looked up by resource name through K3ResUtils. It
 * registers itself as the text watcher, the click listener of both images and the focus listener
 * of the edit text, then forwards each event to one optional RightEventEditTextListener. Callers
 * tell the images apart by the View passed in. It also shows the right image once text is typed,
 * toggles password visibility with a caller-supplied pair of icons, and offers presets for
 * ID-number input and for dropping typed spaces.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.draritro.component.tools.view.K3ResUtils;

/**
 * 自定义有右边事件的输入框
 * 如用于输入密码处
 */
public class RightEventEditText extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private View focusView;// 聚焦时显示的view
	private ImageView leftReetImg;// 左侧图片
	private EditText inputEditText;// 输入框
	private ImageView rightReetImg;// 右侧图片
    private LinearLayout linearLayout;
	private RightEventEditTextListener mListener;// 监听器
    /**
     * Password visibility flag, false at start; only changeInputModel flips it, so an input type
     * set by setIdCardFormat or directly on the EditText does not update it.
     */
    private boolean isShowText;

	/**
	 * 将输入框的文本、点击和焦点事件转给监听器
	 */
	public interface RightEventEditTextListener {
		/**
		 * The v argument is inputEditText for the three text callbacks and for onFocusChange, and
		 * the tapped left or right ImageView for onViewClick.
		 */
		void beforeTextChanged(View v, CharSequence s, int start, int count, int after);

		void onTextChanged(View v, CharSequence s, int start, int before, int count);

		void afterTextChanged(View v, Editable s);

		void onViewClick(View v);

		void onFocusChange(View v, boolean hasFocus);
	}

	public RightEventEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RightEventEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RightEventEditText(Context context) {
		super(context);
		initView(context);
	}

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }


	/**
	 * Inflates with this view as the attached root, so findViewById searches the inflated
	 * children; it must finish before setListener, which dereferences every view found here.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(K3ResUtils.getViewId(context, "kkk_right_event_edit_text", "layout"), this);
		focusView = findViewById(K3ResUtils.getViewId(context, "kkk_reet_focus_view", "id"));
		leftReetImg = (ImageView) findViewById(K3ResUtils.getViewId(context, "kkk_reet_left_img", "id"));
		inputEditText = (EditText) findViewById(K3ResUtils.getViewId(context, "kkk_reet_input_view", "id"));
		rightReetImg = (ImageView) findViewById(K3ResUtils.getViewId(context, "kkk_reet_right_img", "id"));
        linearLayout = (LinearLayout) findViewById(K3ResUtils.getViewId(context, "kkk_event_rl", "id"));

		// Nothing in this class shows the focus view again, so callers reach it through
		// getFocusView, for example from onFocusChange.
		focusView.setVisibility(GONE);// 默认不聚焦

		setListener();
	}

	private void setListener() {
		leftReetImg.setOnClickListener(this);
		rightReetImg.setOnClickListener(this);
		inputEditText.setOnFocusChangeListener(this);

		inputEditText.addTextChangedListener(this);

	}

	public void hideRightImage() {
		rightReetImg.setVisibility(GONE);
	}

	public void showRightImage() {
		rightReetImg.setVisibility(VISIBLE);
	}

	/**
	 * @return 中间的聚焦时显示的view
	 */
	public View getFocusView() {
		return focusView;
	}

	/**
	 * @return 左侧的ImageView
	 */
	public ImageView getLeftReetImg() {
		return leftReetImg;
	}

	/**
	 * @return 右侧的ImageView
	 */
	public ImageView getRightReetImg() {
		return rightReetImg;
	}

	/**
	 * @return 中间的EditText
	 */
	public EditText getInputEditText() {
		return inputEditText;
	}

	/**
	 * 设置控件监听器
	 * 
	 * @param listener
	 */
	public void setRightEventEditTextListener(RightEventEditTextListener listener) {
		this.mListener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (mListener != null) {
			mListener.beforeTextChanged(inputEditText, s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mListener != null) {
			mListener.onTextChanged(inputEditText, s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 若输入了内容，则显示rightImage
        if (s.toString().length() > 0 && rightReetImg.getVisibility() == GONE) {
			rightReetImg.setVisibility(VISIBLE);
		}
		if (mListener != null) {
			mListener.afterTextChanged(inputEditText, s);
		}

	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onViewClick(v);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (mListener != null) {
			mListener.onFocusChange(v, hasFocus);
		}
	}

    /**
     * Alternates on each call: the first call (isShowText false) shows the text with drawableShow,
     * the second masks it again with drawablehide, the third shows it, and so on.
     */
    public void changeInputModel(Drawable drawableShow, Drawable drawablehide) {
        if (!isShowText) {// show pwd
            isShowText = true;
            rightReetImg.setImageDrawable(drawableShow);
            inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {// hide pwd
            isShowText = false;
            rightReetImg.setImageDrawable(drawablehide);
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after the last character, e.g. position 3 for "abc", so typing continues
        // at the end after the toggle.
        inputEditText.setSelection(inputEditText.length());
    }


    public boolean isShowText() {
        return isShowText;
    }


    /**
     * 设置身份证的键盘格式
     */
	public void setIdCardFormat() {
	    inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789xyzXYZ"));
    }
    
    /**
     * 过滤输入的空格和换行
     */
    public void filterSpace() {
        // Returning "" drops the inserted chunk and null keeps it; the whole source is compared,
        // so only a single typed space or newline is dropped, while a pasted "a b" goes in intact.
        InputFilter filter = new InputFilter() {  
          
            @Override  
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
                if (source.equals(" ") || source.toString().contentEquals("\n")) 
                    return "";  
                return null;  
            }
        };
        
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is removed.
        inputEditText.setFilters(new InputFilter[] { filter });
    }

}
