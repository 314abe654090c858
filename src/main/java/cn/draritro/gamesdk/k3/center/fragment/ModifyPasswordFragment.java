/*
 * Shows the signed-in account read-only above a password field and sends the new password, with an
 * optional token, as request 6000. onAttach reads TOKEN from the arguments, which newInstance
 * copies from a map. onCreateView builds the account label from the session, takes the hint from
 * init config when present, records a tracking event and wires the listeners. Integer tags link
 * views to actions: 2000 on the eye icon toggles masking through inputListener, and 1000 on the
 * confirm button routes to onClick, which rejects passwords containing Chinese characters.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModifyPasswordFragment extends K3BaseFragment{
	private Context context;
	private Button confirmButton;
	private RightEventEditText passwordInput;
	private Drawable eyeOpenIcon;
	private Drawable eyeCloseIcon;
	/**
	 * Stays empty when no TOKEN argument was passed, and is sent as is.
	 */
	private String token = "";
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
		Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("TOKEN")) {
                token = arguments.getString("TOKEN");
            }
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		callback.onCreateView(this);
		View view = inflater.inflate(K3ResUtils.getViewId(context, "kkk_modify_password_panel", "layout"), container, false);
		
		// 获取drawable资源
        eyeOpenIcon = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_eye_img", "drawable"));
        eyeCloseIcon = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_eye_close", "drawable"));
		
		confirmButton = view.findViewById(K3ResUtils.getViewId(context, "kkk_btn_confirm", "id"));
		RightEventEditText accountInput = view.findViewById(K3ResUtils.getViewId(context, "kkk_reet_account", "id"));
		passwordInput = view.findViewById(K3ResUtils.getViewId(context, "kkk_reet_password", "id"));
		accountInput.getInputEditText().setEnabled(false);
		accountInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_login_account_user", "drawable"));
		
		// The field starts masked, matching the closed-eye icon set below; changeInputModel
		// switches the mode and the icon together.
		passwordInput.getInputEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_login_account_password", "drawable"));
		 // 初始为闭眼图标
        passwordInput.getRightReetImg().setImageDrawable(eyeCloseIcon);
        passwordInput.getFocusView().setVisibility(View.VISIBLE);
		
		// The hint comes from the init data's tipCfg when present. Only then is the text
		// shrunk to 12sp.
		if(KKKCoreManager.getInstance().getInitKKK() == null || KKKCoreManager.getInstance().getInitKKK().tipCfg == null){
			passwordInput.getInputEditText().setHint("请输入数字字母特殊字符组合密码");
		} else {
			passwordInput.getInputEditText().setHint(KKKCoreManager.getInstance().getInitKKK().tipCfg.passwordRegisterTip);
			// 修改文字大小为12sp
            passwordInput.getInputEditText().setTextSize(12); 
            accountInput.getInputEditText().setTextSize(12); 
		}
			
		//获取用户的showname
        String showName = null;
        // Precondition: SessionManager.currentSession must be non-null here, as it is dereferenced
        // without a check.
        String userName = SessionManager.currentSession.userName;
        // Nickname wins over mobile: user "abc" with nickname "Tom" shows "abc(Tom)"; with only
        // mobile "138" it shows "abc(138)"; with neither it shows "abc".
        if (!TextUtils.isEmpty(SessionManager.currentSession.nickName)) {
            showName = SessionManager.currentSession.nickName;
        } else if (!TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
            showName = SessionManager.currentSession.mobile;
        }
        if (showName != null) {
			//有昵称或手机号
            accountInput.getInputEditText().setText(userName + "(" + showName + ")");
        } else {
			//无昵称
            accountInput.getInputEditText().setText(userName);
        }
		EventTrackManager.getInstance().invokeTrackEvent(context, 5, 50801);
		
        setupListeners();
		return view;
	}
	
	/**
	 * Only the click and focus callbacks act; both switch on the view tag and react only to 2000,
	 * the tag set on the eye icon.
	 */
	private RightEventEditText.RightEventEditTextListener inputListener = new RightEventEditText.RightEventEditTextListener() {
        @Override
        public void beforeTextChanged(View view, CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(View view, Editable s) {
        }

        @Override
        public void onViewClick(View view) {
            // Views without a tag are ignored, which also prevents a NullPointerException when
            // unboxing the tag.
            if (view.getTag() == null) {
                return;
            }
            int clickId = (Integer) view.getTag();
            switch (clickId) {
                // 密码右侧事件
                case 2000:
                    passwordInput.changeInputModel(eyeOpenIcon, eyeCloseIcon);
                    break;
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.getTag() == null) {
                return;
            }
            int focusChangeId = (Integer) view.getTag();
            switch (focusChangeId) {
                case 2000:
                    passwordInput.getFocusView().setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    private void setupListeners() {
        // These tags must be set before any click, since onClick and inputListener dispatch on
        // them.
        passwordInput.getRightReetImg().setTag(2000);
        passwordInput.setRightEventEditTextListener(inputListener);
        confirmButton.setTag(1000);
        confirmButton.setOnClickListener(this);
    }
	
	/**
	 * A FROM_TYPE value must be an Integer and every other value a String, or the casts throw
	 * ClassCastException; e.g. {"FROM_TYPE": 3, "TOKEN": "t"} yields FROM_TYPE 3 and TOKEN "t".
	 */
	public static ModifyPasswordFragment newInstance(int fromType, HashMap<String, Object> args) {
		ModifyPasswordFragment fragment = new ModifyPasswordFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", fromType);
		if (args != null) {
            Iterator<Map.Entry<String, Object>> it = args.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (entry.getKey().equals("FROM_TYPE")) {
                    bundle.putInt("FROM_TYPE", (Integer) entry.getValue());
                } else {
                    bundle.putString(entry.getKey(), (String) entry.getValue());
                }
            }
        }
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Covers the CJK Unified Ideographs range U+4E00 to U+9FA5; Chinese punctuation and other
	 * characters outside it pass.
	 */
	private boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * Returns true at the first matching character; null returns false.
     */
    private boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (isChineseChar(c)) {
                return true;
            }
        }
        return false;
    }

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() == null) {
            return;
        }
        int clickId = (Integer) view.getTag();
        switch (clickId) {
            // 确认按钮
            case 1000:
                if (clickId == 1000) { 
                     // The text is read at click time; this is the only check made before sending,
                     // so empty or short passwords are sent to the request as they are.
                     if (containsChinese(passwordInput.getInputEditText().getText().toString())) {
                        K3ToastUtils.showCenter(context,"输入的新密码不能包含中文字符鸭!>.<");
                    } else {
                        K3CenterActivity activity = (K3CenterActivity) getActivity();
                        K3CenterFragmentManager.getInstance().invokeReqApi(activity, 6000, callback, passwordInput.getInputEditText().getText().toString(), token);
                    }      
                }
                break;
        }
		
	}
}
