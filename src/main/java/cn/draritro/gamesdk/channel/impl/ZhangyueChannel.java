/*
 * Connects the framework's channel interface to the Zhangyue account, pay and game-event SDKs, and
 * also receives activity lifecycle calls. init only reads appId, storeId and gamePrivateKey from
 * metadata and reports success at once, without calling a vendor SDK. login opens the account
 * dialog. On success, a worker thread reports the login, then starts ZyGameManager with appId and
 * openUid and shows its start event. openUid, set by that success, is later read by charge and
 * onResume. Most methods just store the given activity, which the account, pay and event calls
 * then use.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.zhangyue.game.IZyGameEventsListener;
import com.zhangyue.game.ZyGameEventLocation;
import com.zhangyue.game.ZyGameManager;
import com.zhangyue.iReader.account.AccountHelper;
import com.zhangyue.iReader.account.IAccountProviderListener;
import com.zhangyue.pay.PayListener;
import com.zhangyue.pay.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangyueChannel implements CommonInterface,IActivityCycle {
    protected ImplCallback callback;
    private String appId = "";
    private String storeId = "";
    /**
     * Replaced by most incoming calls, so the account, pay and event SDK calls use the newest
     * activity.
     */
    private Activity activity;
    /**
     * Null until the first successful authorization, although charge and onResume read it either
     * way.
     */
    private String openUid;
    /**
     * Passed to the account dialog as its check flag. Every assignment in this class sets it to
     * true.
     */
    boolean shouldAuthorize = true;
    private String gamePrivateKey="";

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        shouldAuthorize = true;
        // storeId comes from the app key metadata and is sent as merId when paying.
        appId = MetaDataUtil.getAppIdSting(activity);
        storeId = MetaDataUtil.getAppkey(this.activity);
        gamePrivateKey=MetaDataUtil.getGamePrivateKey(this.activity);
        Logger.d("appId = " + appId);
        Logger.d("storeId = " + storeId);
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        requestAccount(shouldAuthorize);
    }

    /**
     * The listener reports login failure -1 both on an unsuccessful result and from onError. A
     * successful result is handed to a new thread.
     */
    private void requestAccount(final boolean hasCheck) {

        AccountHelper accountHelper = new AccountHelper(activity, appId, new IAccountProviderListener() {
            @Override
            public void onResult(boolean success, String uid, final String accessToken) {

                if (success) {
                    openUid = uid;
                    Logger.d("授权成功，去服务器校验登陆 " );
                    // The login report and the ZyGameManager setup run on this new thread, not on
                    // the thread that delivered the account result.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Looper.prepare lets code called on this thread create Handlers.
                            // Looper.loop below delivers their messages already due, then returns
                            // (the looper is quit safely), so the thread ends.
                            Looper.prepare();

                            JSONObject args = new JSONObject();
                            try {
                                args.put("open_uid", openUid);
                                args.put("app_id", appId);
                                args.put("access_token", accessToken);
                                args.put("version", getChannelVersion());

                                Logger.d("new Thread hasCheck");
                                // openUid is passed as both leading arguments. The JSON carries it
                                // along with appId, the access token and the channel version for
                                // the framework.
                                callback.onLoginSuccess(openUid, openUid, args, null, null);

                                // These calls sit in the same try block as the JSON building, so a
                                // JSONException while filling args skips the login report, this
                                // setup and the start event.
                                ZyGameManager.getInstance().setGameParams("app_id", appId);
                                ZyGameManager.getInstance().setGameParams("open_uid", openUid);
                                ZyGameManager.getInstance().init(activity);
                                // The start event is shown on whichever activity was stored most
                                // recently.
                                showStartEvent();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Looper.myLooper().quitSafely();
                            Looper.loop();
                        }
                    }).start();

                } else {
                    callback.onLoginFail(-1);
                }

            }

            public void onError(int v) {
                Log.e("LOG", "ERROR:" + v);
                callback.onLoginFail(-1);
            }
        });
        // Opens the account dialog with the check flag and game key. Its result arrives through
        // the listener above.
        accountHelper.getAccountWithDlg(activity, hasCheck,gamePrivateKey);
        shouldAuthorize = true;
    }

    private void showStartEvent() {
        ZyGameManager.getInstance()
                .showEvent(activity, ZyGameEventLocation.ByStart, new IZyGameEventsListener() {
                    @Override
                    public void onJoin() {
                        Logger.d("join");
                    }

                    @Override
                    public void onExit(int code) {
                        Logger.d("exit:" + code);
                    }
                });
    }

    @Override
    public void reLogin(Activity activity) {
        // Sets the check flag before reusing login, which stores the activity again and opens a
        // new account dialog.
        this.activity = activity;
        shouldAuthorize = true;
        login(activity);
    }

    @Override
    public void charge(Activity activity, final KKKGameChargeInfo chargeInfo) {
        this.activity = activity;

        JSONObject args = new JSONObject();

        try {
            args.put("merId", storeId);
            args.put("appId", appId);
            args.put("desc", chargeInfo.getProductName());
            args.put("name", chargeInfo.getProductName());
            args.put("merOrderId", chargeInfo.getOrderId());
            // The fee is the amount divided by 100, turned into text.
            args.put("fee", "" + chargeInfo.getAmount() / 100);
            // extend is JSON text built by concatenation, holding open_uid and the game's callback
            // info. Before a successful login, open_uid is written as the text null.
            args.put("extend", "{\"open_uid\":\"" + openUid + "\",\"ext\":\"" + chargeInfo.getCallBackInfo() + "\"}");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // An exception while filling args is only printed, so payment still runs with whatever
        // fields were already added.
        PayTask payTask = new PayTask(this.activity);
        // Only onPayError is overridden here. It logs the result text and reports -2 to the
        // framework.
        payTask.pay(args.toString(), new PayListener() {

            @Override
            public void onPayError(int code, String result) {
                Log.e("LOG", result);
                callback.onPayFinish(-2);
            }
        });

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;

        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean withNetwork) {
        this.activity = activity;
    }

    /**
     * Role events are not forwarded to this channel's SDK, and the same holds for role creation
     * and level updates.
     */
    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
    }

    @Override
    public String getUserId() {
        // Reads the user id from the shared login info singleton rather than from openUid.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.5";
    }

    @Override
    public String getChannelName() {
        return "zhangyue";
    }

    /**
     * Only stores the activity; no vendor resources are released here.
     */
    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        Logger.d("onResume-------");
        // Forwards each resume to the event manager with appId and openUid. openUid is still null
        // before the first successful login.
        ZyGameManager.getInstance().onResumeEvent(activity, appId, openUid);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
