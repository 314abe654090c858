/*
 * Bridges the common channel interface onto the Ikk singleton, where one IAPICallback registered
 * in init receives every init, login, logout and pay result as a RetCode and forwards it to the
 * ImplCallback. init first reads game_id and package_id from the ikk.json asset; game_id is later
 * sent with each login. The switchingAccount flag links reLogin to the logout event: reLogin sets
 * it before logging out, the LOGOUT_SUCCESS branch then starts a fresh login, and the next login
 * success clears it. login and charge return at once, and their outcomes arrive only through that
 * shared callback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.kkwan.Ikk;
import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KuyouSdkImpl implements CommonInterface, IActivityCycle {
    protected ImplCallback callback;
    private Activity activity;

    /**
     * Static, so these values are shared by every instance and keep the last config read by any
     * init.
     */
    private static String packageId;
    private static String gameId;

    /**
     * True only between reLogin's logout request and the next login success; it decides what
     * LOGOUT_SUCCESS means.
     */
    private boolean switchingAccount = false;

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // If the asset is missing or malformed, readConfig returns nulls and both ids become null.
        String[] configs = readConfig(activity, "ikk.json");
        gameId = configs[0];
        packageId = configs[1];

        Logger.d("jsonStr = " + gameId);

        Ikk.getInstance().init(activity, new IAPICallback() {
            @Override
            public void OnComplete(RetCode retCode, HashMap<ParamKeys, String> data) {
                switch (retCode) {
                    case INIT_SUCCESS:
                        Logger.d("kuyou OnComplete INIT_SUCCESS");
                        callback.initOnFinish(0, "初始化成功");
                        break;
                    case INIT_FAIL:
                        Logger.d("kuyou OnComplete INIT_FAIL");
                        callback.initOnFinish(-1, "初始化失败");
                        break;
                    // Phone registration and role-creation success are treated exactly like login:
                    // the uid and token are read from the result map and reported as a login.
                    case LOGIN_SUCCESS:
                    case MOBILE_REG_SUCCESS: // 手机注册成功
                    case CREATEROLE_SUCCESS://创角成功
                        Logger.d("kuyou OnComplete LOGIN_SUCCESS");
                        String userId = data.get(ParamKeys.UID);
                        String comsdkToken = data.get(ParamKeys.TOKEN);
                        Logger.d("kuyou OnComplete userId= " + userId + " comsdkToken = " + comsdkToken);
                        JSONObject jsonExtData = new JSONObject();
                        try {
                            // The extra data carries the configured game_id and the SDK token as
                            // comsdk_token; the second argument is an empty string.
                            jsonExtData.put("game_id", gameId);
                            jsonExtData.put("comsdk_token", comsdkToken);
                            // If the JSON put throws, the exception is only printed, no login
                            // result is reported, and the toolbar and flag steps below still run.
                            KuyouSdkImpl.this.callback.onLoginSuccess(userId, "", jsonExtData, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (Ikk.getInstance().isSupportToolBar()) {
                            Ikk.getInstance().showToolBar(ToolBarPos.ToolBarMidLeft);
                        }
                        // Clears the account-switch flag so a later logout started from the SDK's
                        // own UI is reported instead of triggering an automatic login.
                        switchingAccount = false;
                        break;
                    // Failure and cancel both reach the game as onLoginFail(-1).
                    case LOGIN_FAIL:
                        KuyouSdkImpl.this.callback.onLoginFail(-1);
                        break;
                    case LOGIN_CANCEL:
                        KuyouSdkImpl.this.callback.onLoginFail(-1);
                        break;
                    case LOGOUT_SUCCESS:
                        Logger.d("kuyou OnComplete LOGOUT_SUCCESS");
                        if(Ikk.getInstance().isSupportToolBar()){
                            Ikk.getInstance().hideToolBar();
                        }
                        // A logout requested by reLogin opens the login UI again using the stored
                        // Activity; any other logout is reported as reloginOnFinish code 1.
                        if (switchingAccount) {//开发者自己在游戏内接入的切换账号(游戏关闭切换账号界面)
                            Logger.d("游戏内切换");
                            login(KuyouSdkImpl.this.activity);

                        } else {
                            Logger.d("游戏内切换");
                            callback.reloginOnFinish(1, "游戏内切换账号");
                        }

                        break;
                    case PAY_SUCCESS:
                        callback.chargeOnFinish(0, "支付成功");
                        break;
                    // Failure and cancel are both reported as chargeOnFinish(-1); any RetCode not
                    // listed here is ignored.
                    case PAY_FAIL:
                    case PAY_CANCEL:
                        callback.chargeOnFinish(-1, "支付失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;

        // Only shows the SDK login UI; the result comes back through the listener registered in
        // init, so init must have run first.
        Ikk.getInstance().showLogin(null);
    }

    @Override
    public void charge(Activity activity, final KKKGameChargeInfo chargeInfo) {
        this.activity = activity;

        HashMap<ParamKeys, String> parms = new HashMap<>();
        parms.put(ParamKeys.ORDER_ID, chargeInfo.getOrderId());// 平台订单号
        // The user id comes from the shared login info singleton.
        parms.put(ParamKeys.USER_ID, getUserId());
        // The amount is divided by 100 before becoming text; if getAmount returns an integer type
        // the division truncates, so 1999 becomes "19".
        parms.put(ParamKeys.PAY_MONEY, chargeInfo.getAmount() / 100 + "");
        parms.put(ParamKeys.ORDER_NAME, chargeInfo.getDes());
        parms.put(ParamKeys.EXT, chargeInfo.getCallBackInfo());

        // The pay result arrives later as PAY_SUCCESS, PAY_FAIL or PAY_CANCEL in the init
        // listener.
        Ikk.getInstance().pay(parms);
    }

    @Override
    public void reLogin(Activity activity) {
        this.activity = activity;

        // The flag must be set before logout() so the LOGOUT_SUCCESS branch knows to start a new
        // login.
        this.switchingAccount = true;
        Ikk.getInstance().logout();
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;

        // Returns false, in line with hasExitView, so no channel exit view is shown.
        return false;
    }

    @Override
    public void setDebug(boolean isDebugMode) {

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
    public void controlFlow(Activity activity, boolean isFlowAllow) {
        this.activity = activity;

    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;

        Ikk.getInstance().onDestroy();
    }


    /**
     * Builds the role report map shared by the three role events; roleData is dereferenced without
     * a null check, so it must be non-null.
     */
    private HashMap<ParamKeys, String> buildRoleParams(KKKGameRoleData roleData) {
        HashMap<ParamKeys, String> params = new HashMap<>();
        // The USER_ID key receives the role id from the role data.
        params.put(ParamKeys.USER_ID, roleData.getRoleId());
        params.put(ParamKeys.NICK_NAME, roleData.getRoleName());
        params.put(ParamKeys.SERVER_ID, roleData.getServerId());
        params.put(ParamKeys.LEVEL, roleData.getRoleLevel());
        params.put(ParamKeys.VIP_LEVEL, roleData.getVipLevel());
        params.put(ParamKeys.GOLD, roleData.getUserMoney());
        params.put(ParamKeys.GUILD_NAME, roleData.getPartyName());
        params.put(ParamKeys.GUILD_ID, roleData.getPartyId());
        // The party role id is appended to an empty string because every value in the map is a
        // String.
        params.put(ParamKeys.GUILD_TITLE_ID, roleData.getPartyRoleId() + "");
        params.put(ParamKeys.GUILD_TITLE_NAME, roleData.getPartyRoleName());
        return params;
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;

        HashMap<ParamKeys, String> params = buildRoleParams(roleData);
        // The three role methods differ only in the ParamKeys event constant passed to
        // sendGameData.
        Ikk.getInstance().sendGameData(ParamKeys.STAT_LOGIN, params);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;

        HashMap<ParamKeys, String> params = buildRoleParams(roleData);
        Ikk.getInstance().sendGameData(ParamKeys.STAT_CREATEROLE, params);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;

        HashMap<ParamKeys, String> params = buildRoleParams(roleData);
        Ikk.getInstance().sendGameData(ParamKeys.STAT_LEVEL, params);
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "kuyou";
    }


    @Override
    public boolean hasExitView() {
        return false;
    }

    /**
     * The Ikk lifecycle methods take no Activity, so each of these handlers only records the
     * Activity and forwards the event.
     */
    @Override
    public void onStart(Activity activity) {
        this.activity = activity;

        Ikk.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;

        Ikk.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;

        Ikk.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;

        Ikk.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;

        Ikk.getInstance().onStop();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;

        Ikk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;

        Ikk.getInstance().onNewIntent(intent);
    }

    /**
     * Returns a two-element array: game_id at index 0 and package_id at index 1. On any exception
     * the stack trace is printed and the unfilled slots stay null.
     */
    private String[] readConfig(Activity context, String configName) {
        String[] configs = new String[2];
        try {
            StringBuffer stringBuffer = new StringBuffer();
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(configName)))) {
                String line;
                // Lines are joined without separators, which is harmless for JSON text.
                while ((line = bf.readLine()) != null) {
                    stringBuffer.append(line);
                }
            }

            JSONObject jsonObject = new JSONObject(stringBuffer.toString());
            // The CONFIG entry is read as text and parsed again as its own JSON object, which
            // holds the two ids.
            jsonObject = new JSONObject(jsonObject.getString("CONFIG"));

            configs[0] = jsonObject.getString("game_id");
            configs[1] = jsonObject.getString("package_id");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return configs;
    }
}
