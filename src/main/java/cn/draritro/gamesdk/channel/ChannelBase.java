package cn.draritro.gamesdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.draritro.gamesdk.api.KKKCallback;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IActivityCycleExt;
import cn.draritro.gamesdk.base.inter.IActivityOnRequestPermissionsResult;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IFuseResponse;

import org.json.JSONObject;

/**
 * Base of the fuse-generation channel adapters. The core calls every member below; an adapter
 * overrides what its SDK needs and reports results through callback. The lifecycle and
 * Application hooks are the same interfaces the common-interface adapters implement.
 */
public abstract class ChannelBase implements IApplication, IActivityCycleExt, IActivityOnRequestPermissionsResult {

    public Activity activity;
    public IFuseResponse callback;
    public KKKGameInitInfo initInfo;

    public String getChannelName() {
        return null;
    }

    /** The channel code sent to the server; the channel name unless an adapter has its own. */
    public String getChannelCode() {
        return getChannelName();
    }

    public String getChannelVersion() {
        return "";
    }

    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
    }

    @Override
    public void initGamesApi(Application application) {
    }

    /** Keeps the activity, init info and response for the subclass; the subclass reports onInit. */
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse callback) {
        this.activity = activity;
        this.initInfo = initInfo;
        this.callback = callback;
    }

    public abstract void login(Activity activity, LoginInfo loginInfo);

    public void logout(Activity activity) {
    }

    public boolean supportsAccountSwitch() {
        return false;
    }

    /** The account switch of a channel that supportsAccountSwitch, after its logout: its login, where the player picks the account. */
    public void reLogin(Activity activity, LoginInfo loginInfo) {
        login(activity, loginInfo);
    }

    /** Extra channel parameters sent with the create-order request; null when there are none. */
    public OrderExtParams createOrderExtParams(Activity activity, KKKGameChargeInfo chargeInfo) {
        return null;
    }

    /** serverResp is the data of the create-order answer. */
    public abstract void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject serverResp);

    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
    }

    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
    }

    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
    }

    public void roleUpdate(Activity activity, KKKGameRoleData roleData) {
    }

    public boolean hasExitView() {
        return false;
    }

    /** True when the channel shows its own exit view and reports onExit later. */
    public boolean showExitView(Activity activity) {
        return false;
    }

    public boolean showPersonView(Activity activity) {
        return false;
    }

    public void showAccountCenter(Activity activity) {
    }

    public boolean showFloatView(Activity activity) {
        return false;
    }

    public void hideFloatView(Activity activity) {
    }

    public boolean enterGame(Activity activity) {
        return false;
    }

    public void openForum(Activity activity) {
    }

    public boolean isLiveEnabled(Activity activity) {
        return false;
    }

    /** A channel without live streaming answers the failure. */
    public void startLive(Activity activity, KKKCallback callback) {
        callback.onFailure("不支持直播", -1);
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
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, Integer[] grantResults) {
    }
}
