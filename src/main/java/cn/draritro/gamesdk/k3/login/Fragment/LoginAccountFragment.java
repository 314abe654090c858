/*
 * Builds the account-and-password login screen shown inside LoginActivity. On first creation it
 * inflates the layout, pre-fills the account field from the most recent saved session, and sets
 * the age-rating icon, hints and register button from KKKCoreManager's init config and
 * MetaDataUtil flags. Every click goes through integer tags set in bindTags, which are read by one
 * onClick switch or by the shared edit-text listener. Login checks that both fields are filled,
 * packs them into JSON, disables the login button and hands off to LoginActivity.startLogin. The
 * button stays disabled until the activity calls enableLoginButton.
 */
package cn.draritro.gamesdk.k3.login.Fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.component.tools.debug.K3DebugHelper;
import cn.draritro.component.tools.device.K3DensityUtils;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.login.UserStorage;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录
 */
public class LoginAccountFragment extends Fragment implements View.OnClickListener {
    //图标
    private ImageView returnImage; //返回按钮
    private ImageView ageLevelImage; //适龄提示
    //文字
    private TextView forgetView;
    private TextView helpView;
    private TextView backView;

    private RightEventEditText accountEdit;
    private RightEventEditText passwordEdit;

    private Button loginButton;
    private Button registerButton;

    /**
     * Assigned only after initViews has run. It is used solely by click handlers, which cannot
     * fire before the view exists.
     */
    private LoginActivity loginActivity;
    /**
     * Cached inflated view; later onCreateView calls return it and skip all setup.
     */
    private View rootView;
    /**
     * True when the init config's accountCfg is non-zero; it is one of four conditions that make
     * the register button visible.
     */
    private boolean registerEnabled;

    /**
     * Icon pair passed to changeInputModel when toggling password visibility; the closed eye
     * matches the masked starting state.
     */
    private Drawable eyeOpenDrawable;
    private Drawable eyeCloseDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A Fragment can get onCreateView again when it comes back from the back stack, so setup
        // runs only for the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_login_account", "layout"), container, false);
            // Stays 0, which means register is off, whenever the init config, switchCfg or
            // accountSwitch is missing. For example, accountCfg 1 gives registerEnabled true and
            // accountCfg 0 gives false.
            int _registerEnabled = 0;
            if (KKKCoreManager.getInstance().getInitKKK() != null
                    && KKKCoreManager.getInstance().getInitKKK().switchCfg != null && KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch != null) {
                _registerEnabled = KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch.accountCfg;
            }
            registerEnabled = _registerEnabled != 0;
            initViews(rootView);
            // The host must be a LoginActivity, or this cast throws ClassCastException.
            loginActivity = (LoginActivity) getActivity();
        }
        return rootView;
    }

    // 初始化UI
    private void initViews(View rootView) {
        // Stays empty when there is no latest session or no stored user for it, so the account
        // field starts blank.
        String userName = "";
        Session latestSession = SessionDao.getInstance(getActivity()).findLatestSession();
        if (latestSession != null) {
            UserInfo2 user = UserStorage.getUser(getActivity(), latestSession.userName);
            if (user != null) {
                // Users with login mode 2 or 3 are pre-filled by phone number; every other mode
                // uses the user name.
                userName = user.loginMode == 2 ||
                        user.loginMode == 3 ?
                        user.phone : user.userName;
            }
        }
        eyeOpenDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_eye_img", "drawable"));
        eyeCloseDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_eye_close", "drawable"));
        returnImage = (ImageView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_return", "id"));
        ageLevelImage = (ImageView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_age_level", "id"));
        TextView topTitleTextView = (TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_title", "id"));
        forgetView = (TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_forget", "id"));
        helpView = (TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_help", "id"));
        backView = (TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_go_back", "id"));


        topTitleTextView.setText("账号登录");
        forgetView.setText(Html.fromHtml("<u>忘记账号/密码</u>"));
        helpView.setText(Html.fromHtml("<u>帮助</u>"));
        if (MetaDataUtil.getCopyRightFlag(getActivity()) && KKKCoreManager.getInstance().getInitKKK() != null
                && KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            ageLevelImage.getLayoutParams().width = K3DensityUtils.getPixelsFromDp(getContext(), 40);
            ageLevelImage.getLayoutParams().height = K3DensityUtils.getPixelsFromDp(getContext(), 50);

            // Only age levels 8, 12 and 16 have icons. Any other value, for example 18, hides the
            // image.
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

        accountEdit = (RightEventEditText) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_user", "id"));
        // Fallback hint; the tipCfg block further down replaces it when that config exists.
        accountEdit.getInputEditText().setHint("请输入账号/绑定手机号");
        accountEdit.getInputEditText().setText(userName);
        if (!MetaDataUtil.getMaJiaFlag(getActivity())) {
            accountEdit.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_login_account_user", "drawable"));
        } else {
            accountEdit.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_login_account_user_black", "drawable"));
        }
        accountEdit.getRightReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_clear_img", "drawable"));
        // The clear icon stays hidden until the field gains focus while holding text (see
        // onFocusChange).
        accountEdit.hideRightImage();
        passwordEdit = (RightEventEditText) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_password", "id"));
        passwordEdit.getInputEditText().setText("");
        // TYPE_CLASS_TEXT combined with the password variation gives masked single-line text
        // input.
        passwordEdit.getInputEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordEdit.getLeftReetImg().setImageResource(K3ResUtils.getViewId(getActivity(), "kkk_login_account_password", "drawable"));
        passwordEdit.getRightReetImg().setImageDrawable(eyeCloseDrawable);

        loginButton = (Button) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_btn_login", "id"));
        registerButton = (Button) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_btn_register", "id"));
        loginButton.setText("登录");
        registerButton.setText("账号注册");

        if (KKKCoreManager.getInstance().getInitKKK() != null &&
                KKKCoreManager.getInstance().getInitKKK().tipCfg != null) {
            accountEdit.getInputEditText().setHint(KKKCoreManager.getInstance().getInitKKK().tipCfg.accountLoginTip);
            passwordEdit.getInputEditText().setHint(KKKCoreManager.getInstance().getInitKKK().tipCfg.passwordLoginTip);
        }

        if (registerEnabled
                || MetaDataUtil.getCopyRightFlag(getContext())
                || MetaDataUtil.isCloudTesting(getContext())
                || K3DebugHelper.isOwnDebug(getContext())) {
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
        }
        if (MetaDataUtil.getCopyRightFlag(getActivity())) {
            forgetView.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
        }

        // Tags must be set before listeners are attached, because every handler switches on the
        // tag value.
        bindTags();
        bindListeners();
    }

    /**
     * Each tag value is a key that must match a case in onClick or editTextListener. The input
     * fields use 2000 and 3000, and their right icons use 4000 and 5000.
     */
    private void bindTags() {
        returnImage.setTag(1000);
        backView.setTag(1001);
        accountEdit.getInputEditText().setTag(2000);
        accountEdit.getRightReetImg().setTag(4000);
        passwordEdit.getInputEditText().setTag(3000);
        passwordEdit.getRightReetImg().setTag(5000);
        loginButton.setTag(6000);
        registerButton.setTag(7000);
        forgetView.setTag(8000);
        helpView.setTag(9000);
        ageLevelImage.setTag(10000);
    }

    private void bindListeners() {
        returnImage.setOnClickListener(this);
        backView.setOnClickListener(this);
        accountEdit.setRightEventEditTextListener(editTextListener);
        passwordEdit.setRightEventEditTextListener(editTextListener);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        ageLevelImage.setOnClickListener(this);
    }

    /**
     * One listener serves both edit fields. It tells them apart by the tag of the view it
     * receives, so only tagged sub-views take part.
     */
    private final RightEventEditText.RightEventEditTextListener editTextListener = new RightEventEditText.RightEventEditTextListener() {

        @Override
        public void beforeTextChanged(View v, CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(View v, CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(View v, Editable s) {

        }

        @Override
        public void onViewClick(View v) {
            // Views without a tag are ignored. Without this check, the int cast would throw on
            // null.
            if (v.getTag() == null)
                return;
            int tag = (int) v.getTag();
            switch (tag) {
                case 4000: //清理用户名
                    accountEdit.getInputEditText().setText("");
                    accountEdit.hideRightImage();
                    // Clearing the account also clears the password, so a password typed for one
                    // account is not left behind for another.
                    passwordEdit.getInputEditText().setText(""); //密码也清理了
                    break;
                case 5000: //切换密码明文文本或隐藏
                    passwordEdit.changeInputModel(eyeOpenDrawable, eyeCloseDrawable);
                    break;
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getTag() == null)
                return;
            int tag = (int) v.getTag();
            switch (tag) {
                case 2000: //用户名
                    if (hasFocus) {
                        accountEdit.getFocusView().setVisibility(View.VISIBLE);
                        // The clear icon appears only when focus arrives and the field already has
                        // text; losing focus only hides the focus view.
                        if (accountEdit.getInputEditText().getText().toString().length() > 0) {
                            accountEdit.showRightImage();
                        }
                    } else {
                        accountEdit.getFocusView().setVisibility(View.GONE);
                    }
                    break;
                case 3000: //密码
                    if (hasFocus) {
                        passwordEdit.getFocusView().setVisibility(View.VISIBLE);
                    } else {
                        passwordEdit.getFocusView().setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getTag() == null)
            return;
        int tag = (int) v.getTag();
        switch (tag) {
            // The return icon (1000) and the back text (1001) both switch to the "LoginChoose"
            // fragment.
            case 1000:
                loginActivity.switchFragment("LoginChoose");
                break;
            case 1001: //返回
                loginActivity.switchFragment("LoginChoose");
                break;
            case 6000: //登录
                // The tracking event is sent on every tap, before field validation, so taps that
                // fail validation are tracked too.
                EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20202);
                doLogin();
                break;
            case 7000: //注册
                loginActivity.switchFragment("Register");
                break;
            case 8000: //忘记密码
                showServiceAgreement(getActivity());
                break;
            case 9000: //帮助
                showPrivacyAgreement(getActivity());
                break;
            case 10000: //适龄提示
                // An empty privacyUrl shows a toast instead of opening a page. Otherwise the URL
                // gets "?&fw_doc_type=age" appended; for example "u" becomes "u?&fw_doc_type=age".
                if (TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl))
                    K3ToastUtils.showCenter(getActivity(), "地址为空");
                else {
                    K3WebWithOutX5Activity.start(getActivity(), KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl + "?&fw_doc_type=age");
                }
                break;
        }
    }

    /**
     * Shows helpCfg.forgetInfo. A type of "text" puts its value in a dialog, and any other type
     * opens the value as a web page. Nothing happens when helpCfg is null.
     */
    private static void showServiceAgreement(Activity activity) {
        if (KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.forgetInfo.type.equals("text")) {
                DialogHelper.newDialog(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.forgetInfo.value, null).show();
            } else {
                K3WebWithOutX5Activity.start(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.forgetInfo.value);
            }
        }
    }

    /**
     * Same pattern as showServiceAgreement, but for helpCfg.helpInfo, which is reached from the
     * help link.
     */
    private static void showPrivacyAgreement(Activity activity) {
        if (KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.helpInfo.type.equals("text")) {
                DialogHelper.newDialog(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.helpInfo.value, null).show();
            } else {
                K3WebWithOutX5Activity.start(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.helpInfo.value);
            }
        }
    }

    //登录
    private void doLogin() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String userName = accountEdit.getInputEditText().getText().toString().trim();
        String passWord = passwordEdit.getInputEditText().getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            K3ToastUtils.showCenter(getActivity(), "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            K3ToastUtils.showCenter(getActivity(), "请输入密码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", passWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Re-enabled only through enableLoginButton, which LoginActivity must call once the login
        // attempt finishes.
        loginButton.setEnabled(false); //防止用户快速点击
        loginActivity.startLogin(1, 0, jsonObject);
    }

    public void enableLoginButton() {
        // The null check allows this call before onCreateView has created the button.
        if (loginButton != null)
            loginButton.setEnabled(true);
    }
}
