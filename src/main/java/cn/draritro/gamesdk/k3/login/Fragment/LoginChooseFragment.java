/*
 * Builds and drives the login-choice screen hosted by LoginActivity. It shows account, phone and
 * WeChat entries according to the configured login type list, an agreement checkbox that must be
 * ticked before any of those three entries acts, links to web documents, and an age-rating badge.
 * On first view creation it loads any saved session: a session with a nonzero id, a token and no
 * autoLoginFlag leads to a welcome banner and a delayed token login; otherwise
 * navigateToDefaultLogin may jump straight to the single configured method. The autoLoginCancelled
 * flag is shared by the cancel button, the switch-user link, onDestroyView and the delayed login
 * runnables, so any of the first three stops a pending automatic login.
 */
package cn.draritro.gamesdk.k3.login.Fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.draritro.component.tools.device.K3DensityUtils;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.login.PhoneAuthLogin;
import cn.draritro.gamesdk.k3.login.UserStorage;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录选择界面
 */

public class LoginChooseFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, re-read on every onCreateView; screen switches, login starts and the loading
     * overlay all go through it, and the switchTo methods do nothing while it is null.
     */
    private LoginActivity loginActivity;
    /**
     * Cached inflated layout kept across onCreateView calls, so inflation, view setup and the
     * auto-login or default-route decision run only the first time this fragment instance creates
     * its view.
     */
    private View rootView;
    /**
     * View fields are filled by initViews from resource names and are told apart by identity in
     * onClick.
     */
    private LinearLayout accountLayout;
    private LinearLayout wxLayout;
    private RelativeLayout phoneLayout;
    private TextView gameServerText;
    private TextView privacyText;
    private LinearLayout loginLayout;
    private LinearLayout agreementLayout;
    private ImageView checkImage;
    private TextView historyText;
    private TextView switchUserText;
    private ImageView ageLevelImage;

    /**
     * Reset to false in initViews and changed only by toggleAgreement; the account, phone and
     * WeChat branches of onClick all test it first.
     */
    private boolean agreed; // 是否同意用户协议和隐私政策
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable; // 未勾选时的图标

    private LinearLayout welcomeLayout;
    private TextView hintText;
    private static int welcomeDelay = 2000;
    /**
     * Visible only while the welcome banner is up; pressing it cancels the pending login.
     */
    private Button cancelAutoLoginButton;

    /**
     * Set by showWelcomeAndLogin and never cleared here. navigateToDefaultLogin reads it so that
     * an account-only setup with a session goes to account login instead of registration.
     */
    private boolean welcomeShown; // 标志位，表示是否显示欢迎页面
    /**
     * Set by the cancel button, the switch-user link and onDestroyView. The delayed login
     * runnables check it before acting, and onResume restores the option list while it is set.
     */
    private boolean autoLoginCancelled; // 标志位，表示是否已取消自动登录

    // 微信相关的变量
    private IWXAPI wxApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Refreshed before the rootView check, so clicks and switches reach the current host even
        // when the cached view is reused.
        loginActivity = (LoginActivity) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_login_choose", "layout"), container, false);
            initViews(rootView);
            // isLoginTypeEnabled returns false for a missing config, list or empty list, so with
            // no config all three entries end up hidden.
            if (!isLoginTypeEnabled("account")) {
                accountLayout.setVisibility(View.GONE); // 不显示账号登录
            }
            // The phone entry stays when either phone_oneclick or phone_code is listed; a list of
            // just [phone_code] keeps it.
            if (!isLoginTypeEnabled("phone_oneclick")&&!isLoginTypeEnabled("phone_code")) {
                phoneLayout.setVisibility(View.GONE); // 不显示手机号登录
            }
            // WeChat needs both the wechat type and a non-empty app id from the activity.
            if (!isLoginTypeEnabled("wechat") || TextUtils.isEmpty(loginActivity.getWxAppId())) {
                wxLayout.setVisibility(View.GONE); // 不显示微信登录
            }
            // 初始化微信 SDK
            if (!TextUtils.isEmpty(loginActivity.getWxAppId())) {
                // The API object is created whenever an app id exists, even if the WeChat entry is
                // hidden; onClick sends an auth request only when wxApi is non-null.
                wxApi = WXAPIFactory.createWXAPI(getActivity(), loginActivity.getWxAppId(), false);
                wxApi.registerApp(loginActivity.getWxAppId());
            }

            // Loads the stored user into SessionManager.currentSession before the checks below
            // read it.
            SessionManager.autoLoadUser(getActivity().getApplicationContext());
            if (SessionManager.currentSession != null) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "KKKCoreSession.mSession != null " + SessionManager.currentSession);
                // Token auto-login needs a nonzero sessionId, a non-empty access_token and
                // autoLoginFlag false. When taken, both the default-route logic and the entry
                // tracking event below are skipped.
                if (SessionManager.currentSession.sessionId != 0 && !TextUtils.isEmpty(SessionManager.currentSession.access_token) && !SessionManager.autoLoginFlag) {
                    showWelcomeAndLogin(0);
                    return rootView;
                }
            }

            // navigateToDefaultLogin returns true when it redirected to a single configured
            // method, so tracking event 20101 fires only when this choice screen stays in use.
            if (!navigateToDefaultLogin()) {
                // 进入登录界面埋点
                EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20101);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a cancel, each resume restores the option layout and recomputes the history links
        // instead of leaving the welcome banner state.
        if (autoLoginCancelled) {
            showLoginOptions();
        }
    }

    private void initViews(View view) {
        // On API 21 and later, content is drawn behind a transparent status bar. The welcome
        // banner's top margin set below pushes it down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 以上直接操作 window
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        accountLayout = (LinearLayout) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_ll_account_login", "id"));
        phoneLayout = (RelativeLayout) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_rl_phone_login", "id"));
        wxLayout = (LinearLayout) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_ll_wx_login", "id"));
        gameServerText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_game_server", "id"));
        privacyText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_game_private", "id"));
        hintText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_login_hint", "id"));
        welcomeLayout = (LinearLayout) view.findViewById(K3ResUtils.getViewId(getActivity(), "ll_tv_login_hint", "id"));
        // The cast requires welcomeLayout to sit in a RelativeLayout; its top margin becomes the
        // pixel height from getStatusBarHeight.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) welcomeLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(getActivity()), 0, 0);
        welcomeLayout.setLayoutParams(layoutParams);

        switchUserText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "tv_go_switch_user", "id"));
        cancelAutoLoginButton = (Button) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_btn_cancel_auto_login", "id"));
        loginLayout = (LinearLayout) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_ll_login", "id"));
        agreementLayout = (LinearLayout) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_ll_xieyi", "id"));
        if (MetaDataUtil.getCopyRightFlag(getActivity())) {
            TextView textView1 = new TextView(getActivity());
            textView1.setText("。");
            textView1.setTextColor(Color.parseColor("#bfbfbf"));
            agreementLayout.addView(textView1);
        }

        checkImage = (ImageView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_check", "id"));
        historyText = (TextView) view.findViewById(K3ResUtils.getViewId(getActivity(), "tv_go_login_history", "id"));
        ageLevelImage = (ImageView) view.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_age_level", "id"));

        // Both check icons are loaded once here and swapped by toggleAgreement.
        checkedDrawable = getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_icon_checked", "drawable"));
        uncheckedDrawable = getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_icon_check", "drawable"));

        // Every fresh inflation starts unchecked, so the user must tick the box before any login
        // entry works.
        checkImage.setImageDrawable(uncheckedDrawable);
        agreed = false;

        if (MetaDataUtil.getCopyRightFlag(getActivity())) {
            ageLevelImage.getLayoutParams().width = K3DensityUtils.getPixelsFromDp(getContext(), 40);
            ageLevelImage.getLayoutParams().height = K3DensityUtils.getPixelsFromDp(getContext(), 50);
        }

        // 年龄显示图像处理
        if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            // Only ratings 8, 12 and 16 have a badge drawable. Any other value, or a missing
            // config or helpCfg, hides the image. showLoginOptions repeats the same three-value
            // test when it restores the badge.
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

        // 设置点击事件
        accountLayout.setOnClickListener(this);
        // All of these route to onClick. historyText gets its listener later, in
        // refreshHistoryEntry, and only when saved users exist.
        phoneLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        gameServerText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        cancelAutoLoginButton.setOnClickListener(this);
        switchUserText.setOnClickListener(this);
        // Banner and cancel button start hidden; showWelcomeAndLogin reveals them and
        // showLoginOptions hides them again.
        welcomeLayout.setVisibility(View.GONE);
        cancelAutoLoginButton.setVisibility(View.GONE);

        // A long press only reports a missing key when phone_oneclick is enabled. Returning false
        // leaves the long press unconsumed, so onClick still runs for the same press.
        phoneLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isLoginTypeEnabled("phone_oneclick")) {
                    if (TextUtils.isEmpty(loginActivity.getAliKey())){
                        K3ToastUtils.showLong(getActivity(), "未配置ali key");
                    }
                }
                return false;
            }
        });

        ageLevelImage.setOnClickListener(this);

        // Sets history and switch-user visibility from saved users before onCreateView decides on
        // auto-login.
        refreshHistoryEntry();
    }


    /**
     * @param autoLoginType 0 token登陆 1 账号密码登陆
     */
    public void showWelcomeAndLogin(int autoLoginType) {
        // Records that the banner was shown, then picks the greeting: the stored user's display
        // name, else the session userName, else a bare greeting.
        welcomeShown = true;
        // The lookup uses the session's userName, so callers must have a currentSession set before
        // calling.
        UserInfo2 userInfo2 = UserStorage.getUser(getActivity(), SessionManager.currentSession.userName);
        if (userInfo2 != null) {
            String displayName = getDisplayName(userInfo2);
            if (MetaDataUtil.getCopyRightFlag(getActivity())) {
                hintText.setText("欢迎回来，" + displayName + "。");
            } else {
                hintText.setText("欢迎回来，" + displayName);
            }
        } else if (SessionManager.currentSession != null) {
            if (MetaDataUtil.getCopyRightFlag(getActivity())) {
                hintText.setText("欢迎回来，" + SessionManager.currentSession.userName + "。");
            } else {
                hintText.setText("欢迎回来，" + SessionManager.currentSession.userName);
            }
        } else {
            hintText.setText("欢迎回来");
        }
        // Hides every login control, the history link and the badge while the banner and cancel
        // button are visible; showLoginOptions reverses each of these.
        historyText.setVisibility(View.GONE);
        welcomeLayout.setVisibility(View.VISIBLE);
        cancelAutoLoginButton.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        agreementLayout.setVisibility(View.GONE);
        ageLevelImage.setVisibility(View.GONE);

        if (MetaDataUtil.getCopyRightFlag(getActivity())) {
            welcomeDelay = 4000;
        }
        // Type 0 sends uid and access_token; any other value sends username and password. Both
        // paths call startLogin after welcomeDelay, with 0 or 1 as the first argument.
        if (autoLoginType == 0) {
            K3MainThreadExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoLoginCancelled) return; // 如果已经取消了自动登录，直接返回

                    welcomeLayout.setVisibility(View.GONE);
                    cancelAutoLoginButton.setVisibility(View.GONE);
                    // Built when the runnable fires, so it reflects the session after the delay,
                    // and a null session sends empty strings. For sessionId 123, uid becomes the
                    // string "123".
                    JSONObject parameters = new JSONObject();
                    try {
                        if (SessionManager.currentSession != null) {
                            parameters.put("uid", SessionManager.currentSession.sessionId + "");
                            parameters.put("access_token", SessionManager.currentSession.access_token);
                        } else {
                            parameters.put("uid", "");
                            parameters.put("access_token", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A first argument of 0 pairs with the uid and access_token parameters built
                    // above.
                    loginActivity.startLogin(0, 0, parameters);
                }
            }, welcomeDelay);
        } else {
            K3MainThreadExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoLoginCancelled) return; // 如果已经取消了自动登录，直接返回

                    welcomeLayout.setVisibility(View.GONE);
                    cancelAutoLoginButton.setVisibility(View.GONE);
                    JSONObject parameters = new JSONObject();
                    try {
                        if (SessionManager.currentSession != null) {
                            parameters.put("username", SessionManager.currentSession.userName);
                            parameters.put("password", SessionManager.currentSession.password);
                        } else {
                            parameters.put("username", "");
                            parameters.put("password", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A first argument of 1 pairs with the username and password parameters.
                    loginActivity.startLogin(1, 0, parameters);
                }
            }, welcomeDelay);
        }
    }

    public void showLoginOptions() {
        // Posts the restore to the main thread through K3MainThreadExecutor and null-checks each
        // view field, since this public method may run when they are unset.
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (welcomeLayout != null) {
                    welcomeLayout.setVisibility(View.GONE);
                }
                if (cancelAutoLoginButton != null) {
                    cancelAutoLoginButton.setVisibility(View.GONE);
                }
                if (loginLayout != null) {
                    loginLayout.setVisibility(View.VISIBLE);
                }
                if (agreementLayout != null) {
                    agreementLayout.setVisibility(View.VISIBLE);
                }

                // The badge comes back only for ratings 8, 12 or 16, the same set for which
                // initViews assigns a drawable.
                if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().helpCfg != null && (KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 8 || KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 12 || KKKCoreManager.getInstance().getInitKKK().helpCfg.ageLevel == 16)) {
                    if (ageLevelImage != null) {
                        ageLevelImage.setVisibility(View.VISIBLE);
                    }
                }

                // Saved users may have changed since the last check, so the history links are
                // recomputed.
                refreshHistoryEntry();
            }
        });
    }

    private void refreshHistoryEntry() {
        // Both links show only when UserStorage returns at least one user; a null or empty list
        // hides both. The history link's listener, label and underline are set here rather than in
        // initViews.
        ArrayList<UserInfo2> users = UserStorage.loadUsers(getContext(), false);
        if (users == null || users.size() == 0) {
            if (historyText != null) {
                historyText.setVisibility(View.GONE);
            }
            if (switchUserText != null) {
                switchUserText.setVisibility(View.GONE);
            }
        } else {
            if (historyText != null) {
                historyText.setVisibility(View.VISIBLE);
                historyText.setOnClickListener(this);
                historyText.setText("最近登录账号");
                historyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            if (switchUserText != null) {
                switchUserText.setVisibility(View.VISIBLE);
            }
        }
    }

    public static String getDisplayName(UserInfo2 userInfo) {
        // loginMode 2 or 3 prefers phone, and every other mode prefers nickName. Both fall back to
        // userName when the preferred field is empty; for example, mode 2 with an empty phone
        // returns userName.
        if (userInfo.loginMode == 2 || userInfo.loginMode == 3) {
            if (!TextUtils.isEmpty(userInfo.phone)) {
                return userInfo.phone;
            } else {
                return userInfo.userName;
            }
        } else {
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                return userInfo.nickName;
            } else {
                return userInfo.userName;
            }
        }
    }

    public boolean navigateToDefaultLogin() {
        // Returns true when it has routed to another screen, false when the choice screen should
        // stay. An autoLoginFlag that is set makes it return false before any config check.
        if (SessionManager.autoLoginFlag) {
            return false;
        }

        // Account-only: with a session and a shown welcome it opens account login, otherwise
        // registration.
        if (isAccountOnly()) {
            if (SessionManager.currentSession != null && welcomeShown) {
                switchToAccountLogin();
            } else {
                switchToRegister();
            }
            return true;
        } else if (isPhoneOneClickAvailable()) {
            if (!PhoneAuthLogin.privacyEnabled) {
                // 不支持认证登录埋点
                EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20407);
            }

            // One-click starts after 1500 ms only when the auth helper exists and both
            // privacyEnabled and checkboxEnabled are true; otherwise the phone screen opens at
            // once. Event 20407 has already fired above when privacyEnabled is false.
            if (PhoneAuthLogin.getAuthHelper() != null && PhoneAuthLogin.privacyEnabled && PhoneAuthLogin.checkboxEnabled) {
                K3MainThreadExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAliLogin();
                    }
                }, 1500);
            } else {
                switchToPhoneLogin();
            }
            return true;
        } else if (isPhoneCodeOnly()) {
            switchToPhoneLogin();
            return true;
        }
        // Other lists, such as [account, wechat], reach here and keep the choice screen.
        return false;
    }

    private boolean isLoginTypeEnabled(String loginType) {
        // A null config, null list or empty list all count as disabled; otherwise the result is an
        // exact-string contains test.
        if (KKKCoreManager.getInstance().getInitKKK() == null) {
            return false;
        }
        if (KKKCoreManager.getInstance().getInitKKK().loginTypes == null) {
            return false;
        }
        if (KKKCoreManager.getInstance().getInitKKK().loginTypes.size() == 0) {
            return false;
        }
        return KKKCoreManager.getInstance().getInitKKK().loginTypes.contains(loginType);
    }

    public boolean isAccountOnly() {
        // True only for a list of exactly one element equal to "account"; [account, wechat] gives
        // false.
        if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().loginTypes != null && KKKCoreManager.getInstance().getInitKKK().loginTypes.size() == 1) {
            if (TextUtils.equals(KKKCoreManager.getInstance().getInitKKK().loginTypes.get(0), "account")) {
                return true;
            }
        }
        return false;
    }

    public boolean isPhoneCodeOnly() {
        // True only for the single-element list ["phone_code"]; any longer list gives false.
        if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().loginTypes != null && KKKCoreManager.getInstance().getInitKKK().loginTypes.size() == 1) {
            if (TextUtils.equals(KKKCoreManager.getInstance().getInitKKK().loginTypes.get(0), "phone_code")) {
                return true;
            }
        }
        return false;
    }

    public boolean isPhoneOneClickAvailable() {
        // True for [phone_oneclick] alone, or for a two-element list holding phone_oneclick and
        // phone_code in either order. [phone_oneclick, wechat] and any list of three or more give
        // false.
        if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().loginTypes != null && KKKCoreManager.getInstance().getInitKKK().loginTypes.size() == 1) {
            if (TextUtils.equals(KKKCoreManager.getInstance().getInitKKK().loginTypes.get(0), "phone_oneclick")) {
                return true;
            }
        } else if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().loginTypes != null && KKKCoreManager.getInstance().getInitKKK().loginTypes.size() == 2) {
            boolean containsPhoneOneClick = false;
            boolean containsPhoneCode = false;

            // With exactly two elements, both flags must end up true. A duplicate such as
            // [phone_oneclick, phone_oneclick] leaves containsPhoneCode false.
            for (String loginType : KKKCoreManager.getInstance().getInitKKK().loginTypes) {
                if (TextUtils.equals(loginType, "phone_oneclick")) {
                    containsPhoneOneClick = true;
                } else if (TextUtils.equals(loginType, "phone_code")) {
                    containsPhoneCode = true;
                }
            }

            if (containsPhoneOneClick && containsPhoneCode) {
                return true;
            }
        }
        return false;
    }

    private void toggleAgreement() {
        // Flips agreed and swaps the icon together, so the visible box always matches the flag the
        // login branches test.
        if (agreed) {
            agreed = false;
            checkImage.setImageDrawable(uncheckedDrawable);
        } else {
            agreed = true;
            checkImage.setImageDrawable(checkedDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountLayout) {
            // Same gate as the phone and WeChat branches: an unchecked box gives a toast and no
            // tracking event.
            if (!agreed) {
                K3ToastUtils.showCenter(getActivity(), "请先阅读并同意游戏用户服务协议和隐私政策");
                return; // 如果未勾选同意框，直接返回，不执行登录操作
            }

            // 进入账号登录事件埋点
            EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20102);
            switchToAccountLogin(); // 跳转到账号登录界面
        } else if (v == phoneLayout) {
            if (!agreed) {
                K3ToastUtils.showCenter(getActivity(), "请先阅读并同意游戏用户服务协议和隐私政策");
                return; // 如果未勾选同意框，直接返回，不执行登录操作
            }

            // 进入手机登录埋点
            EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20103);

            if (!PhoneAuthLogin.privacyEnabled) {
                // 不支持认证登录埋点
                EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20407);
            }

            // Unlike navigateToDefaultLogin, a tap starts one-click at once with no 1500 ms delay;
            // the fallback is the same phone screen.
            if (PhoneAuthLogin.getAuthHelper() != null && PhoneAuthLogin.privacyEnabled && PhoneAuthLogin.checkboxEnabled) {
                startAliLogin();
            } else {
                switchToPhoneLogin();
            }
        } else if (v == wxLayout) {
            if (!agreed) {
                K3ToastUtils.showCenter(getActivity(), "请先阅读并同意游戏用户服务协议和隐私政策");
                return; // 如果未勾选同意框，直接返回，不执行登录操作
            }

            // Checks for the WeChat client package before building the request; a missing client
            // stops here without the tracking event.
            if (!K3FileHelper.isPackageInstalled(getActivity(), "com.tencent.mm")) {
                K3ToastUtils.showCenter(getActivity(), "未安装微信客户端，请安装后再登录");
                return;
            }

            // 微信登录逻辑
            if (wxApi != null) {
                // The auth request carries these four scopes and a fixed state string, and no
                // result is handled in this fragment. Event 20104 fires even when wxApi is null
                // and no request was sent.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                req.state = "none";
                wxApi.sendReq(req);
            }

            // 进入微信登录事件埋点
            EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20104);
        } else if (v == gameServerText) {
            // All three document links test helpCfg.privacyUrl because openWebDocument builds
            // every page from that one base address; only the fw_doc_type value differs.
            if (KKKCoreManager.getInstance().getInitKKK() == null || KKKCoreManager.getInstance().getInitKKK().helpCfg == null || TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl)) {
                K3ToastUtils.showCenter(getActivity(), "地址为空");
                return;
            }

            openWebDocument("&fw_doc_type=xieyi");
        } else if (v == privacyText) {
            if (KKKCoreManager.getInstance().getInitKKK() == null || KKKCoreManager.getInstance().getInitKKK().helpCfg == null || TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl)) {
                K3ToastUtils.showCenter(getActivity(), "地址为空");
                return;
            }

            openWebDocument("&fw_doc_type=yinsi");
        } else if (v == ageLevelImage) {
            if (KKKCoreManager.getInstance().getInitKKK() == null || KKKCoreManager.getInstance().getInitKKK().helpCfg == null || TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl)) {
                K3ToastUtils.showCenter(getActivity(), "地址为空");
                return;
            }

            openWebDocument("&fw_doc_type=age");
        } else if (v == cancelAutoLoginButton) {
            // Setting the flag before restoring the options makes a pending welcome-login runnable
            // return without logging in.
            autoLoginCancelled = true;
            showLoginOptions();
        } else if (v == checkImage) {
            toggleAgreement();
        } else if (v == historyText) {
            // 切换到历史账号界面
            if (loginActivity != null) {
                // Unlike switchUserText, this opens the switch-account screen without cancelling a
                // pending automatic login.
                loginActivity.switchFragment("LoginSwitchAccount");
            }
        } else if (v == switchUserText) {
            //重置事件序列
            K3LogIDUtils.resetActionId();

            EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20308);
            // Besides resetting the action id sequence and firing 20308, this path marks
            // auto-login cancelled, so a pending welcome login is dropped.
            autoLoginCancelled = true;
            if (loginActivity != null) {
                loginActivity.switchFragment("LoginSwitchAccount");
            }
        }
    }

    // 打开用户协议、个人信息等网页
    private void openWebDocument(String type) {
        // Repeats the callers' null and empty checks, so a call without a privacyUrl silently does
        // nothing.
        if (KKKCoreManager.getInstance().getInitKKK() != null && KKKCoreManager.getInstance().getInitKKK().helpCfg != null && !TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl)) {
            // `privacyUrl` must already carry a query string, since every part is appended with "&". A
            // `privacyUrl` ending "?gid=5" with type "&fw_doc_type=yinsi" and no extra keys gives
            // "...?gid=5&fw_doc_type=yinsi&os=1".
            String url = KKKCoreManager.getInstance().getInitKKK().helpCfg.privacyUrl + type;

            // auth_key and sdk_key come from MetaDataUtil and are appended as is, each only when
            // non-empty.
            String auth_key = MetaDataUtil.getPermissionList(getActivity());
            if (!TextUtils.isEmpty(auth_key)) {
                url = url + "&auth_key=" + auth_key;
            }

            String sdk_key = MetaDataUtil.getSDKList(getActivity());
            if (!TextUtils.isEmpty(sdk_key)) {
                url = url + "&sdk_key=" + sdk_key;
            }
            url = url + "&os=1";

            K3WebWithOutX5Activity.start(getActivity(), url);
        }
    }

    public void switchToRegister() {
        // Each switchTo method asks the host to swap fragments by name and does nothing without a
        // host.
        if (loginActivity != null) {
            loginActivity.switchFragment("Register");
        }
    }

    public void switchToAccountLogin() {
        if (loginActivity != null) {
            loginActivity.switchFragment("LoginAccount");
        }
    }

    public void switchToPhoneLogin() {
        if (loginActivity != null) {
            loginActivity.switchFragment("LoginPhone");
        }
    }

    // 跳转到一键登录，超时未回调则改用手机号登录
    public void startAliLogin() {
        // Shows the loading overlay and starts PhoneAuthLogin, then checks the activity's
        // isGetAliLoginCallback after 5000 ms.
        if (loginActivity != null) {
            // 用户点击一键登录，显示加载页面
            loginActivity.showLoading();
        }
        PhoneAuthLogin.startLogin(getActivity());

        K3MainThreadExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if isGetAliLoginCallback is true by then. Otherwise the runnable
                // hides loading, sets isGetAliLoginTimeout, fires 20407 and falls back to the
                // phone screen.
                if (loginActivity != null && !loginActivity.isGetAliLoginCallback) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "未收到阿里登录回调，说明功能加载异常，跳转手机号登录");
                    loginActivity.hideLoading();
                    loginActivity.isGetAliLoginTimeout = true;
                    // 不支持认证登录埋点
                    EventTrackManager.getInstance().invokeTrackEvent(getActivity(), 2, 20407);
                    switchToPhoneLogin();
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending login runnables posted by showWelcomeAndLogin then return early. Because the
        // flag is never reset and rootView is kept, a recreated view shows the options on resume.
        autoLoginCancelled = true;
    }

    // 用于获取状态栏的高度
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension in pixels; initViews uses it as the
        // welcome banner's top margin.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
