/*
 * Keeps one Huawei session per process: callback, player, the retry flag, the forum flag and the
 * order-check timer are static, so every instance shares them. The activity, the init guard and
 * the float-window and update helpers belong to the instance. init stores the callback first, then
 * starts the JosApps init, the forum init and the update check in that order. Each HMS task gets
 * separate success and failure listeners built around this channel. onActivityResult handles the
 * results of the sign-in, checkout and payment-fix screens.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.agconnect.config.AGConnectConfig;
import com.huawei.game.dev.gdp.android.sdk.api.init.PgsInit;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.FloatWindow;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.updatesdk.service.otaupdate.UpdateClient;

import org.json.JSONObject;

/**
 * Adapter from the common channel interface onto Huawei HMS (account, games, IAP). Login runs as a
 * chain: silent sign-in, the game player, the game-begin event, then the login is reported and
 * undelivered purchases are checked. A charge opens the IAP checkout; the purchase is sent to the
 * server for delivery and consumed once delivered, with timed order checks when no result comes.
 */
public class HuaweiChannel implements CommonInterface, IActivityCycle, IApplication {
    /**
     * Static, so getCallback and the static order paths can report without a channel reference;
     * each init replaces it.
     */
    private static ImplCallback callback;
    /**
     * Set through setPlayer once the game player is fetched; submitGameBegin reads it and needs it
     * non-null.
     */
    private static Player player;
    /**
     * True while a retry timer runs; startRetryTimer sets it and only setRetrying clears it.
     */
    private static boolean retrying;
    private static boolean forumInitialized;
    /**
     * Holds at most one pay-timeout timer: startOrderCheck cancels the previous one and onDestroy
     * cancels the current one.
     */
    private static CountDownTimer orderCheckTimer;

    Activity currentActivity;
    /**
     * Guards initAndLogin against a second JosApps init while one is running; only setInitializing
     * clears it.
     */
    boolean initializing;
    boolean antiAddictShowing;
    FloatWindow floatWindowManager;
    UpdateClient updateDialogHelper;

    static ImplCallback getCallback() {
        return callback;
    }

    @Override
    public String getChannelName() {
        return "huawei";
    }

    /** The fragments name no SDK version. */
    @Override
    public String getChannelVersion() {
        return "";
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        // AGConnect settings are overlaid from an AgConnectConfigStream built on the base context.
        AGConnectConfig.overlayWith(context, new AgConnectConfigStream(this, context));
    }

    @Override
    public void initGamesApi(Application application) {
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback implCallback) {
        currentActivity = activity;
        // The callback is stored before initAndLogin, because the listeners that start may report
        // through it.
        callback = implCallback;
        floatWindowManager = Games.getFloatWindow(activity);
        updateDialogHelper = new UpdateClient();
        // loginAfterInit false is handed to the init success listener, so this init does not ask
        // for a login itself.
        initAndLogin(this, activity, false);
        PgsInit.init(activity, new ForumInitCallback(this));
        updateDialogHelper.checkUpdate(activity, new UpdateCheckCallback(this, activity));
    }

    static void initAndLogin(HuaweiChannel channel, Activity activity, boolean loginAfterInit) {
        // A repeated call while initializing is dropped, so only the first call's loginAfterInit
        // flag takes effect.
        if (channel.initializing) {
            return;
        }
        setInitializing(channel, true);
        JosApps.init(activity, null)
                .addOnSuccessListener(new HuaweiInitSuccessListener(channel, activity, loginAfterInit))
                .addOnFailureListener(new HuaweiInitFailListener(channel, activity));
    }

    static void setInitializing(HuaweiChannel channel, boolean initializing) {
        channel.initializing = initializing;
    }

    @Override
    public void login(Activity activity) {
        currentActivity = activity;
        AccountAuthParams params = new AccountAuthParams();
        // Silent sign-in is tried first; the failure listener also receives the activity and the
        // same params.
        AccountAuthManager.getService(activity, params).silentSignIn()
                .addOnSuccessListener(new SilentSignInSuccessListener(this))
                .addOnFailureListener(new SilentSignInFailListener(this, activity, params));
    }

    static void reAuthorize(HuaweiChannel channel) {
        // Signs in again on the last recorded activity, which may differ from the caller's current
        // one.
        channel.login(channel.currentActivity);
    }

    void fetchGamePlayer() {
        Games.getGamePlayer(currentActivity)
                .addOnSuccessListener(new GamePlayerSuccessListener(this))
                .addOnFailureListener(new GamePlayerFailListener(this));
    }

    static void setPlayer(Player gamePlayer) {
        player = gamePlayer;
    }

    /** Login is reported once the game-begin event is in; then undelivered purchases are checked. */
    static void submitGameBegin(final HuaweiChannel channel) {
        // player must already be set; its player id identifies the game-begin event.
        Games.submitGameBegin(channel.currentActivity, player.getPlayerId())
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String traceId) {
                        Logger.d(LogMode.LOGIN_REGISTER, "submitGameBegin -> onSuccess. traceId=" + traceId);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("uid", player.getPlayerId());
                            // uid is the player id and tokenkey the player's access token, both
                            // for the server login check.
                            params.put("tokenkey", player.getAccessToken());
                            callback.onLoginSuccess(player.getPlayerId(), player.getDisplayName(), params, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onLoginFail(-1);
                            return;
                        }
                        // Only after the login is reported are purchases of type 0, then type 2,
                        // looked up.
                        checkOrders(channel.currentActivity, null);
                        checkSubs(channel.currentActivity);
                    }
                })
                .addOnFailureListener(new SubmitGameBeginFailListener(channel));
    }

    @Override
    public void reLogin(Activity activity) {
        // An account switch is just another silent sign-in, with no logout first.
        login(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        currentActivity = activity;
        Logger.d(LogMode.PAY, "huawei charge. productId=" + chargeInfo.getProductId() + ", orderId=" + chargeInfo.getOrderId());
        // The product id, price type and the game's order id go to the checkout.
        Iap.createPurchaseIntent(activity, chargeInfo.getProductId(), chargeInfo.getPriceType(), chargeInfo.getOrderId())
                .addOnSuccessListener(new PurchaseIntentListener(this, chargeInfo, activity))
                .addOnFailureListener(new HuaweiPayFailListener(this, activity));
    }

    /** Owned one-off purchases not yet delivered; timer is the retry timer that asked, or null. */
    static void checkOrders(Activity activity, CountDownTimer timer) {
        Iap.obtainOwnedPurchases(activity, 0)
                .addOnSuccessListener(new OwnedPurchasesListener(timer, activity))
                .addOnFailureListener(new CheckGoodsFailListener());
    }

    static void checkSubs(Activity activity) {
        // Asks with type 2 where checkOrders asks with 0, and no timer is involved.
        Iap.obtainOwnedPurchases(activity, 2)
                .addOnSuccessListener(new CheckSubSuccessListener())
                .addOnFailureListener(new CheckSubFailListener());
    }

    static void consumePurchase(Activity activity, String purchaseToken) {
        Iap.consumeOwnedPurchase(activity, purchaseToken)
                .addOnSuccessListener(new ReleaseOrderSuccessListener())
                .addOnFailureListener(new ReleaseOrderFailListener());
    }

    /** The 15-minute check for a purchase whose result never comes back; a new one replaces the old. */
    static void startOrderCheck(HuaweiChannel channel, Activity activity) {
        if (orderCheckTimer != null) {
            orderCheckTimer.cancel();
        }
        // 15 * 60 * 1000 = 900000 ms in 60000 ms ticks gives 15 ticks; start() returns the timer
        // so it can be cancelled later.
        orderCheckTimer = new PayTimeoutTimer(channel, 15 * 60 * 1000, 60 * 1000, activity).start();
    }

    /** After a failed delivery: checks again at 5, 15 and 35 seconds, one retry timer at a time. */
    static void startRetryTimer(Activity activity) {
        if (retrying) {
            return;
        }
        retrying = true;
        // 35000 ms in 1000 ms ticks gives 35 ticks; while retrying is true, later calls return at
        // once.
        new RetryCheckTimer(35 * 1000, 1000, activity).start();
    }

    static void setRetrying(boolean isRetrying) {
        retrying = isRetrying;
    }

    static void setForumInitialized(boolean initialized) {
        forumInitialized = initialized;
    }

    static boolean isForumInitialized() {
        return forumInitialized;
    }

    static void showToast(final Activity activity, final String msg) {
        // Posted to the UI thread so that task listeners running elsewhere can still show a toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toastInfo(activity, msg);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.d("huawei onActivityResult. requestCode=" + requestCode + ", resultCode=" + resultCode);
        switch (requestCode) {
            case 1000:
                // 登录页面
                if (resultCode == Activity.RESULT_OK) {
                    fetchGamePlayer();
                } else {
                    callback.onLoginFail(-1);
                }
                break;
            case 3000:
            case 3001:
                // 收银台页面
                String purchase = data == null ? null : data.getStringExtra(Iap.EXTRA_DATA);
                if (resultCode != Activity.RESULT_OK || purchase == null) {
                    Logger.d(LogMode.PAY, "huawei pay cancel. resultCode=" + resultCode);
                    // For example, resultCode RESULT_CANCELED gives onPayFinish(-1).
                    callback.onPayFinish(-1);
                    return;
                }
                try {
                    InAppPurchaseData purchaseData = new InAppPurchaseData(purchase);
                    JSONObject jsonObject = new JSONObject();
                    // The raw purchase string and its signature go to the server for checking and
                    // delivery.
                    jsonObject.put("data", purchase);
                    jsonObject.put("signature", data.getStringExtra(Iap.EXTRA_SIGNATURE));
                    // 3000 uses ConsumeCallback, which also gets the activity and the parsed
                    // purchase; 3001 uses SubChargeCallback, which gets no activity.
                    if (requestCode == 3000) {
                        callback.noticeOrderWithResult(jsonObject, new ConsumeCallback(this, activity, purchaseData));
                    } else {
                        callback.noticeOrderWithResult(jsonObject, new SubChargeCallback(this, purchaseData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unparsable purchase data or a JSON error gives -2, distinct from the -1 of a
                    // cancel.
                    callback.onPayFinish(-2);
                }
                break;
            case 4000:
                // 已解决支付问题，查询未发货订单
                if (resultCode == Activity.RESULT_OK) {
                    // No timer is passed here.
                    checkOrders(activity, null);
                } else {
                    callback.onPayFinish(-1);
                }
                break;
        }
    }

    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        // Always false, whatever age the server reports.
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    /** The person view is the HMS forum. */
    @Override
    public boolean showPersonView(Activity activity) {
        // The forum is opened on the UI thread; true tells the caller that a person view exists.
        activity.runOnUiThread(new OpenForumRunnable(activity));
        return true;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        // Before init floatWindowManager is null, and the call does nothing.
        if (floatWindowManager == null) {
            return;
        }
        if (isShow) {
            floatWindowManager.showFloatWindow();
        } else {
            floatWindowManager.hideFloatWindow();
        }
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // Role events only record the activity for later HMS calls; nothing is reported.
        currentActivity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        currentActivity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        currentActivity = activity;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Stops the 15-minute order check; the retry timer is not touched here.
        if (orderCheckTimer != null) {
            orderCheckTimer.cancel();
        }
    }
}
