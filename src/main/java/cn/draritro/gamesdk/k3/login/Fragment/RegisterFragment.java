/*
 * Builds the account registration form shown inside LoginActivity, submits it, and keeps an image
 * verification code fresh while the form is open. onCreateView caches one inflated view and runs
 * loadConfig before initViews, which in turn calls initListeners, because the setup reads the
 * switch flags loadConfig derives. Tap and focus events are routed by integer view tags:
 * 1000-range tags go to onClick, 2000-range tags to inputListener. When the verification code is
 * enabled, requestVerCode and showVerCodeImage form a loop through VerCodeTimeDownHelper: each
 * image shown starts a countdown, and reaching zero requests the next image.
 */
package cn.draritro.gamesdk.k3.login.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.device.K3DensityUtils;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;
import cn.draritro.gamesdk.k3.ui.VerCodeTimeDownHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注册
 * <p>
 * 支持开关：
 * 是否显示验证码
 * 是否显示身份证姓名
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once per fragment instance and returned again whenever the view is recreated, so
     * the setup below it runs only on the first onCreateView.
     */
    private View rootView;
    /**
     * Assigned in onCreateView after initViews, and used by onClick to switch fragments and start
     * registration.
     */
    private LoginActivity loginActivity;

    private RightEventEditText accountInput;
    private RightEventEditText verCodeInput;
    private RightEventEditText idCardInput;
    private RightEventEditText realNameInput;
    private RightEventEditText passwordInput;

    private ImageView returnImage;
    private ImageView ageLevelImage;

    private Button registerButton;

    private TextView goLoginText;

    /**
     * Loaded in initViews and handed to the password field's eye toggle on tag 2006.
     */
    private Drawable eyeOpenDrawable, eyeCloseDrawable;

    /**
     * 其它配置问题
     */
    public boolean verifyCodeEnabled;  //是否开启了开启验证码
    /**
     * True only when realNameCfg is exactly 1; it decides whether the ID card and name fields are
     * shown, validated and sent.
     */
    private boolean realNameRequired;  //是否需要实名认证

    /**
     * Sent as is_auto_password; it starts at 0 and is set to 1 in onClick when the submitted
     * password equals defaultPassword.
     */
    private int isAutoPassword;    //是否是自动生成密码

    /**
     * 自动生成的密码
     */
    private String defaultPassword;
    /**
     * 账号注册 信息是否保留
     */
    private boolean keepAccountInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The framework's inflated view is ignored; this method returns its own cached rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        // A non-null rootView means the view was already built, so inputs, listeners and the
        // verification code request are not set up again.
        if (rootView == null) {
            rootView = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_register", "layout"), container, false);
            // Without accountSwitch the form cannot be set up, so the activity closes and the
            // bare inflated layout is returned with none of the inputs or listeners bound.
            if (null == KKKCoreManager.getInstance().getInitKKK() || null == KKKCoreManager.getInstance().getInitKKK().switchCfg || null == KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch) {
                K3ToastUtils.showCenter(getContext(), "初始化未配置注册项，请重启重试");
                getActivity().finish();
                return rootView;
            }
            // Must come before initViews, which reads verifyCodeEnabled and realNameRequired to
            // decide which fields to show.
            loadConfig();
            initViews(rootView);
            //获取LoginActivity
            loginActivity = (LoginActivity) getActivity();


            // The no-argument BitmapDrawable holds no bitmap, so this first clears and sizes the
            // image slot. refreshVerCode then cancels the countdown that showVerCodeImage just
            // started and requests the real image.
            if (verifyCodeEnabled) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable();
                showVerCodeImage(bitmapDrawable.getBitmap());
                refreshVerCode();
            }

        }
        return rootView;
    }

    /**
     * 读取Config配置
     */
    private void loadConfig() {
        // 设置默认值为0，进行关闭功能
        int realNameSwitch = 0, verifyCodeSwitch = 0, keepAccountSwitch = 0;
        // If any read throws, the switches already read keep their values and the rest stay 0,
        // which means off.
        try {
            realNameSwitch = KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch.realNameCfg;        // 实名认证开关
            verifyCodeSwitch = KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch.verifyCfg;      // 验证码开关
            keepAccountSwitch = KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch.autoAccountCfg;     //账号注册 信息是否保留
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 赋值给类里变量
        realNameRequired = (realNameSwitch == 1);       // 是否要求填写身份证姓名
        // Unlike realNameCfg, any non-zero value turns these two switches on; for example,
        // verifyCfg 2 enables the code while realNameCfg 2 leaves real name off.
        verifyCodeEnabled = (verifyCodeSwitch != 0);     // 验证码是否开启
        keepAccountInput = (keepAccountSwitch != 0);     // 账号注册 信息是否保留
    }

    /**
     * Handles the right-side icon taps and the focus changes of all five RightEventEditText
     * fields, telling them apart by the tags set in initListeners.
     */
    private final RightEventEditText.RightEventEditTextListener inputListener = new RightEventEditText.RightEventEditTextListener() {
        @Override
        public void beforeTextChanged(View view, CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(View view, CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(View view, Editable editable) {

        }

        @Override
        public void onViewClick(View view) {
            // Views without a tag are ignored, which also guards the int cast below.
            if (view.getTag() == null) {
                return;
            }
            // Tags 2005 to 2008 are the right-side icons of the account, password, ID card and
            // name fields. Tag 2009 is shared by the verification code field and its image.
            switch ((int) view.getTag()) {
                case 2005:
                    accountInput.getInputEditText().setText("");
                    accountInput.hideRightImage();
                    break;
                case 2006:
                    passwordInput.changeInputModel(eyeOpenDrawable, eyeCloseDrawable);
                    break;
                case 2007:
                    idCardInput.getInputEditText().setText("");
                    break;
                case 2008:
                    realNameInput.getInputEditText().setText("");
                    break;
                // Tapping the code image clears it, cancels the running countdown and fetches a
                // new image, in the same order used in onCreateView.
                case 2009:
                    //刷新验证码
                    BitmapDrawable bitmapDrawable = new BitmapDrawable();
                    showVerCodeImage(bitmapDrawable.getBitmap());
                    refreshVerCode();
                    break;
            }
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if (view.getTag() == null) {
                return;
            }
            // Tags 2001 to 2004 and 2009 are on the EditText parts, so focus shows or hides the
            // matching field's focus view.
            switch ((int) view.getTag()) {
                case 2001:
                    setFocusState(b, accountInput);
                    break;
                case 2002:
                    setFocusState(b, passwordInput);
                    break;
                case 2003:
                    setFocusState(b, idCardInput);
                    break;
                case 2004:
                    setFocusState(b, realNameInput);
                    break;
                case 2009:
                    setFocusState(b, verCodeInput);
                    break;
            }
        }
    };

    /**
     * 恢复 设置状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // accountInput stays null when onCreateView returned early for missing accountSwitch
        // config, so nothing can be reset then.
        if (accountInput == null) {
            return;
        }

        // When keepAccountInput is set, the account and password survive a return to this screen.
        // Otherwise both are wiped on every resume.
        if (keepAccountInput) {
            //保留账号+密码
        } else {
            //恢复，取消账号输入框和清空叉显示
            accountInput.getInputEditText().setText("");
            accountInput.hideRightImage();

            //密码输入框恢复初始化
            passwordInput.getInputEditText().setText("");
        }

        //验证码，身份证，姓名 的输入框输入恢复初始化
        verCodeInput.getInputEditText().setText("");
        // The verification code, ID card and name are cleared on every resume, whatever
        // keepAccountInput says.
        idCardInput.getInputEditText().setText("");
        realNameInput.getInputEditText().setText("");

    }

    private void initViews(View view) {
        // Every resource is looked up by name through K3ResUtils instead of compiled R ids.
        eyeOpenDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_eye_img", "drawable"));
        eyeCloseDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_eye_close", "drawable"));
        TextView titleText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_title", "id"));
        titleText.setText("账号注册");
        returnImage = (ImageView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_return", "id"));
        registerButton = (Button) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_btn_register", "id"));
        goLoginText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_go_account_login", "id"));
        ageLevelImage = (ImageView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_age_level", "id"));

        // The age badge is sized 40x50 dp and shown only when getCopyRightFlag is true and helpCfg
        // exists. Only ageLevel 8, 12 or 16 picks a drawable; any other value, such as 18, hides
        // the badge.
        if (MetaDataUtil.getCopyRightFlag(getActivity()) && KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            ageLevelImage.getLayoutParams().width = K3DensityUtils.getPixelsFromDp(getContext(), 40);
            ageLevelImage.getLayoutParams().height = K3DensityUtils.getPixelsFromDp(getContext(), 50);
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 8) {
                ageLevelImage.setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_age_level_8", "drawable"));
            } else if (KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 12) {
                ageLevelImage.setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_age_level_12", "drawable"));
            } else if (KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 16) {
                ageLevelImage.setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_age_level_16", "drawable"));
            } else {
                ageLevelImage.setVisibility(View.GONE);
            }
        } else {
            ageLevelImage.setVisibility(View.GONE);
        }

        accountInput = (RightEventEditText) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_user", "id"));
        if (!MetaDataUtil.getMaJiaFlag(getActivity())) {//正常样式
            accountInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_login_account_user", "drawable"));
        } else {  //马甲包
            accountInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_login_account_user_black", "drawable"));
        }
        accountInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_clear_img", "drawable"));
        accountInput.hideRightImage();

        passwordInput = (RightEventEditText) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_password", "id"));
        // Starts masked, matching the closed-eye icon set two lines below, so the first tap on tag
        // 2006 reveals the text.
        passwordInput.getInputEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_login_account_password", "drawable"));
        passwordInput.getRightReetImg().setImageDrawable(eyeCloseDrawable);

        verCodeInput = (RightEventEditText) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_code", "id"));
        // A hidden field is still validated and sent only when verifyCodeEnabled is true, so
        // visibility and those checks follow the same flag.
        if (verifyCodeEnabled) {
            verCodeInput.setVisibility(View.VISIBLE);
            verCodeInput.getInputEditText().setHint("请输入验证码");
            verCodeInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_icon_verification_code", "drawable"));
        } else {
            verCodeInput.setVisibility(View.GONE);
        }

        idCardInput = (RightEventEditText) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_card", "id"));
        realNameInput = (RightEventEditText) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_name", "id"));

        //是否显示 账号注册的上传信息
        if (realNameRequired) {  //要求填写身份证姓名
            // The hint, text, icons and clear button are set up here only when the fields are
            // shown; when hidden they stay as inflated.
            idCardInput.getInputEditText().setHint("请输入身份证号码");
            idCardInput.getInputEditText().setText("");
            idCardInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_real_number_img", "drawable"));
            idCardInput.getRightReetImg().setImageDrawable(getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_clear_img", "drawable")));
            idCardInput.hideRightImage();
            idCardInput.setVisibility(View.VISIBLE);

            realNameInput.getInputEditText().setHint("请输入真实姓名");
            realNameInput.getInputEditText().setText("");
            realNameInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_real_name_img", "drawable"));
            realNameInput.getRightReetImg().setImageDrawable(getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_clear_img", "drawable")));
            realNameInput.hideRightImage();
            realNameInput.setVisibility(View.VISIBLE);
        } else {
            idCardInput.setVisibility(View.GONE);
            realNameInput.setVisibility(View.GONE);
        }

        // Server-supplied tips replace the default hints and shrink the account and password text
        // to 12 (TextView.setTextSize uses sp). Without tipCfg the built-in hints and the layout's
        // text size stay.
        if (null != KKKCoreManager.getInstance().getInitKKK() && null != KKKCoreManager.getInstance().getInitKKK().tipCfg) {
            accountInput.getInputEditText().setHint(KKKCoreManager.getInstance().getInitKKK().tipCfg.accountRegisterTip);
            passwordInput.getInputEditText().setHint(KKKCoreManager.getInstance().getInitKKK().tipCfg.passwordRegisterTip);
            accountInput.getInputEditText().setTextSize(12F);
            passwordInput.getInputEditText().setTextSize(12F);
        } else {
            accountInput.getInputEditText().setHint("请输入账号（8-20位，需含字母）");
            passwordInput.getInputEditText().setHint("请输入数字字母特殊字符组合密码");
        }


        // Listeners are attached only after every field above has been looked up, because
        // initListeners tags and wires all of them.
        initListeners();
    }

    /**
     * 初始化各个控件的监听器
     */
    private void initListeners() {
        // These tag values are the keys that the switch statements in onClick and inputListener
        // match on, so a change here must be made there as well.
        returnImage.setTag(1000);
        accountInput.getInputEditText().setTag(2001);
        accountInput.getRightReetImg().setTag(2005);
        passwordInput.getInputEditText().setTag(2002);
        passwordInput.getRightReetImg().setTag(2006);
        idCardInput.getInputEditText().setTag(2003);
        idCardInput.getRightReetImg().setTag(2007);
        realNameInput.getInputEditText().setTag(2004);
        realNameInput.getRightReetImg().setTag(2008);
        verCodeInput.getInputEditText().setTag(2009);
        // Giving the EditText and the image the same tag lets one value serve both focus handling
        // and the image refresh tap.
        verCodeInput.getRightReetImg().setTag(2009);
        registerButton.setTag(1001);
        goLoginText.setTag(1002);
        ageLevelImage.setTag(1010);
        //过滤空格
        idCardInput.filterSpace();

        returnImage.setOnClickListener(this);
        accountInput.setRightEventEditTextListener(inputListener);
        passwordInput.setRightEventEditTextListener(inputListener);
        idCardInput.setRightEventEditTextListener(inputListener);
        realNameInput.setRightEventEditTextListener(inputListener);
        verCodeInput.setRightEventEditTextListener(inputListener);
        registerButton.setOnClickListener(this);
        goLoginText.setOnClickListener(this);
        ageLevelImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        // 1000 is the back arrow and 1002 the go-to-login text; both switch to the fragment
        // registered as "LoginAccount".
        switch ((int) view.getTag()) {
            case 1000:
            case 1002:
                loginActivity.switchFragment("LoginAccount");
                break;

            case 1001:   //  账号注册按钮 ，有任何一个输入框没有填写，就不能注册 并且吐司,具体内容在 validateInputs()中
                // validateInputs shows a toast for the first failing field and returns false, so
                // nothing is tracked or sent on invalid input.
                if (validateInputs()) {
                    //埋点
                    EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20302);

                    //账号
                    String account = accountInput.getInputEditText().getText().toString().trim();
                    //密码
                    String password = passwordInput.getInputEditText().getText().toString().trim();
                    //身份证&姓名
                    String identifyId = "", realName = "";
                    if (realNameRequired) {
                        identifyId = idCardInput.getInputEditText().getText().toString().trim();
                        realName = realNameInput.getInputEditText().getText().toString().trim();
                    }
                    //验证码
                    String verifyCode = "";
                    if (verifyCodeEnabled) {
                        verifyCode = verCodeInput.getInputEditText().getText().toString().trim();
                    }
                    //判断是否是自动生成的密码，0=否
                    if (password.equals(defaultPassword)) {
                        // The assignment is kept in the field, so the 1 also applies to any later
                        // submit from this fragment instance.
                        isAutoPassword = 1;
                    }

                    //注册json对象
                    JSONObject postData = new JSONObject();
                    // Disabled switches still send real_name, id_number and verify_code as empty
                    // strings. The register button is then disabled before startRegister and stays
                    // so until enableRegisterButton is called.
                    try {
                        postData.put("account", account);
                        postData.put("password", password);
                        postData.put("real_name", realName);
                        postData.put("id_number", identifyId);
                        postData.put("verify_code", verifyCode);
                        postData.put("is_auto_password", isAutoPassword);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //先禁用注册按钮
                    registerButton.setEnabled(false);
                    //调用注册
                    loginActivity.startRegister(postData, rootView, passwordInput);
                }
                break;

            // Tag 1010 is the age badge. It is clickable only when visible, which requires helpCfg
            // to be non-null, so helpCfg is read without a null check here.
            case 1010:
                String url = KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl;
                if (TextUtils.isEmpty(url)) {
                    K3ToastUtils.showCenter(getActivity(), "地址为空");
                } else {
                    // The document type is appended to the privacy URL; for a URL P the page
                    // opened is P?&fw_doc_type=age.
                    K3WebWithOutX5Activity.start(getActivity(), KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl + "?&" + "fw_doc_type" + "=" + "age");
                }
        }
    }

    /**
     * 解封注册按钮
     */
    public void enableRegisterButton() {
        // Null before the first successful onCreateView, so calling this early does nothing.
        if (registerButton != null) {
            registerButton.setEnabled(true);
        }
    }

    /**
     * 自定义获取焦点控件是否显示的
     *
     * @param b     hasFocus 是否获得了焦点
     * @param input 到底是哪一个输入框
     */
    private void setFocusState(boolean b, RightEventEditText input) {
        // Shows or hides only the field's focus view; the input's own state is left unchanged.
        if (b) {
            input.getFocusView().setVisibility(View.VISIBLE);
        } else {
            input.getFocusView().setVisibility(View.GONE);
        }
    }

    /**
     * Checks in a fixed order: account, password, then ID card and name, then the code. Every
     * value is trimmed first, so "  " counts as empty, while "a b" is caught later by
     * hasChineseOrSpace.
     */
    private boolean validateInputs() {
        String account = accountInput.getInputEditText().getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            K3ToastUtils.showCenter(getActivity(), "账号不能为空");
            return false;
        }
        if (hasChineseOrSpace(account)) {
            K3ToastUtils.showCenter(getActivity(), "账号不能含有中文或空格等字符");
            return false;
        }
        String password = passwordInput.getInputEditText().getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            K3ToastUtils.showCenter(getActivity(), "密码不能为空");
            return false;
        }
        if (hasChineseOrSpace(password)) {
            K3ToastUtils.showCenter(getActivity(), "密码不能含有中文或空格等字符");
            return false;
        }
        // The ID card and name are checked only for being non-empty; their format is not checked
        // here.
        if (realNameRequired) {
            String idCard = idCardInput.getInputEditText().getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                K3ToastUtils.showCenter(getActivity(), "身份证号不能为空");
                return false;
            }
            String realName = realNameInput.getInputEditText().getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                K3ToastUtils.showCenter(getActivity(), "姓名不能为空");
                return false;
            }
        }
        if (verifyCodeEnabled) {
            String verifyCode = verCodeInput.getInputEditText().getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                K3ToastUtils.showCenter(getActivity(), "验证码不能为空");
                return false;
            }
        }
        return true;
    }

    private synchronized void showVerCodeImage(Bitmap bitmap) {
        // The image is sized from the field's layout height: a height of 120 px gives a 200x100
        // image slot with a 20 px right margin.
        int height = verCodeInput.getLayoutParams().height - 20;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height * 2, height);
        layoutParams.setMargins(0, 0, 20, 0);
        verCodeInput.getRightReetImg().setPadding(0, 0, 0, 0);
        verCodeInput.getRightReetImg().setLayoutParams(layoutParams);
        verCodeInput.getRightReetImg().setBackgroundDrawable(new BitmapDrawable(bitmap));

        // Every image shown starts a new countdown, and time 0 fetches the next image, which calls
        // this method again. Refreshing therefore continues until refreshVerCode or onDestroyView
        // cancels the helper.
        VerCodeTimeDownHelper.start(new VerCodeTimeDownHelper.VerCodeTimeCallback() {
            @Override
            public void onTime(int time) {
                if (time == 0) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "图片验证码过期，重新请求...");
                    requestVerCode();
                }
            }
        });

    }

    /**
     * The countdown is cancelled first so the current image's timer cannot fire another request
     * during this one.
     */
    public void refreshVerCode() {
        VerCodeTimeDownHelper.cancel();
        requestVerCode();
    }

    private synchronized void requestVerCode() {
        // The application context is passed so the request does not hold the activity. The
        // callback still checks getView before it touches any views.
        AccountApi.postTypedRequest(getActivity().getApplicationContext(), null, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo k3ResultInfo) {
                // A null view means onDestroyView has run, so the response is dropped instead of
                // being drawn into released views.
                if (getView() == null) {
                    return;
                }
                // A non-zero code is shown as a failure with the server's msg; the previous image,
                // or the empty placeholder, stays in place.
                if (k3ResultInfo.code != 0) {
                    K3ToastUtils.showCenter(getContext(), "获取验证码失败：" + k3ResultInfo.msg);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(k3ResultInfo.data);
                    String imageBase64 = jsonObject.getString("image_base64");
                    // A failed decode yields null, which shows an empty image but still starts a
                    // new countdown.
                    Bitmap bitmap = decodeBase64Bitmap(imageBase64);
                    showVerCodeImage(bitmap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any decode error is caught and logged, and null is returned, as BitmapFactory also does for
     * bytes that are not an image.
     */
    public Bitmap decodeBase64Bitmap(String imageBase64Data) {
        Bitmap bitmap = null;
        try {
            // DEFAULT mode accepts standard Base64 and ignores line breaks in the payload.
            byte[] decodedBytes = Base64.decode(imageBase64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh loop when the view goes away; the countdown runs only when the code
        // feature is enabled.
        if (verifyCodeEnabled) {
            VerCodeTimeDownHelper.cancel();
        }
    }

    /**
     * Returns at the first forbidden character: for "ab 1", index 2 is a space and the result is
     * true.
     */
    private boolean hasChineseOrSpace(String inputString) {
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);

            // 检查是否是中文
            if (c >= '\u4E00' && c <= '\u9FFF') {
                // U+4E00 to U+9FFF is the CJK Unified Ideographs block, so full-width punctuation
                // and characters outside it pass this check.
                return true;
            }

            // 检查是否是空格
            if (c == ' ') {
                // Only the ASCII space is rejected; tabs and other whitespace are allowed through.
                return true;
            }
        }

        return false;
    }

}
