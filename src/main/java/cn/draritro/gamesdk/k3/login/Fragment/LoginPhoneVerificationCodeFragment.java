/*
 * Second step of phone login: the user enters the SMS code sent to the number held by
 * LoginActivity, and the screen logs in with it. When the real-name switch is on and the server
 * marks the number with is_reg_user 1, it first asks for an ID number and a real name.
 * onCreateView reads that switch, builds the views once, and on every call asks AccountApi about
 * the number. A filled code either logs in at once or waits for the confirm button. A resend
 * countdown driven by TimeDownHelper starts in onResume, is moved to the main thread, and toggles
 * the resend button and the activity's send state.
 */
package cn.draritro.gamesdk.k3.login.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;
import cn.draritro.gamesdk.k3.ui.TimeDownHelper;
import cn.draritro.gamesdk.k3.ui.VerificationCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhoneVerificationCodeFragment extends Fragment implements View.OnClickListener,RightEventEditText.RightEventEditTextListener {
    private View rootView;
    private ImageView backImage;
    private VerificationCodeView codeView;
    private Button resendButton;
    private TextView phoneHintText;
    private TextView customerServiceText;
    private LoginActivity activity;
    /**
     * Set while this fragment has a countdown going, so repeated startCountDown calls start at
     * most one; cleared when a tick reaches zero.
     */
    private boolean countingDown;
    /**
     * Set just before opening customer service so the next onResume skips starting a countdown;
     * onResume clears it again.
     */
    private boolean returningFromGm;
    /**
     * Value of is_reg_user from the name check. It stays 0 if the request fails or has not
     * answered yet, and in that case a filled code logs in at once.
     */
    private int isRegUser = 0;  //0 不注册;1注册
    private RightEventEditText idNumberInput,nameInput;
    private View dividerLine;
    private Button confirmButton;
    private LinearLayout idLayout;
    /**
     * Tags for the identity fields and their clear icons, matched in onTextChanged, onViewClick
     * and onFocusChange. CLEAR_ID_NUMBER shares 1000 with ON_CLICK_TYPE_BACK, which works only
     * because the two sets are read by different callbacks.
     */
    private static final int EDIT_ID_NUMBER = 3000;
    private static final int CLEAR_ID_NUMBER = 1000;

    private static final int EDIT_ID_NAME = 4000;
    private static final int CLEAR_ID_NAME = 2000;
    private static final int ON_CLICK_TYPE_NEXT = 1005;


    /**
     * Code kept from a filled code view while the identity fields still have to be completed;
     * stays null on the immediate-login path.
     */
    private String verificationCode;//已输入的验证码
    /**
     * realNameCfg from the init config, where 1 allows the identity fields to be requested; stays
     * 0 when any link of that config chain is null.
     */
    private int idCheckEnabled = 0;//输入身份信息开关

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().switchCfg != null && KKKCoreManager.getInstance().getInitKKK().switchCfg.phoneCodeCfg != null) {
            idCheckEnabled = KKKCoreManager.getInstance().getInitKKK().switchCfg.phoneCodeCfg.realNameCfg;
        }
        if (rootView == null) {
            rootView = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_login_phone_verification_code", "layout"), container, false);
            activity = (LoginActivity) getActivity();
            initViews(rootView);
        }
        // Runs on every onCreateView, including when the cached view is reused, so isRegUser is
        // refreshed each time the screen is shown.
        AccountApi.postLoginNameCheck(getContext(), activity.getPhoneNumber(), new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                // A non-zero code leaves the identity section hidden and isRegUser unchanged; a
                // parse error such as a missing key is only printed.
                if (resultInfo.code != 0) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo.data);
                    isRegUser = jsonObject.getInt("is_reg_user");
                    // Both values must be 1: realNameCfg 1 with is_reg_user 0 keeps the
                    // direct-login path.
                    if (idCheckEnabled == 1 && isRegUser == 1) {
                        dividerLine.setVisibility(View.VISIBLE);
                        idLayout.setVisibility(View.VISIBLE);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    private void initViews(View rootView) {
        /**
         * 标题
         */
        TextView login_choose_title_tv = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_title", "id"));
        login_choose_title_tv.setText("手机登录");
        backImage = (ImageView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_return", "id"));
        dividerLine = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_line", "id"));
        idLayout = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_ll_rl_layout", "id"));
        idNumberInput = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_reet_id_number", "id"));
        nameInput = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_reet_id_name", "id"));
        confirmButton = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_btn_confirm", "id"));
        idNumberInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_real_number_img", "drawable"));
        idNumberInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_clear_img", "drawable"));
        idNumberInput.getRightReetImg().setVisibility(View.GONE);
        idNumberInput.getInputEditText().setHint("请输入您的身份证号码");

        nameInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_real_name_img", "drawable"));
        nameInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_clear_img", "drawable"));
        nameInput.getRightReetImg().setVisibility(View.GONE);
        nameInput.getInputEditText().setHint("请输入您的真实姓名");

        idNumberInput.getRightReetImg().setTag(CLEAR_ID_NUMBER);
        idNumberInput.getInputEditText().setTag(EDIT_ID_NUMBER);
        idNumberInput.setRightEventEditTextListener(this);

        nameInput.getRightReetImg().setTag(CLEAR_ID_NAME);
        nameInput.getInputEditText().setTag(EDIT_ID_NAME);
        nameInput.setRightEventEditTextListener(this);
        // The identity section starts hidden, and only the name-check response can reveal it.
        dividerLine.setVisibility(View.GONE);
        idLayout.setVisibility(View.GONE);

        if (MetaDataUtil.getMaJiaFlag(getActivity())) {
            TextView tv2 = (TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_hint2", "id"));
            tv2.setTextColor(Color.BLACK);
            dividerLine.setBackgroundColor(Color.BLACK);
        }
        setupCodeViews(rootView);
        bindListeners();
        /** 版权信息 */
        if (MetaDataUtil.getCopyRightFlag(getActivity())) {
            customerServiceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the countdown on each resume except the one right after customer service.
        // Resetting the flag afterwards makes later resumes behave normally again.
        if (!returningFromGm) {
            startCountDown();
        }
        returningFromGm = false;
    }

    /**
     * The null check lets the activity call this before the view exists; the number is shown
     * masked.
     */
    public void updatePhoneHint() {
        if (phoneHintText != null) {
            phoneHintText.setText("验证码已发送至" + K3StringCategoryKt.sensitivePhoneNumber(activity.getPhoneNumber()));
        }
    }

    private void setupCodeViews(View rootView) {
        codeView = (VerificationCodeView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_my_code", "id"));
        phoneHintText = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_show_number", "id"));
        resendButton = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_report", "id"));
        customerServiceText = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_gm", "id"));
        customerServiceText.setText(Html.fromHtml("<u>联系客服</u>"));
        phoneHintText.setText("验证码已发送至" + K3StringCategoryKt.sensitivePhoneNumber(activity.getPhoneNumber()));

        codeView.getFocus();
        codeView.setVerificationCodeViewListener(new VerificationCodeView.VerificationCodeViewListener() {
            @Override
            public void onCodeViewFilled(String showCode) {
                // Cleared first so a code stored from an earlier entry never outlives a new one.
                verificationCode = null;
                // For a registering user with the switch on, the code waits for the confirm
                // button. Otherwise the phone and code go straight to startLogin.
                if (isRegUser == 1 && idCheckEnabled == 1) {
                    verificationCode = showCode;
                } else {
                    JSONObject loginData = new JSONObject();
                    try {
                        loginData.put("phone", activity.getPhoneNumber());
                        loginData.put("code", showCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.startLogin(3, 0, loginData);
                }
            }
        });
        bindListeners();
    }

    /**
     * Needs setupCodeViews and initViews to have assigned all four views; the tags set here drive
     * the dispatch in onClick.
     */
    private void bindListeners() {
        customerServiceText.setTag(ON_CLICK_TYPE_CLOSE);
        resendButton.setTag(ON_CLICK_TYPE_FORGET);
        backImage.setTag(ON_CLICK_TYPE_BACK);
        confirmButton.setTag(ON_CLICK_TYPE_NEXT);
        customerServiceText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private static final int ON_CLICK_TYPE_BACK = 1000;
    private static final int ON_CLICK_TYPE_GO_BACK = 1002;

    private static final int ON_CLICK_TYPE_CLOSE = 1003;
    private static final int ON_CLICK_TYPE_FORGET = 1004;

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        int tag = (int) v.getTag();
        switch (tag) {
            case ON_CLICK_TYPE_BACK:
            case ON_CLICK_TYPE_GO_BACK:
                activity.switchFragment("LoginPhone");
                break;
            case ON_CLICK_TYPE_CLOSE:
                // Set before leaving so that onResume on return skips the countdown.
                returningFromGm = true;
                K3CenterFragmentManager.goGM(getActivity());
                break;
            case ON_CLICK_TYPE_FORGET:
                // While a countdown runs, the resend button is disabled, so a click comes only
                // after a zero tick has cleared countingDown, and startCountDown then begins a new
                // one.
                startCountDown();
                resendCode();
                break;
            case ON_CLICK_TYPE_NEXT:
                // Confirm path: an empty ID number shows a toast, an empty name stops silently,
                // and a missing stored code shows a toast. Only then does login get the phone and
                // code object plus id_number and real_name.
                String idNumber = idNumberInput.getInputEditText().getText().toString();
                String idName = nameInput.getInputEditText().getText().toString();
                if (checkIdNumber(idNumber) && !TextUtils.isEmpty(idName)) {
                    if (TextUtils.isEmpty(verificationCode)) {
                        K3ToastUtils.showCenter(getActivity(), "请输入验证码");
                        return;
                    }
                    JSONObject loginData = new JSONObject();
                    try {
                        loginData.put("phone", activity.getPhoneNumber());
                        loginData.put("code", verificationCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject idData = new JSONObject();
                    try {
                        idData.put("id_number", idNumber);
                        idData.put("real_name", idName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.startLogin(3, 0, loginData, idData);
                }
                break;
        }
    }

    /**
     * Runs on the main thread. A tick of 0 or less shows "重发", enables the button, clears
     * countingDown and tells the activity that sending is allowed. A tick of 42 shows "42",
     * disables the button and marks sending as blocked.
     */
    private void onCountDown(int curTime) {
        if (resendButton == null) {
            return;
        }
        if (curTime <= 0) {
            countingDown = false;
            resendButton.setText("重发");
            resendButton.setEnabled(true);
            activity.setSendVerCodeCountDown(true);
        } else {
            resendButton.setText("" + curTime);
            resendButton.setEnabled(false);
            activity.setSendVerCodeCountDown(false);
        }

    }

    /**
     * Two guards apply. countingDown stops a second start from this fragment, and
     * TimeDownHelper.isRunning stops a second timer; in that case this call registers no callback,
     * yet countingDown is still left true.
     */
    public synchronized void startCountDown() {
        if (countingDown) {
            return;
        }
        countingDown = true;
        if (TimeDownHelper.isRunning()) {
            return;
        }
        // Ticks may arrive off the main thread, so each one is posted there before it touches
        // views.
        TimeDownHelper.start(new TimeDownHelper.TimeCallback() {
            @Override
            public void onTime(final int curTime) {
                K3MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onCountDown(curTime);
                    }
                });
            }
        });
    }

    /**
     * Unlike startCountDown, this always cancels any running timer and starts a fresh one that
     * reports to this fragment.
     */
    public synchronized void restartCountDown() {
        countingDown = true;
        if (TimeDownHelper.isRunning()) {
            TimeDownHelper.cancel();
        }
        TimeDownHelper.start(new TimeDownHelper.TimeCallback() {
            @Override
            public void onTime(final int curTime) {
                K3MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onCountDown(curTime);
                    }
                });
            }
        });
    }

    /**
     * Clears the code boxes only when no code is stored, so a code waiting for the identity fields
     * is kept.
     */
    public void resetCode() {
        if (codeView != null && TextUtils.isEmpty(verificationCode))
            codeView.resetCode();
    }

    /**
     * Sending is delegated to the activity, using the same phone number.
     */
    public synchronized void resendCode() {
        activity.postPhoneCode(activity.getPhoneNumber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(View view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        // Tagless views are ignored, and each field's clear icon is shown only while that field
        // has text.
        if (view.getTag() == null) {
            return;
        }
        int tag = (int) view.getTag();
        switch (tag) {
            case EDIT_ID_NUMBER:
                if (s.length() > 0) {
                    idNumberInput.getRightReetImg().setVisibility(View.VISIBLE);
                } else {
                    idNumberInput.getRightReetImg().setVisibility(View.GONE);
                }
                break;
            case EDIT_ID_NAME:
                if (s.length() > 0) {
                    nameInput.getRightReetImg().setVisibility(View.VISIBLE);
                } else {
                    nameInput.getRightReetImg().setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(View view, Editable s) {

    }

    @Override
    public void onViewClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        int tag = (int) view.getTag();
        switch (tag) {
            case CLEAR_ID_NUMBER:
                // Emptying a field fires onTextChanged, which hides its clear icon.
                idNumberInput.getInputEditText().setText("");
                break;
            case CLEAR_ID_NAME:
                nameInput.getInputEditText().setText("");
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getTag() == null) {
            return;
        }
        int tag = (int) view.getTag();
        switch (tag) {
            case EDIT_ID_NUMBER:
                if (hasFocus) {
                    idNumberInput.getFocusView().setVisibility(View.VISIBLE);
                    // On focus, the ID-number clear icon comes back if the field holds text; the
                    // name field only toggles its focus indicator.
                    if (idNumberInput.getInputEditText().getText().toString().length() > 0) {
                        idNumberInput.showRightImage();
                    }
                } else {
                    idNumberInput.getFocusView().setVisibility(View.GONE);
                }

                break;
            case EDIT_ID_NAME:
                if (hasFocus) {
                    nameInput.getFocusView().setVisibility(View.VISIBLE);
                } else {
                    nameInput.getFocusView().setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only emptiness is checked, with a toast; the format of the number is not validated here.
     */
    private boolean checkIdNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            K3ToastUtils.showCenter(getActivity(), "身份证号不能为空");
            return false;
        }
        return true;
    }
}
