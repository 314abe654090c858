/*
 * Drives the one-tap phone-number login SDK in two steps: initAliAuthSdk creates the shared
 * helper, registers the token listener, applies the auth page style and click tracking, and starts
 * a pre-login; getLoginToken then adds two custom text views and requests a token. Token results
 * close the auth page and go to the static callback. Clicks on the custom views send message codes
 * to the stored Handler and close the page. All state is static, so each init call replaces the
 * helper, handler and screen size used by later calls.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * 阿里云SDK使用方法 1、调用initAliAuthSdk() 2、getLoginToken()
 */
public class AliAuthUtils {
    /**
     * Returns null until initAliAuthSdk has run; getLoginToken and the view setup rely on it.
     */
    public static PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        return phoneNumberAuthHelper;
    }

    private static PhoneNumberAuthHelper phoneNumberAuthHelper;

    /**
     * Receives token results only if set before they arrive; each setCallback replaces the
     * previous one.
     */
    private static AliAuthCallback callback;

    public static void setCallback(AliAuthCallback callback) {
        AliAuthUtils.callback = callback;
    }

    /**
     * 屏幕宽度
     */
    private static int mScreenWidth;
    /**
     * 屏幕高度
     */
    private static int mScreenHeight;

    public static boolean initOK = true;

    public static boolean getPhoneOK = true;

    public static boolean getTokenOK = true;

    /**
     * getLoginToken sets this to 1 as soon as the token request is issued, before any result comes
     * back.
     */
    public static int aliStatus = 0; // 0-idle, 1-ing, 2-ok

    public static void initAliAuthSdk(Context context, Handler handler, String authSdkInfo) {
        // Passing 0 for both sizes makes getMarginTopPX treat the screen height as unknown and use
        // the default margin.
        initAliAuthSdk(context, handler, 0, 0, authSdkInfo);
    }

    /**
     * @param context       Activity
     * @param handler       返回上层
     * @param screenWidth   屏幕宽度
     * @param screenHeight  屏幕高度
     * @param authSdkInfo   SDK密钥
     */
    public static void initAliAuthSdk(Context context, Handler handler,
                                      int screenWidth, int screenHeight, String authSdkInfo) {
        // Screen height feeds getMarginTopPX. The handler is read later by the custom view click
        // handlers.
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mHandler = handler;
        //初始化SDK授权，获取AuthHelper对象
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogKKK.d(LogMode.LOGIN_REGISTER, "onTokenSuccess");
                // Both result paths close the auth page before forwarding, so the callback runs
                // with the page already closed.
                getPhoneNumberAuthHelper().quitAuthActivity();
                if (callback != null) {
                    callback.onTokenSuccess(s);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogKKK.d(LogMode.LOGIN_REGISTER, "onTokenFailed == " + s);
                getPhoneNumberAuthHelper().quitAuthActivity();
                if (callback != null) {
                    callback.onTokenFailed(s);
                }
            }
        });
        // An empty key string skips setAuthSDKInfo and leaves the helper as the SDK created it.
        if (!TextUtils.isEmpty(authSdkInfo)) {
            phoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);
        }
        phoneNumberAuthHelper.setDebugMode(true);
        //配置授权页面参数
        phoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyState(true)//设置隐私条款协议默认选中
                .setCheckboxHidden(false)//显示协议选择框
                .setNavColor(Color.BLACK)
                .setLogoImgPath("authsdk_kkk_login_logo")
                .setLogoHeight(80)
                .setLogoWidth(80)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("authsdk_kkk_login_bg")
                .setSwitchAccHidden(true)
                .setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                .create());
        phoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject object) {
                // Only this one code is tracked; every other click code is ignored.
                if ("700002".equals(code)) {
                    EventTrackManager.getInstance().invokeTrackEvent(context, 2, 20402);
                }
            }
        });
        // Pre-login uses a timeout of 5, and both listener methods are empty, so its outcome is
        // not acted on.
        phoneNumberAuthHelper.preLogin(5, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {

            }

            @Override
            public void onTokenFailed(String s, String s1) {

            }
        });
    }


    /**
     * When null, clicks on the custom views only close the auth page.
     */
    static Handler mHandler;

    /**
     * Places a text view at the top left, 30dp from the left edge and getMarginTopPX from the top;
     * a click posts message 2003 and then closes the auth page.
     */
    private static void initSwitchOtherPhoneView(Context context) {
        TextView mSwitchOtherPhoneView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(dp2px(context, 30), getMarginTopPX(context), 0, 0);
        mSwitchOtherPhoneView.setText("更换手机号码登录");
        mSwitchOtherPhoneView.setTextColor(Color.parseColor("#ff912a"));
        mSwitchOtherPhoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSwitchOtherPhoneView.setLayoutParams(layoutParams);
        getPhoneNumberAuthHelper().addAuthRegistViewConfig("kkk_my_tv_1", new AuthRegisterViewConfig.Builder()
                .setView(mSwitchOtherPhoneView)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(2003);
                        }
                        getPhoneNumberAuthHelper().quitAuthActivity();
                    }
                })
                .build());
    }

    /**
     * Mirrors initSwitchOtherPhoneView at the top right with a 30dp right margin; a click posts
     * message 2004 and then closes the page.
     */
    private static void initOtherLoginView(Context context) {
        TextView mSwitchOtherPhoneView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(0, getMarginTopPX(context), dp2px(context, 30), 0);
        mSwitchOtherPhoneView.setText("其他登录方式");
        mSwitchOtherPhoneView.setTextColor(Color.parseColor("#66c7ff"));
        mSwitchOtherPhoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSwitchOtherPhoneView.setLayoutParams(layoutParams);
        phoneNumberAuthHelper.addAuthRegistViewConfig("kkk_my_tv_2", new AuthRegisterViewConfig.Builder()
                .setView(mSwitchOtherPhoneView)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(2004);
                        }
                        getPhoneNumberAuthHelper().quitAuthActivity();
                    }
                })
                .build());

    }

    /**
     * Default top margin in dp for both custom views; getMarginTopPX converts it to pixels.
     */
    static int viewHeight = 329;

    //拉取登录掩码
    public static void getLoginToken(Context context) {
        // The custom views are registered before the token request so they are in place on the
        // auth page it opens; the result arrives later through the listener set in initAliAuthSdk.
        initSwitchOtherPhoneView(context);
        initOtherLoginView(context);
        getPhoneNumberAuthHelper().getLoginToken(5000);
        aliStatus = 1;
    }


    /**
     * At density 2.0 the default gives 329dp = 658px; with mScreenHeight 2340 (over 2000) it gives
     * 359dp = 718px.
     */
    private static int getMarginTopPX(Context context) {
        int marginTop = dp2px(context, viewHeight);
        if (mScreenHeight != 0 && mScreenHeight > 2000) {
            return dp2px(context, 359);
        }
        return marginTop;
    }

    //dp 下 ，px 的转换
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 30dp at density 2.75 is 82.5 + 0.5 = 83px. If reading the
        // density throws, the dp value is returned unscaled.
        float scale = 0.0f;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }

    /**
     * Implemented by the caller to receive the token listener's results.
     */
    public interface AliAuthCallback {
        /**
         * @param opToken 一键登录token
         */
        void onTokenSuccess(String opToken);

        /**
         * @param code 错误信息
         */
        void onTokenFailed(String code);


    }
}
