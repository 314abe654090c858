/*
 * Adapts the YWGameSDK to CommonInterface. init starts the SDK with the app id from metadata. A
 * non-empty login token is reported as success with the token in the extras, and charge reports
 * result code 1 as success and anything else as -2. reLogin logs out and, once that succeeds,
 * calls login again. This channel reports having no exit view, and controlFlow drives the SDK's
 * resume and pause.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.yw.game.bridge.IInitCallback;
import com.yw.game.bridge.YWGameLoginCallback;
import com.yw.game.bridge.YWGameLogoutCallback;
import com.yw.game.bridge.YWGameOnlineChargeCallback;
import com.yw.game.bridge.YWGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YwGameSdkChannel implements CommonInterface {
    /**
     * Set in init and used by the login and charge listeners without a null check.
     */
    protected ImplCallback callback;
    private Activity activity;

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo,
            final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // String concatenation turns a null metadata value into the text "null" rather than
        // passing null to the SDK.
        String appId = "" + MetaDataUtil.getAppId(this.activity);
        YWGameSDK.initSDK(activity, appId, new IInitCallback() {

            @Override
            public void initCompleted(boolean success) {
                if (success) {
                    callback.initOnFinish(0, "初始化成功");
                } else {
                    callback.initOnFinish(-1, "初始化失败");
                }
            }
        });
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        YWGameSDK.login(new YWGameLoginCallback() {

            @Override
            public void loginResultCallBack(String token) {
                // A null or empty token is a login failure.
                if (!TextUtils.isEmpty(token)) {
                    JSONObject extForLoginResult = new JSONObject();
                    try {
                        extForLoginResult.put("accessToken", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both ids are empty; only accessToken is sent in the extras.
                    callback.onLoginSuccess("", "", extForLoginResult, null, null);
                } else {
                    callback.onLoginFail(-1);
                }
            }
        });
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        this.activity = activity;
        // The arguments are server id, amount divided by 100 (600 becomes 6), an empty string,
        // product name and order id.
        YWGameSDK.charge(gameChargeInfo.getServerId(), gameChargeInfo.getAmount() / 100, "",
                gameChargeInfo.getProductName(), gameChargeInfo.getOrderId(), new YWGameOnlineChargeCallback() {
                    @Override
                    public void rechargeCallBack(int resultCode) {
                        // Only result code 1 reports success (0).
                        if (resultCode != 1) {
                            callback.onPayFinish(-2);
                        } else {
                            callback.onPayFinish(0);
                        }
                    }
                });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void reLogin(final Activity activity) {
        this.activity = activity;
        // A successful logout starts login again with the same activity. An error is only logged
        // and a cancel does nothing, so in those cases the game gets no callback.
        YWGameSDK.logout(new YWGameLogoutCallback() {
            @Override
            public void logoutSuccessed() {
                login(activity);
            }

            @Override
            public void logoutError(String logouterror) {
                Logger.d("logoutError : " + logouterror);
            }

            @Override
            public void logoutCanceled() {
                // do nothing
            }
        });
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity gameActivity, boolean show) {
        this.activity = gameActivity;
        // Showing maps to the SDK's onResume and hiding to onPause.
        if (show) {
            YWGameSDK.onResume();
        } else {
            YWGameSDK.onPause();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        YWGameSDK.onDestroy();
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        this.activity = activity;
        // Sends the role's server id with the user id from the shared CommonBackLoginInfo;
        // roleCreate and roleLevelUpdate send nothing.
        YWGameSDK.setServerId(gameRoleData.getServerId(), getUserId());
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "2.9.4-52";
    }

    @Override
    public String getChannelName() {
        return "ywgame";
    }

    @Override
    public boolean hasExitView() {
        return false;
    }
}
