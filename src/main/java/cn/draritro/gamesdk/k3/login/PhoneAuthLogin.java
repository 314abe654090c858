/*
 * Wraps PhoneNumberAuthHelper for one-tap phone-number login, with all state held in static
 * fields. init must run first. It stores the screen width and UI handler, and creates the helper
 * with a token listener that closes the auth screen and forwards the result to loginCallback. It
 * also sets the screen style, tracks one click code, and starts a pre-fetch whose result is
 * ignored. startLogin then adds two text views to the auth screen and requests a token. Tapping
 * either view sends message 2003 or 2004 to uiHandler and closes the screen.
 */
package cn.draritro.gamesdk.k3.login;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.track.EventTrackManager;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * 一键登录功能
 */

public class PhoneAuthLogin {

    /**
     * Set through setLoginCallback. While it is null, token results are only logged and the auth
     * screen is still closed.
     */
    private static LoginCallback2 loginCallback;
    private static PhoneNumberAuthHelper authHelper;
    private static int screenWidth;
    static Handler uiHandler;
    /**
     * Set to 1 by startLogin. No other code in this class changes it.
     */
    public static int authStage;
    public static boolean privacyEnabled = true;
    public static boolean checkboxEnabled = true;
    public static boolean switchAccountEnabled = true;
    /**
     * The base top margin for both custom views, in dp. getTopMargin uses 359 dp instead when the
     * screen is wider than 2000.
     */
    static int topMarginDp = 329;
    /**
     * Returns null until init has run.
     */
    public static PhoneNumberAuthHelper getAuthHelper() {
        return authHelper;
    }

    // kkk onLogin callback.
    public static void setLoginCallback(LoginCallback2 loginCallback) {
        PhoneAuthLogin.loginCallback = loginCallback;
    }

    /**
     * init
     *
     * @param context        context
     * @param uiHandler      current login handler
     * @param screenWidth    screen width, a larger top margin is used above 2000
     * @param sdkPackageInfo info passed to setAuthSDKInfo when not empty
     */
    public static void init(Context context, final Handler uiHandler, int logMode, int screenWidth, String sdkPackageInfo) {

        PhoneAuthLogin.screenWidth = screenWidth;
        PhoneAuthLogin.uiHandler = uiHandler;
        authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "onTokenSuccess == " + s);
                // The auth screen is closed before the callback on both success and failure, so
                // the callback always runs with the screen already gone.
                authHelper.quitAuthActivity();
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(s);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "onTokenFailed == " + s);
                authHelper.quitAuthActivity();
                if (loginCallback != null) {
                    loginCallback.onLoginFailed(s);
                }
            }
        });
        // The SDK info is passed on only when it is non-empty. Otherwise the helper keeps its own
        // setting.
        if (!TextUtils.isEmpty(sdkPackageInfo)) {
            authHelper.setAuthSDKInfo(sdkPackageInfo);
        }
        authHelper.setDebugMode(true);

        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setNavColor(-16777216)
                .setLogoImgPath("authsdk_kkk_login_logo")
                .setLogoHeight(80)
                .setLogoWidth(80)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("authsdk_kkk_login_bg") // 设置登录按钮图片
                .setSwitchAccHidden(true)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .create()
        );
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                // Only code "700002" sends a tracking event, with the arguments 2 and 20402. Every
                // other code is ignored.
                if ("700002".equals(code)) {
                    EventTrackManager.getInstance().invokeTrackEvent(context, 2, 20402);
                }
            }
        });
        // 预取号，结果不处理
        authHelper.preLogin(5, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {

            }

            @Override
            public void onTokenFailed(String s, String s1) {

            }
        });
    }

    /**
     * add switch phone number login view
     * set "tv" with new layout config in AuthRegisterViewConfig
     */
    private static void addSwitchLoginView(final Context context) {

        // Pinned to the top-left, with a 30 dp left margin and the shared top margin, so it lines
        // up with the right-aligned view added by addOtherLoginView.
        TextView tv1 = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mLayoutParams1.setMargins(dpToPx(context, 30.0F), getTopMargin(context), 0, 0);
        tv1.setText("更换手机号码登录");
        tv1.setTextColor(Color.parseColor("#ff912a"));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        tv1.setLayoutParams(mLayoutParams1);
        authHelper.addAuthRegistViewConfig("kkk_my_tv_1", new AuthRegisterViewConfig.Builder()
                .setView(tv1).setRootViewId(0)

                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // set phone login handler code : 2003
                        if (uiHandler != null) {
                            // The handler message is skipped when init got a null handler, but the
                            // auth screen is closed either way.
                            uiHandler.sendEmptyMessage(2003);
                        }
                        authHelper.quitAuthActivity();
                    }
                }).build());
    }

    /**
     * add other login view
     * set "tv" with new layout config in AuthRegisterViewConfig
     */
    private static void addOtherLoginView(final Context context) {

        // Mirrors the switch view on the right side: it is aligned to the parent's right edge with
        // a 30 dp right margin and the same top margin.
        TextView tv2 = new TextView(context);
        RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mLayoutParams2.setMargins(0, getTopMargin(context), dpToPx(context, 30.0F), 0);
        tv2.setText("其他登录方式");
        tv2.setTextColor(Color.parseColor("#66c7ff"));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        tv2.setLayoutParams(mLayoutParams2);

        authHelper.addAuthRegistViewConfig("kkk_my_tv_2", new AuthRegisterViewConfig.Builder()
                .setView(tv2).setRootViewId(0)

                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // set other login handler code : 2004
                        if (uiHandler != null) {
                            // Same pattern as the switch view, but with message 2004.
                            uiHandler.sendEmptyMessage(2004);
                        }
                        authHelper.quitAuthActivity();
                    }
                }).build());
    }

    /**
     * start one phone login.
     *
     */
    public static void startLogin(Context context) {

        // Uses authHelper, so init must have run first, or this throws a NullPointerException.
        // Both views are registered before the token request is made.
        addSwitchLoginView(context);
        addOtherLoginView(context);
        // 获取登录token
        authHelper.getLoginToken(5000);
        authStage = 1;
    }

    private static int getTopMargin(Context context) {
        // For example, at density 2.0, 329 dp becomes 658 px. With a screen width of 2160, 359 dp
        // is used instead, giving 718 px.
        int margDp = dpToPx(context, topMarginDp);
        if (screenWidth != 0 && screenWidth > 2000) { // larger screens use a larger top margin
            margDp = dpToPx(context, 359);
        }
        return margDp;
    }

    /**
     * Transform dp to px(system origin)
     */
    public static int dpToPx(Context context ,float dpValue){
        // Rounds by adding 0.5 before truncating: 30 dp at density 1.5 gives 45.5, which truncates
        // to 45. If the resources cannot be read, for example with a null context, it returns the
        // dp value unchanged.
        try {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            return (int)(dpValue*displayMetrics.density + 0.5f);
        } catch (Exception ex) {
            return (int) dpValue;
        }
    }

    /**
     * onLoginSuccess receives the token string unchanged, and onLoginFailed receives the raw
     * failure string.
     */
    public interface LoginCallback2 {

        void onLoginSuccess(String token);

        void onLoginFailed(String msg);
    }
}
