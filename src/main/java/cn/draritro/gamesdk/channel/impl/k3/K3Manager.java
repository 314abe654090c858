/*
 * Single entry point that passes each account, login, role and pay call straight to
 * KKKCoreManager; showFragment and the pages it opens go to LoginActivity instead. Many methods
 * are aliases that forward to another method here, so both names stay callable by channels. Only
 * init, logout and getRealNameState add logic: init parses the package info JSON first, logout
 * resets the session with no user and action 2, and getRealNameState reads the current session
 * directly.
 */
package cn.draritro.gamesdk.channel.impl.k3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.login.LoginActivity;

/**
 * 自有账号渠道（humi、3k、三星、摸摸鱼、微信3k）调用 k3 账号系统的入口，转给 KKKCoreManager
 */
public class K3Manager {
    private static K3Manager instance;

    /**
     * Synchronized lazy creation gives one instance per process, even when first called from
     * several threads.
     */
    public static synchronized K3Manager getInstance() {
        if (instance == null) {
            instance = new K3Manager();
        }
        return instance;
    }

    /**
     * KKKCoreManager.getInstance() is called on every use instead of being stored in a field.
     */
    private KKKCoreManager core() {
        return KKKCoreManager.getInstance();
    }

    public String getChannelName() {
        return "k3";
    }

    public String getSdkVersion() {
        return core().getVersionName();
    }

    public void setDebug(boolean debug) {
        // Only logs the flag; no mode is changed here.
        K3Logger.d(K3LogMode.INIT, "k3 debug " + debug);
    }

    /** pkgInfo: 横竖屏及浮标位置信息（JSON 文本） */
    public void init(Activity activity, K3Callback callback, String pkgInfo) {
        JSONObject json = null;
        // A null or malformed pkgInfo leaves json null; the parse error is only printed, and core
        // init still runs with null.
        if (pkgInfo != null) {
            try {
                json = new JSONObject(pkgInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        core().init(activity, callback, json);
    }

    /** 融合层初始化下发给 k3 的配置 */
    public void setInitData(JSONObject initData) {
        core().sysInitInfo(initData);
    }

    public void setInitInfo(JSONObject initData) {
        setInitData(initData);
    }

    public void login(Activity activity) {
        core().login(activity);
    }

    public void reLogin(Activity activity) {
        core().reLogin(activity);
    }

    /** 打开登录界面的指定页面（showFragment、fromPage、toPage、isCancelAutoLogin） */
    public void showFragment(Activity activity, Map<String, String> params) {
        // Goes straight to LoginActivity, not through KKKCoreManager.
        LoginActivity.start(activity, params);
    }

    /**
     * openPage and showLogin below both end in showFragment with the same params.
     */
    public void openPage(Activity activity, Map<String, String> params) {
        showFragment(activity, params);
    }

    public void showLogin(Activity activity, Map<String, String> params) {
        showFragment(activity, params);
    }

    public void showAccountCenter(Activity activity) {
        // showAccountCenter and showUserCenter open the same person view.
        core().showPersonView(activity);
    }

    public void showUserCenter(Activity activity) {
        core().showPersonView(activity);
    }

    public void showFloatMenu(Activity activity) {
        // showFloatMenu and enterGame both call controlFlow with true; hideFloatMenu passes false.
        core().controlFlow(activity, true);
    }

    public void hideFloatMenu(Activity activity) {
        core().controlFlow(activity, false);
    }

    public void showExit(Activity activity) {
        core().showExit(activity);
    }

    public void enterGame(Activity activity) {
        core().controlFlow(activity, true);
    }

    public void notifyLoginSuccess() {
        core().loginSuccess();
    }

    /** 融合登录失败：恢复之前的账号（action 2 为清空） */
    public void saveLoginState(String previousUserId, int action) {
        core().resetPreviousSession(previousUserId, action);
    }

    public void recordLoginUser(String previousUserId, int action) {
        // recordLoginUser and handleFuseLoginFail both forward to saveLoginState unchanged.
        saveLoginState(previousUserId, action);
    }

    public void handleFuseLoginFail(String previousUserId, int action) {
        saveLoginState(previousUserId, action);
    }

    public void logout(Activity activity) {
        // Logout resets the previous session with a null user id and action 2, the clear action;
        // the activity is not passed on.
        core().resetPreviousSession(null, 2);
    }

    public int getUserAge() {
        return core().getUserAge();
    }

    public int getRealNameState() {
        // Returns 0 when there is no current session.
        return SessionManager.currentSession == null ? 0 : SessionManager.currentSession.realNameStatus;
    }

    public void setPayChannel(JSONObject payConfig) {
        core().setPayConfig(payConfig);
    }

    public void setPayParams(JSONObject payConfig) {
        setPayChannel(payConfig);
    }

    public void pay(Activity activity, Bundle payInfo) {
        core().pay(activity, payInfo);
    }

    public void submitRoleCreate(KKKGameRoleData roleData) {
        core().roleCreate(roleData);
    }

    public void createRole(KKKGameRoleData roleData) {
        submitRoleCreate(roleData);
    }

    public void submitRoleEnter(KKKGameRoleData roleData) {
        // Entering a role reports the role login first, then the role online event.
        core().roleLogin(roleData);
        core().roleOnline(roleData);
    }

    public void submitRoleData(KKKGameRoleData roleData) {
        submitRoleEnter(roleData);
    }

    public void uploadRoleInfo(KKKGameRoleData roleData) {
        // Upload and level-up both send only the online event, without the role login.
        core().roleOnline(roleData);
    }

    public void submitRoleLevelUp(KKKGameRoleData roleData) {
        core().roleOnline(roleData);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        core().onActivityResult(activity, requestCode, resultCode, data);
    }
}
