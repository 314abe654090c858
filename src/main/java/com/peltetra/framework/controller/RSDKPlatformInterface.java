/*
 * Abstract contract that a concrete platform class fills in, covering everything the game can ask
 * of it: init, login, pay, share, analytics, ads, push, the toolbar, social calls and customer
 * service. Most requests return nothing and report back through a listener passed with that call.
 * The info classes carry the game's data in. The on* lifecycle methods take the same parameters as
 * the Activity callbacks of the same names, so each of those callbacks has a counterpart here to
 * forward to.
 */
package com.peltetra.framework.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;

import java.util.ArrayList;

/**
 * What the game can ask of the RSDK platform.
 */
public abstract class RSDKPlatformInterface {

    /**
     * Answer to an ad request: a result string on success, or a code and a message on failure.
     */
    public interface AdListener {
        void onSuccess(String result);

        /**
         * The code arrives as a String, not an int.
         */
        void onFail(String code, String message);
    }

    /**
     * Answer telling whether an ad is available for the placement asked about.
     */
    public interface checkAdListener {
        void onCheckEnd(boolean hasAd);
    }

    /**
     * The keys and the private key are handed in here; the outcome arrives through initlistener,
     * not as a return value.
     */
    public abstract void init(Context context, String appKey, String appSecret, String privateKey, InitListener initlistener);

    /**
     * customData is passed along with the login request; the outcome, including anti-addiction and
     * account-switch results, arrives through loginlistener.
     */
    public abstract void login(String customData, LoginListener loginlistener);

    public abstract void exit(ExitListener exitListener);

    /**
     * Takes no listener, so any answer has to reach the game through a listener given earlier.
     */
    public abstract void antiAddictionQuery();

    public abstract void bindAccount(BindAccountListener bindAccountListener);

    /**
     * Takes no listener either; the account-switch callbacks are members of LoginListener.
     */
    public abstract void accountSwitch();

    /**
     * The order is described by productInfo; success, failure or cancel comes back through
     * payListener.
     */
    public abstract void pay(ProductInfo productInfo, PayListener payListener);

    public abstract void share(ShareInfo shareInfo, ShareListener sharelistener);

    public abstract void rgShare(ShareInfo shareInfo, ShareListener sharelistener);

    /**
     * The analytics calls all take an AnalyticsInfo and return nothing, with no listener, so the
     * game gets no confirmation from them.
     */
    public abstract void onlineAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void loginAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void registAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void payAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void updateAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void tutorialAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void tutorialStepAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void customAnalytics(AnalyticsInfo analyticsInfo);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onDestory();

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract void isAdCapped(String params, AdListener listener);

    public abstract void showAd(String params, AdListener listener);

    public abstract void checkHasAd(String placement, checkAdListener listener);

    /**
     * Unlike most calls, this returns its answer directly, as a String, and needs an Activity.
     */
    public abstract String getCurrencyInfo(Activity activity);

    public abstract void setGameUserInfo(GameUserInfo gameUserInfo);

    public abstract void startPush(PushListener pushListener);

    public abstract void closePush();

    public abstract void setAlias(String alias);

    public abstract void delAlias(String alias);

    public abstract void setTags(ArrayList<String> tags);

    public abstract void delTags(ArrayList<String> tags);

    public abstract void hideToolBar();

    /**
     * place is an int; its meaning is up to the implementation.
     */
    public abstract void showToolBar(int place);

    public abstract void invite(String inviteInfo, InviteListener inviteListener);

    public abstract void getFriendsInfo(GetFriendsInfoListener getFriendsInfoListener);

    public abstract void getMyInfo(GetMyInfoListener getMyInfoListener);

    public abstract void showCustomerService(CustomerServiceInfo customerServiceInfo);

    /**
     * These two return ids directly rather than through a listener.
     */
    public abstract String getSubAppId();

    public abstract String getChannelAppId();

    /**
     * The debug setting is passed in at run time.
     */
    public abstract void setDebug(boolean isDebug);
}
