/*
 * Runs the login and registration screen: it hosts one fragment per page and sends the login,
 * registration and verification-code requests. Each page is created once by switchFragment, then
 * hidden and shown again by commitFragment, which keeps a stack of page tags that onBackPressed
 * pops. startLogin and startRegister post to AccountApi; on success they store the session in
 * SessionManager, close the activity and report 101 or 102 to KKKCoreManager; on failure they
 * restore the controls of the visible page. One-click phone results arrive as messages on
 * aliHandler, and WeChat results arrive through onWxResp. onCreate must assign fragmentManager
 * before the first page is committed.
 */
package cn.draritro.gamesdk.k3.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.dialog.K3CircleProgressLoadingDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.inter.IWXApi;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserProfile;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.login.Fragment.LoginAccountFragment;
import cn.draritro.gamesdk.k3.login.Fragment.LoginChooseFragment;
import cn.draritro.gamesdk.k3.login.Fragment.LoginPhoneFragment;
import cn.draritro.gamesdk.k3.login.Fragment.LoginPhoneVerificationCodeFragment;
import cn.draritro.gamesdk.k3.login.Fragment.LoginSwitchAccountFragment;
import cn.draritro.gamesdk.k3.login.Fragment.RegisterFragment;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;
import cn.draritro.gamesdk.k3.ui.TimeDownHelper;
import cn.draritro.gamesdk.k3.ui.TipsDialog;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册页
 */
public class LoginActivity extends FragmentActivity implements IWXApi {

    /**
     * Fragments are added into this container (kkk_rl_parent); initRootLayout and onRestart change
     * its background.
     */
    private RelativeLayout rootLayout;
    private FragmentManager fragmentManager;
    /**
     * Holds page tag strings, not fragments; the last entry is the page that back navigation
     * treats as the top, and entries are read back with toString().
     */
    private LinkedList fragmentStack = new LinkedList();
    /**
     * Each page fragment is created on first use by switchFragment and then reused, so its state
     * survives hiding; failure handling later casts these fields to their concrete page types.
     */
    private Fragment chooseFragment;
    private Fragment accountFragment;
    private Fragment phoneFragment;
    private Fragment verificationCodeFragment;
    private Fragment registerFragment;
    private Fragment switchAccountFragment;
    /**
     * Tag of the page currently shown, null until the first commit; commitFragment hides the
     * fragment with this tag, and the login-failure code picks which page to reset from it.
     */
    private String currentFragmentTag;

    /**
     * Read from the launch extras; the only value compared is PAGE_ACCOUNT_CENTER, and it changes
     * back handling and isSwitchAccountLogin.
     */
    private String fromPage;
    private String toPage;
    public static final String PAGE_ACCOUNT_CENTER = "AccountCenter";
    /**
     * Page tag from the launch extras; when set, the first page shown is this one rather than
     * LoginChoose, and a tag matching no case in switchFragment shows no page.
     */
    public String showFragment; // 直接跳转 Fragment
    /**
     * Stored before the code request is answered, so a failed request still counts as the last
     * number for the resend check.
     */
    private String phoneNumber; // 最后一次请求过验证码的手机号
    /**
     * While a countdown runs for the same number: true makes a repeat request do nothing, false
     * jumps to the code page without a new request.
     */
    private boolean sendVerCodeCountDown = true; // 验证码是否需要倒计时

    /**
     * True when the configured login types contain "phone_oneclick"; only then is PhoneAuthLogin
     * initialised.
     */
    private boolean phoneOneClickEnabled;
    /**
     * Built lazily by getLoadingDialog and dropped in onDestroy.
     */
    private K3CircleProgressLoadingDialog loadingDialog;
    private String wxAppId;
    public String aliKey;
    /**
     * Set to true by aliHandler on every message it processes.
     */
    public boolean isGetAliLoginCallback; // 一键登录是否已收到回调
    /**
     * When true, aliHandler drops every message before looking at it.
     */
    public boolean isGetAliLoginTimeout; // 一键登录超时标识

    /**
     * Copies each map entry into a string extra; onCreate reads the keys showFragment, fromPage,
     * toPage and isCancelAutoLogin. For example {"showFragment":"Register"} opens directly on the
     * registration page. NEW_TASK lets the caller start it from any Activity.
     */
    public static void start(Activity context, Map<String, String> parameters) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (parameters != null) {
            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                intent.putExtra(key, parameters.get(key));
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView further down, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 沉浸式处理
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("kkk_sdk", "Login FLAG_FULLSCREEN");
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content lay out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later, short-edges cutout mode lets the window extend into the
            // display cutout area.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // 未初始化情况下打开登录界面直接结束
        if (KKKCoreManager.getInstance().getInitKKK() == null) {
            // Without the init result the login types and app config can't be read, so the
            // activity finishes and returns before any layout or fragment is set up.
            K3ToastUtils.showCenter(getApplicationContext(), "初始化失败，无法唤起登录，请重启重试");
            finish();
            return;
        }
        // loginTypes is looped over later to detect one-click login, so a missing list also ends
        // the activity here.
        if (KKKCoreManager.getInstance().getInitKKK().loginTypes == null) {
            K3ToastUtils.showCenter(getApplicationContext(), "登录未配置登录项，请重启重试");
            finish();
            return;
        }

        // On Android 8.0 with a target SDK of 8.1 or higher, the orientation follows the activity
        // behind; otherwise it is fixed to sensor landscape or portrait by the isLandScape
        // setting.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O_MR1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            if (KKKCoreManager.getInstance().isLandScape) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Reset on every creation; only the extra isCancelAutoLogin with the exact text "true"
        // sets it back to true.
        SessionManager.autoLoginFlag = false;

        // The layout id is looked up by resource name at runtime rather than through R.
        setContentView(K3ResUtils.getViewId(this, "kkk_login", "layout"));

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("showFragment")) {
                showFragment = bundle.getString("showFragment");
            }
            if (bundle.containsKey("fromPage")) {
                fromPage = bundle.getString("fromPage");
            }
            if (bundle.containsKey("toPage")) {
                toPage = bundle.getString("toPage");
            }
            if (bundle.containsKey("isCancelAutoLogin") && bundle.getString("isCancelAutoLogin").equals("true")) {
                SessionManager.autoLoginFlag = true;
            }

        }
        // 初始化主页面
        initRootLayout();
        // 管理初始化
        fragmentManager = this.getSupportFragmentManager();
        // Runs after fragmentManager is assigned above, because commitFragment begins its
        // transaction on it.
        showInitialFragment();

        // 微信登录
        if (KKKCoreManager.getInstance().getInitKKK().appCfg != null) {
            // If appCfg is null, wxAppId and aliKey stay null. A WeChat login then sends
            // no app id, and one-click init gets a null key.
            wxAppId = KKKCoreManager.getInstance().getInitKKK().appCfg.wxAppId;
            // A non-empty WeChat app id in the manifest metadata overrides the one from appCfg,
            // for local debugging.
            String wxAppId_manifest = MetaDataUtil.getK3WXAppID(this);//  获取配置在AndroidManifest.xml中的id
            if (!TextUtils.isEmpty(wxAppId_manifest)) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "Manifest 配置了微信APPID，加载此APPID用于本地调试");
                wxAppId = wxAppId_manifest;
            }
            // 一键登录
            aliKey = KKKCoreManager.getInstance().getInitKKK().appCfg.aliKey;
        }
        SessionManager.setWxApi(this);

        // 一键登录
        for (String loginItem : KKKCoreManager.getInstance().getInitKKK().loginTypes) {
            // Stops at the first "phone_oneclick" entry.
            if (loginItem.equals("phone_oneclick")) {
                phoneOneClickEnabled = true;
                break;
            }
        }
        if (phoneOneClickEnabled) {
            // The screen size in pixels is passed to PhoneAuthLogin.init together with the handler
            // and aliKey.
            Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            PhoneAuthLogin.init(getApplicationContext(), aliHandler, width, height, aliKey);
            // Both results are turned into messages (2001 success, 2002 failure) carrying the raw
            // result string, so aliHandler handles them on the thread its looper belongs to.
            PhoneAuthLogin.setLoginCallback(new PhoneAuthLogin.LoginCallback2() {

                @Override
                public void onLoginSuccess(String result) {
                    Message msg = new Message();
                    msg.what = 2001;
                    msg.obj = result;
                    aliHandler.sendMessage(msg);
                }

                @Override
                public void onLoginFailed(String result) {
                    Message msg = new Message();
                    msg.what = 2002;
                    msg.obj = result;
                    aliHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * 初始化主页面
     */
    private void initRootLayout() {
        rootLayout = (RelativeLayout) this.findViewById(K3ResUtils.getViewId(this, "kkk_rl_parent", "id"));
        // 皮肤
        if (MetaDataUtil.getLBWeiClientEnable(this)) {
            // When the metadata flag is on, the container gets an alternate background.
            rootLayout.setBackgroundResource(K3ResUtils.getViewId(this, "yun_main_background_normal", "drawable"));
        }
    }

    /**
     * 展示初始页
     */
    private void showInitialFragment() {
        // With no requested page the choose page is shown; with one, chooseFragment stays null
        // until the user navigates to LoginChoose.
        if (showFragment == null) {
            chooseFragment = new LoginChooseFragment();
            commitFragment(chooseFragment, "LoginChoose");
        } else {
            // 跳转到指定页面
            switchFragment(showFragment);
        }
    }

    /**
     * fragment 切换效果
     *
     * @param key 页面标签
     */
    public void switchFragment(String key) {
        // Every case creates its fragment only once, sends a tracking event and commits it;
        // LoginChoose tracks only when its fragment already exists. A tag matching no case does
        // nothing, and a null key throws NullPointerException from the string switch.
        switch (key) {
            case "LoginChoose":
                if (chooseFragment == null) {
                    chooseFragment = new LoginChooseFragment();
                } else {
                    EventTrackManager.getInstance().invokeTrackEvent(this, 2, 20101);
                }
                commitFragment(chooseFragment, "LoginChoose");
                break;
            case "LoginAccount":
                if (accountFragment == null) {
                    accountFragment = new LoginAccountFragment();
                }
                EventTrackManager.getInstance().invokeTrackEvent(this, 2, 20201);
                commitFragment(accountFragment, "LoginAccount");
                break;
            case "LoginPhone":
                if (phoneFragment == null) {
                    phoneFragment = new LoginPhoneFragment();
                }
                EventTrackManager.getInstance().invokeTrackEvent(this, 2, 20501);
                commitFragment(phoneFragment, "LoginPhone");
                break;
            case "LoginPhoneVerificationCode":
                if (verificationCodeFragment == null) {
                    verificationCodeFragment = new LoginPhoneVerificationCodeFragment();
                }
                EventTrackManager.getInstance().invokeTrackEvent(this.getApplicationContext(), 2, 20506);
                commitFragment(verificationCodeFragment, "LoginPhoneVerificationCode");
                break;
            case "Register":
                if (registerFragment == null) {
                    registerFragment = new RegisterFragment();
                }
                EventTrackManager.getInstance().invokeTrackEvent(this, 2, 20301);
                commitFragment(registerFragment, "Register");
                break;
            case "LoginSwitchAccount":
                if (switchAccountFragment == null) {
                    switchAccountFragment = new LoginSwitchAccountFragment();
                }
                EventTrackManager.getInstance().invokeTrackEvent(this, 5, 50901);
                commitFragment(switchAccountFragment, "LoginSwitchAccount");
                break;
        }
    }

    /**
     * Maintains the tag stack, then hides the current page and adds or shows the target in one
     * transaction. Trace: [LoginChoose] plus LoginAccount gives [LoginChoose, LoginAccount];
     * switching again to an existing tag that is not last removes only the last entry, so
     * [LoginChoose, LoginPhone, LoginPhoneVerificationCode] going to LoginPhone becomes
     * [LoginChoose, LoginPhone].
     */
    private void commitFragment(Fragment fragment, String tag) {
        if (fragmentStack == null) {
            return;
        }
        // 变长栈
        if (fragmentStack.contains(tag)) {
            if (fragmentStack.size() > 1 && !fragmentStack.getLast().toString().equals(tag)) {
                fragmentStack.removeLast();
            }
        } else {
            fragmentStack.add(tag);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The push and pop animations apply to the hide, add and show operations of this
        // transaction.
        transaction.setCustomAnimations(
                K3ResUtils.getViewId(this, "kkk_fragment_push_anim", "anim"),
                K3ResUtils.getViewId(this, "kkk_fragment_popup_anim", "anim"),
                K3ResUtils.getViewId(this, "kkk_fragment_push_anim", "anim"),
                K3ResUtils.getViewId(this, "kkk_fragment_popup_anim", "anim"));

        // The old page is hidden rather than removed so it keeps its state; hiding doesn't run the
        // fragment's lifecycle callbacks, so onPause is called by hand.
        Fragment fg = fragmentManager.findFragmentByTag(currentFragmentTag);
        if (fg != null && !tag.equals(currentFragmentTag)) {
            fg.onPause();
            // don't destroy it
            transaction.hide(fg);
        }
        Fragment f = fragmentManager.findFragmentByTag(tag);
        // A fragment is added only when neither the instance nor its tag is already in the
        // manager; otherwise the existing one found by tag is resumed by hand and shown.
        if (!fragment.isAdded() && f == null) {
            transaction.add(K3ResUtils.getViewId(this, "kkk_rl_parent", "id"), fragment, tag);
        } else {
            f.onResume();
            transaction.show(f);
        }
        currentFragmentTag = tag;
        // commitAllowingStateLoss lets this run from network callbacks after the state has been
        // saved without throwing, at the price of possibly losing the transaction on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * With one page or fewer on the stack: a fromPage of AccountCenter reopens the personal view
     * and closes; any other non-empty fromPage makes back do nothing; with no fromPage the
     * metadata flag blocks back, otherwise the activity closes. Deeper stacks pop one tag and show
     * the new top.
     */
    @Override
    public void onBackPressed() {
        if (fragmentStack == null || fragmentStack.isEmpty() || fragmentStack.size() <= 1) {
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals(PAGE_ACCOUNT_CENTER)) {
                    KKKCoreManager.getInstance().showPersonView(KKKCoreManager.getInstance().mActivity);
                    super.onBackPressed();
                }
            } else {
                if (MetaDataUtil.getLBWeiClientEnable(this)) {
                    return;
                }
                super.onBackPressed();
            }
        } else {
            // 切换账号页拦截
            if (fragmentStack.getLast().toString().equals("LoginSwitchAccount")) {
                // The field is non-null here because its tag only reaches the stack through
                // switchFragment, which creates it; closeAccountList returning true means back
                // only closed the open account list.
                LoginSwitchAccountFragment switchAccountFragment = (LoginSwitchAccountFragment) this.switchAccountFragment;
                boolean isInterceptHide = switchAccountFragment.closeAccountList();
                if (isInterceptHide) {
                    return;
                }
            }
            fragmentStack.removeLast();
            // Showing the new top goes through switchFragment, so its tracking event fires again,
            // and commitFragment leaves the stack as is because the tag is already last.
            switchFragment(fragmentStack.getLast().toString());
        }
    }

    /**
     * Null until sendPhoneVerificationCode has accepted a number.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    private K3CircleProgressLoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new K3CircleProgressLoadingDialog.Builder(this).build();
        }
        return loadingDialog;
    }

    /**
     * Showing or dismissing is skipped while the activity is finishing, so the dialog isn't
     * attached to a closing window.
     */
    public void showLoading() {
        loadingDialog = getLoadingDialog();
        if (!this.isFinishing() && (loadingDialog != null && !loadingDialog.isShowing())) {
            loadingDialog.show();
        }
    }

    /**
     * Unlike showLoading this never builds the dialog, so it does nothing before the first show.
     */
    public void hideLoading() {
        if (!this.isFinishing() && (loadingDialog != null && loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On returning from the stopped state the background is replaced by an orientation-specific
     * image, overriding the one set in initRootLayout.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (rootLayout != null) {
            int currentOrientation = getResources().getConfiguration().orientation;
            String imgName;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                imgName = "kkk_restart_bg";
            } else {
                imgName = "kkk_restart_bg_land";
            }
            rootLayout.setBackgroundResource(K3ResUtils.getViewId(this, imgName, "drawable"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 调起了 mode 对应登录，
     */
    public void startLogin(final int mode, final int isRelogin, final JSONObject jsonData) {
        // Same as the full version with no real-name info.
        startLogin(mode, isRelogin, jsonData, null);
    }

    /**
     * 调起了 mode 对应登录，
     */
    public void startLogin(final int mode, final int isRelogin, final JSONObject jsonLoginData, final JSONObject jsonRealNameInfo) {
        // Builds {"mode", "is_relogin"} plus the login data under a key chosen by mode: 0 token, 1
        // account, 2 phone_oneclick, 3 phone_code (with realname_info when given), 4 wechat; other
        // modes send only the first two fields. For example onWxResp sends
        // {"mode":4,"is_relogin":0,"wechat":{"wx_code":...}}.
        showLoading();

        // With no login data, nothing is posted and the method just logs and returns.
        if (jsonLoginData == null) {
            K3Logger.e(K3LogMode.LOGIN_REGISTER, "登录失败：jsonLoginData is null");
            return;
        }

        final JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("mode", mode);
            requestJson.put("is_relogin", isRelogin);
            switch (mode) {
                case 0: // token 登录
                    requestJson.put("token", jsonLoginData);
                    break;
                case 1: // 账号登录
                    requestJson.put("account", jsonLoginData);
                    break;
                case 2: // 一键登录
                    requestJson.put("phone_oneclick", jsonLoginData);
                    break;
                case 3: // 手机验证码登录
                    requestJson.put("phone_code", jsonLoginData);
                    if (jsonRealNameInfo != null) {
                        requestJson.put("realname_info", jsonRealNameInfo);
                    }
                    break;
                case 4: // 微信登录
                    requestJson.put("wechat", jsonLoginData);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        AccountApi.postData(this.getApplicationContext(), requestJson, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                hideLoading();

                // Any non-zero code is a failure: a tracking event chosen by mode and relogin
                // flag, then a dialog or a toast, then the visible page is restored; the activity
                // stays open.
                if (resultInfo.code != 0) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "login mode : " + mode);
                    switch (mode) {
                        case 0: {
                            if (isRelogin == 0) {
                                EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20306);
                                K3LogIDUtils.resetActionId();
                            } else {
                                EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20307);
                            }

                            break;
                        }
                        case 1:
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20208);
                            break;
                        case 2:
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20406);
                            break;
                        case 3:
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20505);
                            break;
                        case 4:
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20003);
                            break;
                    }
                    // Only code 4003 shows the real-name status dialog with the server message;
                    // its button only dismisses it.
                    if (resultInfo.code == 4003) {
                        final TipsDialog dialog = DialogHelper.newRealNameStatusDialog(LoginActivity.this, resultInfo.msg);
                        // 弹窗
                        dialog.setLeftListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // Appending "" makes a null message show as the text "null" instead of
                        // failing.
                        K3ToastUtils.showCenter(LoginActivity.this, resultInfo.msg + "");
                    }
                    // 登录失败 reset 数据，登录失败后修改前端状态
                    if (mode == 0 && isRelogin == 0) {
                        // For a failed first-time token login the choose page may switch to the
                        // default login; when navigateToDefaultLogin returns true the options are
                        // shown and the generic reset below is skipped.
                        LoginChooseFragment fragment = (LoginChooseFragment) chooseFragment;
                        if (fragment.navigateToDefaultLogin()) {
                            fragment.showLoginOptions();
                            return;
                        }
                    } else {
                        // 一键登录失败后跳回手机登录页面
                        if (mode == 2) {
                            // A failed one-click login always goes to the phone page and skips the
                            // generic reset.
                            switchFragment("LoginPhone");
                            return;
                        }
                    }
                    // Re-enables the controls of whichever page is visible; LoginPhone and
                    // Register have no case, so those pages get nothing here.
                    switch (currentFragmentTag) {
                        case "LoginChoose":
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this, 2, 20101);
                            LoginChooseFragment fragment = (LoginChooseFragment) chooseFragment;
                            fragment.showLoginOptions();
                            break;
                        case "LoginAccount":
                            LoginAccountFragment loginAccountFragment = (LoginAccountFragment) accountFragment;
                            loginAccountFragment.enableLoginButton();
                            break;
                        case "LoginSwitchAccount":
                            LoginSwitchAccountFragment loginSwitchAccountFragment = (LoginSwitchAccountFragment) switchAccountFragment;
                            loginSwitchAccountFragment.enableLoginButton();
                            break;
                        case "LoginPhoneVerificationCode": {
                            LoginPhoneVerificationCodeFragment verificationCodeFragment = (LoginPhoneVerificationCodeFragment) LoginActivity.this.verificationCodeFragment;
                            verificationCodeFragment.resetCode();
                            break;
                        }
                    }
                    return;
                }

                // A response that can't be parsed into a user leaves the activity open with a
                // toast and no session change.
                UserProfile currentUser = UserProfile.parse(resultInfo.data);
                if (currentUser == null) {
                    K3ToastUtils.showCenter(LoginActivity.this, "登录失败：解析用户数据异常");
                    return;
                }
                // The password is taken from the sent data when present, so account logins keep it
                // in the session; other modes store null.
                String password = null;
                if (jsonLoginData.has("password")) {
                    try {
                        password = jsonLoginData.getString("password");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The new session becomes the global current one, marked online with the login
                // mode used.
                SessionManager.currentSession = currentUser.toSession(password);
                SessionManager.currentSession.loginMode = mode;
                SessionManager.currentSession.isOnline = true;
                boolean isRegRemind = false;
                // One-click and phone-code logins always flag the registration reminder for saving
                // and stop the code countdown.
                if (mode == 2 || mode == 3) {
                    isRegRemind = true;
                    TimeDownHelper.cancel();
                }
                // 判断 isPhoneReg 字段提示注册成功
                if (jsonLoginData.has("isPhoneReg")) {
                    // Login data carrying isPhoneReg set to true also sets the reminder; a
                    // non-boolean value is only logged.
                    try {
                        if (jsonLoginData.getBoolean("isPhoneReg")) { // 手机注册
                            isRegRemind = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A copy goes into the session list while the current object is written to file
                // with the reminder flag.
                SessionManager.addSession(Session.copyOf(SessionManager.currentSession));
                SessionManager.saveSessionToFile(LoginActivity.this, isRegRemind, SessionManager.currentSession);

                // 从用户中心切换账号登录
                if (!TextUtils.isEmpty(fromPage)) {
                    // AccountCenter as fromPage marks the login as an account switch, an empty
                    // fromPage clears the mark, and any other value leaves it unchanged.
                    if (fromPage.equals(PAGE_ACCOUNT_CENTER)) {
                        KKKCoreManager.getInstance().isSwitchAccountLogin = true;
                    }
                } else {
                    KKKCoreManager.getInstance().isSwitchAccountLogin = false;
                }

                // Only when real-name info was sent and realNameStatus is 2 does a dialog hold the
                // activity open until its button is pressed; every other success finishes at once.
                // Each path finishes first and then reports 101.
                if (requestJson.has("realname_info")) {
                    if (SessionManager.currentSession.realNameStatus == 2) {
                        final TipsDialog dialog = DialogHelper.newRealNameStatusDialog(LoginActivity.this, SessionManager.currentSession.realNameMsg);
                        // 弹窗
                        dialog.setLeftListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                LoginActivity.this.finish();
                                KKKCoreManager.getInstance().notifyResult(101, null);
                            }
                        });
                        dialog.show();
                    } else {
                        LoginActivity.this.finish();
                        KKKCoreManager.getInstance().notifyResult(101, null);
                    }
                } else {
                    LoginActivity.this.finish();
                    KKKCoreManager.getInstance().notifyResult(101, null);
                }
            }
        });
    }

    /**
     * Posts the registration data through AccountApi.postLogin. Failures reset the register page
     * (after the dialog is dismissed for code 4003); success stores a session with loginMode 1 and
     * no reminder, then hands off to finishAfterRegister.
     */
    public void startRegister(final JSONObject jsonRegisterData, final View v, final RightEventEditText mPasswordTextView) {
        showLoading();

        AccountApi.postLogin(this.getApplicationContext(), jsonRegisterData, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                hideLoading();

                if (resultInfo.code != 0) {
                    if (resultInfo.code == 4003) {
                        final TipsDialog dialog = DialogHelper.newRealNameStatusDialog(LoginActivity.this, resultInfo.msg);
                        // 弹窗
                        dialog.setLeftListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                resetRegisterFragment();
                            }
                        });
                        dialog.show();
                    } else {
                        K3ToastUtils.showCenter(LoginActivity.this, resultInfo.msg + "");
                        resetRegisterFragment();
                    }
                    return;
                }

                UserProfile currentUser = UserProfile.parse(resultInfo.data);
                if (currentUser == null) {
                    K3ToastUtils.showCenter(LoginActivity.this, "注册失败，数据解析异常");
                    resetRegisterFragment();
                    return;
                }
                // The parsed user is marked as a registered user before the session is built from
                // it.
                currentUser.isRegUser = 1;

                K3Logger.d(K3LogMode.LOGIN_REGISTER, "register user = " + currentUser);

                String password = null;
                if (jsonRegisterData.has("password")) {
                    try {
                        password = jsonRegisterData.getString("password");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SessionManager.currentSession = currentUser.toSession(password);
                SessionManager.currentSession.loginMode = 1;
                SessionManager.currentSession.isOnline = true;
                SessionManager.addSession(Session.copyOf(SessionManager.currentSession));
                SessionManager.saveSessionToFile(LoginActivity.this, false, SessionManager.currentSession);
                // When isShowText is false, the field's getRightReetImg view is clicked
                // programmatically before the activity closes.
                if (!mPasswordTextView.isShowText()) {
                    mPasswordTextView.getRightReetImg().callOnClick();
                }

                finishAfterRegister();
            }
        });
    }

    /**
     * 注册后结束页
     */
    final void finishAfterRegister() {
        // 从用户中心切换账号登录
        if (!TextUtils.isEmpty(fromPage)) {
            // Same account-switch marking as the login success path. Reached from startRegister
            // and from FinishAfterRegisterCallback, which calls it both when the countdown ends
            // and on click.
            if (fromPage.equals(PAGE_ACCOUNT_CENTER)) {
                KKKCoreManager.getInstance().isSwitchAccountLogin = true;
            }
        } else {
            KKKCoreManager.getInstance().isSwitchAccountLogin = false;
        }
        // 注册之后与登录一样的实名弹窗
        if (KKKCoreManager.getInstance().getInitKKK().switchCfg.accountSwitch.realNameCfg == 1) {
            // With realNameCfg set to 1 and realNameStatus 2, the dialog keeps the activity open
            // until its button is pressed; otherwise it finishes and reports 102 at once.
            if (SessionManager.currentSession.realNameStatus == 2) {
                final TipsDialog dialog = DialogHelper.newRealNameStatusDialog(LoginActivity.this, SessionManager.currentSession.realNameMsg);
                // 弹窗
                dialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        LoginActivity.this.finish();
                        KKKCoreManager.getInstance().notifyResult(102, null);
                    }
                });
                dialog.show();
            } else {
                LoginActivity.this.finish();
                KKKCoreManager.getInstance().notifyResult(102, null);
            }
        } else {
            LoginActivity.this.finish();
            KKKCoreManager.getInstance().notifyResult(102, null);
        }
    }

    /**
     * 重置注册页状态
     */
    private void resetRegisterFragment() {
        // Sends a tracking event even when no register page exists; otherwise refreshes the
        // verification code only if that page uses one, then re-enables its button.
        EventTrackManager.getInstance().invokeTrackEvent(this.getApplicationContext(), 2, 20305);
        if (registerFragment != null) {
            RegisterFragment fragment = (RegisterFragment) registerFragment;
            if (fragment.verifyCodeEnabled) {
                fragment.refreshVerCode();
            }
            fragment.enableRegisterButton();
        }
    }

    /**
     * 发送手机验证码
     */
    public void sendPhoneVerificationCode(String patchPhoneNumber) {
        // Trace: first call with phoneNumber null counts as a change and requests a code. Same
        // number while a countdown runs: ignored when sendVerCodeCountDown is true, otherwise only
        // the code page is opened. Same number with no countdown, or a new number: any running
        // countdown is cancelled and a new code is requested.
        if (TextUtils.isEmpty(patchPhoneNumber)) {
            K3ToastUtils.showCenter(this, "手机号不能为空");
            return;
        }
        boolean phoneNumberChange = false;
        if (phoneNumber != null) {
            phoneNumberChange = !phoneNumber.equals(patchPhoneNumber);
        } else {
            phoneNumberChange = true;
        }
        // 输入未变化情况下
        if (!phoneNumberChange) {
            // 正在读秒
            if (TimeDownHelper.isRunning()) {
                // 不可点击
                if (sendVerCodeCountDown) {
                    return;
                } else {
                    // currentFragmentTag is set by now, since onCreate has already committed a
                    // first page.
                    if (!currentFragmentTag.equals("LoginPhoneVerificationCode")) {
                        switchFragment("LoginPhoneVerificationCode");
                    }
                    return;
                }


            }
        }
        phoneNumber = patchPhoneNumber;
        if (TimeDownHelper.isRunning()) {
            TimeDownHelper.cancel();
        }
        postPhoneCode(patchPhoneNumber);
    }

    /**
     * On success it switches to the code page only when that page isn't already shown, then
     * refreshes its phone hint and restarts its countdown; switchFragment runs first so the
     * fragment exists before the cast. A failure only shows a toast.
     */
    public void postPhoneCode(String phone) {
        showLoading();
        AccountApi.postPhoneCode(this.getApplicationContext(), 4, phone, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                hideLoading();

                if (resultInfo.code != 0) {
                    K3ToastUtils.showCenter(LoginActivity.this, "发送验证码失败：" + resultInfo.msg);
                    return;
                }
                if (!currentFragmentTag.equals("LoginPhoneVerificationCode")) {
                    switchFragment("LoginPhoneVerificationCode");
                    LoginPhoneVerificationCodeFragment fragment = (LoginPhoneVerificationCodeFragment) verificationCodeFragment;
                    fragment.updatePhoneHint();
                    fragment.restartCountDown();
                }
            }
        });
    }

    // ------------------一键登录-----------------------
    /**
     * 处理一键登录回调结果
     */
    private Handler aliHandler = new Handler() {
        // Created with no looper argument during construction, so it runs on the main thread. It
        // handles 2001 (one-click success result), 2002 (failure result), 2003 (switch to phone
        // login) and 2004 (switch to the choose page).
        @Override
        public void handleMessage(Message msg) {
            if (isGetAliLoginTimeout) {
                return;
            }
            isGetAliLoginCallback = true;
            //解析
            if (msg.what == 2001) { // 一键登录成功回调
                // Code 6000 moves PhoneAuthLogin.authStage to 2 and tracks; code 8000 wraps the
                // token as {"oneclick_token": token} and starts a mode-2, non-relogin login; other
                // codes are ignored.
                String resultStr = (String) msg.obj;
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String tokenCode = jsonObject.getString("code");
                    switch (Integer.parseInt(tokenCode)) {
                        case 6000: //回调码

                            PhoneAuthLogin.authStage = 2;
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20401);
                            break;
                        case 8000: //登录码
                            final String token = jsonObject.getString("token");
                            JSONObject jsonData = new JSONObject();
                            jsonData.put("oneclick_token", token);
                            startLogin(2, 0, jsonData);

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2002) { // 一键登录失败回调
                // A result without "code" only hides the loading dialog; an empty code, -72932 or
                // unparseable JSON leads to the phone page, and -72931 does nothing.
                String resultStr = (String) msg.obj;
                hideLoading();
                try {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "aliAuthSdk result = " + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("code")) {
                        String tokenCode = jsonObject.getString("code");
                        if (TextUtils.isEmpty(tokenCode)) {
                            EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20407);
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "AliAuth onTokenFailed 调出手机登录页面");
                            switchFragment("LoginPhone");
                            return;
                        }
                        switch (Integer.valueOf(tokenCode)) {

                            case -72932: // 用户切换其他登录方式
                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "AliAuth onTokenFailed 用户切换其他登录方式");
                                switchFragment("LoginPhone");
                                break;
                            case -72931:
                                break;
                            default:
                                // The reaction depends on authStage: stage 0 turns privacyEnabled
                                // off; stages 1 and 2 go to the phone page only while
                                // checkboxEnabled or switchAccountEnabled is still true and clear
                                // that flag, so a repeated failure at the same stage doesn't
                                // switch again.
                                K3Logger.e(K3LogMode.LOGIN_REGISTER, "ali一键登录返回：" + jsonObject.getString("msg"));
                                if (PhoneAuthLogin.authStage == 0) {
                                    PhoneAuthLogin.privacyEnabled = false;
                                } else if (PhoneAuthLogin.authStage == 1) {
                                    if (PhoneAuthLogin.checkboxEnabled) {
                                        PhoneAuthLogin.checkboxEnabled = false;
                                        EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20407);
                                        switchFragment("LoginPhone");
                                    }
                                } else if (PhoneAuthLogin.authStage == 2) {
                                    if (PhoneAuthLogin.switchAccountEnabled) {
                                        PhoneAuthLogin.switchAccountEnabled = false;
                                        EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20407);
                                        switchFragment("LoginPhone");
                                    }
                                }
                        }
                    }
                } catch (JSONException e) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "AliAuth onTokenFailed 调出手机登录页面");
                    switchFragment("LoginPhone");
                }
            } else if (msg.what == 2003) { // 一键登录更换手机号登录
                // The tracking event for this message carries the extra value "-1".
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "AliAuth 用户更换手机号码登录");
                EventTrackManager.getInstance().invokeTrackEvent(LoginActivity.this.getApplicationContext(), 2, 20403, "-1");
                switchFragment("LoginPhone");
            } else if (msg.what == 2004) { // 一键登录更换其他登录方式
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "AliAuth 用户更换其他登录方式");
                switchFragment("LoginChoose");
            }
        }
    };

    /**
     * Either the manifest value, the appCfg value, or null when appCfg was missing.
     */
    public String getWxAppId() {
        return wxAppId;
    }

    public String getAliKey() {
        return aliKey;
    }

    /**
     * 设置验证码倒计时，是否进行
     */
    public void setSendVerCodeCountDown(boolean sendVerCodeCountDown) {
        // Read by sendPhoneVerificationCode only while a countdown runs for an unchanged number.
        this.sendVerCodeCountDown = sendVerCodeCountDown;
    }

    /**
     * The dialog reference is dropped so a later showLoading builds a new dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
    }

    /**
     * 微信登录回调
     *
     * @param error
     * @param code
     */
    @Override
    public void onWxResp(int error, String code, String state) {
        // Only error code 1 continues; every other value returns without a toast or login attempt,
        // and a null code only tells the user to pick another login method.
        if (error != 1) {
            return;
        }
        // 微信登录
        if (code == null) {
            K3ToastUtils.showLong(this, "请选择一个登录方式，继续登录");
            return;
        }
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("wx_code", code);
            jsonData.put("wx_app_id", wxAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startLogin(4, 0, jsonData);
    }
}
