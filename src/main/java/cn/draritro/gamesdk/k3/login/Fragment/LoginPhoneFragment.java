package cn.draritro.gamesdk.k3.login.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.device.K3DensityUtils;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;

/**
 * 手机号登录
 */
public class LoginPhoneFragment extends Fragment  implements View.OnClickListener{
    /**
     * Click tags stored on views with setTag and read back in onClick; each value matched there
     * must stay distinct.
     */
    private static final int ON_CLICK_TYPE_BACK = 1000;
    private static final int ON_CLICK_TYPE_NEXT = 1001;
    private static final int ON_CLICK_TYPE_GO_BACK = 1002;
    private static final int ON_CLICK_TYPE_OPEN_AGREEMENT = 1003;
    private static final int ON_CLICK_TYPE_OPEN_AGE = 1005;

    /**
     * Tags for the phone field and its clear icon: the field tag is matched in onFocusChange and
     * the clear tag in onViewClick.
     */
    private static final int ON_EDIT_TYPE_ACCOUNT = 2001;
    private static final int ON_EDIT_TYPE_ACCOUNT_CLEAR = 2008;

    /**
     * Inflated layout kept across onCreateView calls, so a returning fragment reuses its views,
     * listeners and typed text instead of rebuilding them.
     */
    private View rootView;
    private ImageView backImage,ageLevelImage;
    private RightEventEditText phoneInput;
    private Button nextButton;
    private TextView goBackText;
    private LoginActivity activity;
    /**
     * Most recent text of at most 11 characters, captured before each edit so an overflowing edit
     * can be reverted to it; null until the first edit.
     */
    private String lastPhone = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate and wire only on the first call; later calls return the same view.
        if(rootView == null){
            rootView = inflater.inflate(K3ResUtils.getViewId(getActivity(),"kkk_login_phone","layout"),container,false);
            initViews(rootView);
            // The cast ties this fragment to LoginActivity; hosting it in any other activity
            // throws ClassCastException here.
            activity = (LoginActivity) getActivity();
        }
        return rootView;
    }

    private void initViews(View rootView) {
        TextView login_choose_title_tv = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_title", "id"));
        login_choose_title_tv.setText("手机登录");
        backImage = (ImageView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_return", "id"));

        LinearLayout container = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_rl_phone", "id"));
        // setupViews must run first, because setupListeners tags and registers the views it
        // assigns.
        setupViews(rootView);
        setupListeners();
    }

    private void setupViews(View rootView) {
        phoneInput = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_phone", "id"));
        phoneInput.getInputEditText().setHint("请输入手机号码");
        phoneInput.getInputEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.getInputEditText().setMaxLines(1);
        phoneInput.getInputEditText().setSingleLine(true);
        phoneInput.getInputEditText().setText("");
        phoneInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(),"kkk_phone_img","drawable"));
        phoneInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(getActivity(),"kkk_clear_img","drawable"));
        phoneInput.getRightReetImg().setVisibility(View.GONE);
        nextButton = (Button) rootView.findViewById(K3ResUtils.getViewId(getActivity(),"kkk_btn_next","id"));

        goBackText = rootView.findViewById(K3ResUtils.getViewId(getActivity(),"kkk_tv_go_back","id"));
        ageLevelImage = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_age_level", "id"));
        if (MetaDataUtil.getCopyRightFlag(getActivity()) && KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            ageLevelImage.getLayoutParams().width = K3DensityUtils.getPixelsFromDp(getContext(), 40);
            ageLevelImage.getLayoutParams().height = K3DensityUtils.getPixelsFromDp(getContext(), 50);
            int ageLevelRes;
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 8) {
                ageLevelRes = K3ResUtils.getViewId(getActivity(), "kkk_age_level_8", "drawable");
                ageLevelImage.setImageResource(ageLevelRes);
            } else if (  KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 12) {
                ageLevelRes = K3ResUtils.getViewId(getActivity(), "kkk_age_level_12", "drawable");
                ageLevelImage.setImageResource(ageLevelRes);
            } else if (  KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 16) {
                ageLevelRes = K3ResUtils.getViewId(getActivity(), "kkk_age_level_16", "drawable");
                ageLevelImage.setImageResource(ageLevelRes);
            } else {
                ageLevelImage.setVisibility(View.GONE);
            }
        } else {
            ageLevelImage.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        backImage.setTag(ON_CLICK_TYPE_BACK);
        goBackText.setTag(ON_CLICK_TYPE_GO_BACK);
        phoneInput.getInputEditText().setTag(ON_EDIT_TYPE_ACCOUNT);
        phoneInput.getRightReetImg().setTag(ON_EDIT_TYPE_ACCOUNT_CLEAR);
        nextButton.setTag(ON_CLICK_TYPE_NEXT);
        ageLevelImage.setTag(ON_CLICK_TYPE_OPEN_AGE);
        // Text, focus and clear-icon events go to inputListener, while plain clicks come to
        // onClick below.
        phoneInput.setRightEventEditTextListener(inputListener);
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        goBackText.setOnClickListener(this);
        ageLevelImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unboxing assumes every view registered with this listener carries an Integer tag, which
        // setupListeners gives each of them.
        int tag = (int)v.getTag();
        switch (tag){
            //发送手机验证码
            case ON_CLICK_TYPE_NEXT:
                // After trimming, "13800000000" passes the length check, so the code is requested
                // and a tracking event is recorded; a 10-digit entry only shows the 11-digit
                // toast.
                String phoneNumber = phoneInput.getInputEditText().getText().toString().trim();
                if(isValidPhone(phoneNumber)){
                    activity.sendPhoneVerificationCode(phoneNumber);
                    EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20502);
                }else{
                    K3ToastUtils.showCenter(getActivity(),"限11位手机号");
                }
                break;
            case ON_CLICK_TYPE_GO_BACK:  //跳转回登录方式选择的fragment
                activity.switchFragment("LoginChoose");
                break;
            case ON_CLICK_TYPE_BACK:
                activity.switchFragment("LoginChoose");
                break;
            case ON_CLICK_TYPE_OPEN_AGREEMENT:
                K3WebWithOutX5Activity.start(getActivity(), KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl);
                break;
            case ON_CLICK_TYPE_OPEN_AGE:
                // Uses the same privacyUrl as the agreement link, with a document-type query added
                // below.
                String url = KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl;
                if (TextUtils.isEmpty(url)) {
                    K3ToastUtils.showCenter(getActivity(), "地址为空");
                    return;
                }
                // The suffix opens a query with '?', so privacyUrl is expected to carry no query of
                // its own.
                K3WebWithOutX5Activity.start(getActivity(), url + "?&fw_doc_type=age");
                break;
        }
    }

    /**
     * Only the length is checked after trimming, so any 11 characters pass; the number input type
     * is what keeps the field to digits.
     */
    private boolean isValidPhone(String phoneNumber) {
        if(phoneNumber.trim().length() == 11){
            return true;
        }
        return false;
    }

    private final RightEventEditText.RightEventEditTextListener inputListener = new RightEventEditText.RightEventEditTextListener() {

        @Override
        public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
            // Clear icon visible only while the field has text.
            if (s.toString().length() > 0) {
                phoneInput.getRightReetImg().setVisibility(View.VISIBLE);
            } else {
                phoneInput.getRightReetImg().setVisibility(View.GONE);
            }
            // Revert step: with "13800000000" stored, typing a 12th digit makes the text 12 long,
            // so the stored 11 characters are put back and the cursor is moved to their end.
            if (s.toString().length() > 11 && lastPhone != null) {
                phoneInput.getInputEditText().setText(lastPhone);
                phoneInput.getInputEditText().setSelection(lastPhone.length());
            }
        }

        @Override
        public void beforeTextChanged(View view, CharSequence s, int start, int count, int after) {
            // Text already longer than 11 triggers the toast and leaves lastPhone unchanged;
            // otherwise the current text becomes the fallback for the next edit.
            if (s.toString().length() > 11) {
                K3ToastUtils.showCenter(getActivity(), "限11位手机号");
            } else {
                lastPhone = s.toString();
            }
        }

        @Override
        public void afterTextChanged(View view, Editable s) {

        }

        @Override
        public void onViewClick(View view) {
            // Tagless views are ignored, and only the clear icon is acted on.
            if (view.getTag() == null) {
                return;
            }
            int tag = (int) view.getTag();
            switch (tag) {
                case ON_EDIT_TYPE_ACCOUNT_CLEAR:
                    // Emptying the field also fires onTextChanged, which hides the clear icon
                    // again.
                    phoneInput.getInputEditText().setText("");
                    break;
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // There is no null check here, unlike onViewClick, so the focused view must carry a
            // tag. The phone field's focus indicator is shown only while the field has focus.
            int tag = (int) view.getTag();
            switch (tag) {
                case ON_EDIT_TYPE_ACCOUNT:
                    if (hasFocus) {
                        phoneInput.getFocusView().setVisibility(View.VISIBLE);
                    } else {
                        phoneInput.getFocusView().setVisibility(View.GONE);
                    }
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
