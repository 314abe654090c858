/*
 * Connects the host game to Huawei HMS for init, account login, in-app payment, the forum, the
 * float window and the game-end event. Each HMS call returns a task, and its outcome is handled by
 * the listener objects attached to it, which are built with this channel and, where needed, the
 * activity, charge info or timer. Login runs initHms, silent sign-in, fetchGamePlayer,
 * fetchPlayerExtraInfo and finishLogin. Pay runs isEnvReady, doCharge and createPurchaseIntent,
 * then onActivityResult sends the purchase to orderNoticeWithResult. The player, age status, forum
 * flag, retry flag and purchase timer are static and shared by every instance; the init flags and
 * float window belong to the instance.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.channel.ChannelBase;

import com.huawei.agconnect.config.AGConnectConfig;
import com.huawei.game.dev.gdp.android.sdk.api.init.PgsInit;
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
 * Huawei HMS channel (account, games, IAP). Login: silent sign-in, the game player, its real-name
 * facts, then the login is reported and undelivered purchases are checked. Pay: the IAP checks,
 * the product, the checkout; the purchase is sent to the server for delivery
 * (orderNoticeWithResult) and consumed once delivered, with timed order checks when no result comes.
 */
public class HmsChannel extends ChannelBase {

    /**
     * Set through saveGamePlayer; finishLogin reads its id, token and name, and onDestroy uses its
     * id for the end event.
     */
    private static Player gamePlayer;
    /** 1 adult, 0 minor, -1 unknown (not real-named) */
    private static int ageStatus = -1;
    /**
     * Written only through setForumReady and read through isForumReady.
     */
    private static boolean forumReady;
    /**
     * While true, scheduleChargeRetry returns at once, so only one 35-second retry timer runs; it
     * is cleared through setChargeRetrying.
     */
    private static boolean chargeRetrying;
    /**
     * The latest timer from startPurchase; it is cancelled when replaced and in onDestroy.
     */
    private static CountDownTimer purchaseTimer;

    /**
     * True from the moment initHms starts JosApps.init, so a second call only records the login
     * wish instead of starting init again.
     */
    boolean initializing;
    boolean initialized;
    /** A login asked for while init runs: it goes on when that init succeeds. */
    boolean loginAfterInit;
    /**
     * Null until init runs, so showFloatView returns false and hideFloatView does nothing before
     * then.
     */
    FloatWindow floatWindow;
    UpdateClient updateManager;

    @Override
    public String getChannelName() {
        return "huawei";
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        // This runs at attachBaseContext, before init, so the overlaid config is already in place
        // when init makes its HMS calls.
        AGConnectConfig.overlayWith(context, new AgConnectConfigStream(this, context));
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse callback) {
        super.init(activity, initInfo, callback);
        floatWindow = Games.getFloatWindow(activity);
        updateManager = new UpdateClient();
        // autoLogin is false here, so init on its own never starts a login.
        initHms(this, activity, false);
        // The update check starts at once; it does not wait for the HMS init to finish.
        updateManager.checkUpdate(activity, new UpdateCheckCallback(this, activity));
    }

    static void initHms(HmsChannel channel, Activity activity, boolean autoLogin) {
        // Init is already running: only the login wish is kept. Example: init() starts with false,
        // then login() arrives before it finishes, and loginAfterInit becomes true; because of |=,
        // a later false never clears a pending true.
        if (channel.initializing) {
            channel.loginAfterInit |= autoLogin;
            return;
        }
        // The flag is set before JosApps.init so that any call arriving while init runs sees it.
        setInitializing(channel, true);
        JosApps.init(activity, new AntiAddictionListener(channel))
                .addOnSuccessListener(new HmsInitSuccessListener(channel, activity, autoLogin))
                .addOnFailureListener(new HmsInitFailListener(channel, activity, autoLogin));
    }

    static void setInitializing(HmsChannel channel, boolean initializing) {
        channel.initializing = initializing;
    }

    static void setInitialized(HmsChannel channel, boolean initialized) {
        channel.initialized = initialized;
    }

    static void initForum(HmsChannel channel, Activity activity) {
        PgsInit.init(activity, new ForumInitCallback(channel));
    }

    static void setForumReady(boolean ready) {
        forumReady = ready;
    }

    static boolean isForumReady() {
        return forumReady;
    }

    /** Before init is done, init runs first and logs in after. */
    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        // Stored first because fetchGamePlayer and the later listeners read this.activity rather
        // than a parameter.
        this.activity = activity;
        // Not initialized: init runs with autoLogin true and this call ends, so the login itself
        // happens only after init.
        if (!initialized) {
            initHms(this, activity, true);
            return;
        }
        // The same params object goes to the failure listener, which gets the activity as well
        // when silent sign-in fails.
        AccountAuthParams params = new AccountAuthParams();
        AccountAuthManager.getService(activity, params).silentSignIn()
                .addOnSuccessListener(new SilentSignInSuccessListener(this))
                .addOnFailureListener(new SilentSignInFailListener(this, activity, params));
    }

    /**
     * Uses the activity field, so login or onActivityResult must have set it beforehand.
     */
    void fetchGamePlayer() {
        Games.getGamePlayer(activity)
                .addOnSuccessListener(new GamePlayerSuccessListener(this))
                .addOnFailureListener(new GamePlayerFailListener(this));
    }

    static void saveGamePlayer(Player player) {
        gamePlayer = player;
    }

    static void fetchPlayerExtraInfo(HmsChannel channel) {
        Games.getPlayerExtraInfo(channel.activity)
                .addOnSuccessListener(new PlayerExtraInfoSuccessListener(channel))
                .addOnFailureListener(new PlayerExtraInfoFailListener(channel));
    }

    static void setAgeStatus(int status) {
        ageStatus = status;
    }

    /**
     * Builds the login payload from the saved player: uid and tokenkey from gamePlayer, and
     * age_status, which is still -1 if the extra-info step never set it.
     */
    static void finishLogin(HmsChannel channel) {
        try {
            JSONObject params = new JSONObject();
            params.put("uid", gamePlayer.getPlayerId());
            params.put("tokenkey", gamePlayer.getAccessToken());
            params.put("age_status", ageStatus);
            ChannelLoginResult result = new ChannelLoginResult(params);
            result.userId = gamePlayer.getPlayerId();
            result.userName = gamePlayer.getDisplayName();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "huawei login success. playerId=" + result.userId);
            if (channel.callback != null) {
                channel.callback.onLogin(0, "渠道登录成功", result, null);
            }
        } catch (Exception e) {
            // Any failure while building the result is reported as -1 and returns, so the purchase
            // checks below are skipped.
            e.printStackTrace();
            if (channel.callback != null) {
                channel.callback.onLogin(-1, "渠道登录失败", null, null);
            }
            return;
        }
        // Only after a successful login: owned one-off purchases (type 0) are checked with no
        // timer, then type 2 purchases go to the subscription listeners.
        retryCharge(channel, channel.activity, null);
        Iap.obtainOwnedPurchases(channel.activity, 2)
                .addOnSuccessListener(new CheckSubSuccessListener(channel, channel.activity))
                .addOnFailureListener(new CheckSubFailListener(channel));
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject serverResp) {
        this.activity = activity;
        K3Logger.d(K3LogMode.PAY, "huawei pay. productId=" + chargeInfo.getProductId() + ", orderId=" + chargeInfo.getOrderId());
        // Pay stops here unless HMS reports the IAP environment ready; otherwise
        // IapUnsupportedFailListener handles it.
        Iap.isEnvReady(activity)
                .addOnSuccessListener(new IsEnvReadySuccessListener(this, activity, chargeInfo))
                .addOnFailureListener(new IapUnsupportedFailListener(this, activity));
    }

    static void doCharge(HmsChannel channel, Activity activity, KKKGameChargeInfo info) {
        // Looks up the product by id and price type before any checkout page is opened.
        Iap.obtainProductInfo(activity, info.getProductId(), info.getPriceType())
                .addOnSuccessListener(new ProductInfoSuccessListener(channel, info, activity))
                .addOnFailureListener(new ProductInfoFailListener(channel));
    }

    static void createPurchaseIntent(HmsChannel channel, Activity activity, KKKGameChargeInfo info) {
        // The order id is passed along with the product, so the purchase can be matched to the
        // game's order.
        Iap.createPurchaseIntent(activity, info.getProductId(), info.getPriceType(), info.getOrderId())
                .addOnSuccessListener(new PurchaseIntentSuccessListener(channel, info, activity))
                .addOnFailureListener(new PayFailListener(channel, activity));
    }

    /** The 15-minute check for a purchase whose result never comes back; a new one replaces the old. */
    static void startPurchase(HmsChannel channel, Activity activity) {
        // Cancelling first keeps only one purchase timer alive. Example: 15 * 60 * 1000 = 900000
        // ms in total with a 60000 ms tick, so there is one tick a minute for 15 minutes.
        if (purchaseTimer != null) {
            purchaseTimer.cancel();
        }
        purchaseTimer = new ChargeRetryTimer(channel, 15 * 60 * 1000, 60 * 1000, activity).start();
    }

    /** Owned one-off purchases not yet delivered; timer is the retry timer that asked, or null. */
    static void retryCharge(HmsChannel channel, Activity activity, CountDownTimer timer) {
        // Type 0 is the one-off purchase type; timer is handed to the listener so it can tell
        // which retry timer asked.
        Iap.obtainOwnedPurchases(activity, 0)
                .addOnSuccessListener(new CheckConsumptionSuccessListener(channel, activity, timer))
                .addOnFailureListener(new CheckGoodsFailListener(channel));
    }

    static void deliverPurchase(Activity activity, String purchaseToken) {
        // Consuming the purchase marks it delivered, so later owned-purchase queries no longer
        // return it.
        Iap.consumeOwnedPurchase(activity, purchaseToken)
                .addOnSuccessListener(new ReleaseOrderSuccessListener())
                .addOnFailureListener(new ReleaseOrderFailListener());
    }

    /** After a failed delivery: checks again at 5, 15 and 35 seconds, one retry timer at a time. */
    static void scheduleChargeRetry(HmsChannel channel, Activity activity) {
        if (chargeRetrying) {
            return;
        }
        // Set before the timer starts; 35 * 1000 = 35000 ms with a 1000 ms tick.
        chargeRetrying = true;
        new ChargeRetryCountDownTimer(channel, 35 * 1000, 1000, activity).start();
    }

    static void setChargeRetrying(boolean retrying) {
        chargeRetrying = retrying;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        K3Logger.d("huawei onActivityResult. requestCode=" + requestCode + ", resultCode=" + resultCode);
        // 1000 is the sign-in page, 3000 and 3001 are the checkout page (one-off and subscription
        // handlers), and 4000 is the page where a pay problem was resolved.
        switch (requestCode) {
            case 1000:
                // 登录页面
                if (resultCode == Activity.RESULT_OK) {
                    // A successful sign-in page carries on with the login chain at the game player
                    // step.
                    fetchGamePlayer();
                } else if (callback != null) {
                    callback.onLogin(-1, "渠道登录失败", null, null);
                }
                break;
            case 3000:
            case 3001:
                // 收银台页面
                String purchase = data == null ? null : data.getStringExtra(Iap.EXTRA_DATA);
                // A non-OK result, or an OK result without purchase data, is reported as a -1
                // cancel.
                if (resultCode != Activity.RESULT_OK || purchase == null) {
                    K3Logger.d(K3LogMode.PAY, "huawei pay cancel. resultCode=" + resultCode);
                    if (callback != null) {
                        callback.onPayFinish(-1, "取消支付");
                    }
                    return;
                }
                try {
                    // Parsing the purchase first means bad purchase JSON goes to the catch and is
                    // reported as -2 with a null message.
                    InAppPurchaseData purchaseData = new InAppPurchaseData(purchase);
                    JSONObject content = new JSONObject();
                    // The raw purchase JSON and its signature are sent together so the server can
                    // check the purchase.
                    content.put("data", purchase);
                    content.put("signature", data.getStringExtra(Iap.EXTRA_SIGNATURE));
                    // One-off purchases get a handler with the activity and purchase data;
                    // subscriptions get one with the purchase data only.
                    if (requestCode == 3000) {
                        callback.invokeFuseMethod(activity, "orderNoticeWithResult", content, new ChargeCallbackHandler(this, activity, purchaseData));
                    } else {
                        callback.invokeFuseMethod(activity, "orderNoticeWithResult", content, new SubChargeCallbackHandler(this, purchaseData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onPayFinish(-2, null);
                }
                break;
            case 4000:
                // 已解决支付问题，查询未发货订单
                if (resultCode == Activity.RESULT_OK) {
                    // The user fixed the pay problem, so undelivered one-off purchases are looked
                    // up again.
                    retryCharge(this, activity, null);
                } else if (callback != null) {
                    callback.onPayFinish(-1, "取消支付");
                }
                break;
        }
    }

    @Override
    public void openForum(Activity activity) {
        // Posted to the UI thread, so openForum may be called from any thread.
        activity.runOnUiThread(new OpenForumRunnable(this));
    }

    @Override
    public boolean showFloatView(Activity activity) {
        if (floatWindow == null) {
            return false;
        }
        floatWindow.showFloatWindow();
        return true;
    }

    @Override
    public void hideFloatView(Activity activity) {
        if (floatWindow != null) {
            floatWindow.hideFloatWindow();
        }
    }

    /** The game's play time ends: the end event goes to HMS. */
    @Override
    public void onDestroy(Activity activity) {
        // Stops the 15-minute purchase checks so none run after the activity is destroyed.
        if (purchaseTimer != null) {
            purchaseTimer.cancel();
        }
        // The end event goes out only if a game player was saved in this process.
        if (gamePlayer != null) {
            Games.submitGameEnd(activity, gamePlayer.getPlayerId())
                    .addOnSuccessListener(new EndEventSuccessListener(this));
        }
    }
}
