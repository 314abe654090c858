/*
 * Carries login on after doLogin succeeds. It parses token and ssoid into the OppoChannel fields,
 * requests user info with them, then asks for the verified age and passes both to
 * notifyLoginSuccess. Each request starts only from the previous one's success. Failure codes end
 * in callback.onLoginFail(-2), except verified-info code 1012, which still completes login. JSON
 * parse errors are only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

class OppoLoginCallback implements ApiCallback {
    /**
     * channel supplies the shared fields, callback and dialog helper; activity is the one used for
     * the exit dialog.
     */
    final OppoChannel channel;
    final Activity activity;

    OppoLoginCallback(final OppoChannel channel, final Activity activity) {
        super();
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {

        try {
            JSONObject json = new JSONObject(s);
            // Both fields are written to the channel before the user info request, which reads
            // them back from it.
            channel.token = json.getString("token");
            channel.ssoid = json.getString("ssoid");
            Logger.d(LogMode.LOGIN_REGISTER, "login doGetUserInfo.onSuccess.token = *** , ssoid = " + channel.ssoid);
            GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(channel.token, channel.ssoid), new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    Logger.d(LogMode.LOGIN_REGISTER, "doGetUserInfo.onSuccess.resultMsg = " + resultMsg);
                    // Kept in a final local so the nested age callback can pass the user info on
                    // to notifyLoginSuccess.
                    final String userInfoFinal = resultMsg;
                    GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                Logger.d(LogMode.LOGIN_REGISTER, "doGetUserInfo onSuccess msg : " + s);
                                // The verified-info result has to parse as a decimal integer: "18"
                                // gives age 18. A non-numeric string throws, is logged, and leaves
                                // login with no result.
                                int age = Integer.parseInt(s);
                                channel.notifyLoginSuccess(userInfoFinal, age);
                            } catch (Exception e) {
                                Logger.d(LogMode.LOGIN_REGISTER, "doGetUserInfo.onSuccess，异常");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String s, int i) {
                            Logger.d(LogMode.LOGIN_REGISTER, "doGetUserInfo onFailure msg : " + s + " , code : " + i);
                            // 1012 still completes login with age 0. 1013 fails login with -2 and
                            // forces the exit dialog. Any other code fails login with -2.
                            if (i == 1012) {
                                channel.notifyLoginSuccess(userInfoFinal, 0);
                            } else if (i == 1013) {
                                channel.callback.onLoginFail(-2);
                                channel.showAlertAndExit(activity, "实名认证失败,不允许继续游戏");
                            } else {
                                channel.callback.onLoginFail(-2);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String arg0, int arg1) {
                    Logger.d(LogMode.LOGIN_REGISTER, "doGetUserInfo.onFailure , msg : " + arg0 + " , code : " + arg1);
                    channel.callback.onLoginFail(-2);
                }
            });
        } catch (JSONException e) {
            // Only logged, so if token or ssoid is missing no login success or failure reaches the
            // callback.
            Logger.d(LogMode.LOGIN_REGISTER, "doGetTokenAndSsoid.onSuccess，json解析异常");
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String s, int i) {
        Logger.d(LogMode.LOGIN_REGISTER, "doGetTokenAndSsoid.onFailure，resultCode:" + i + " content:" + s);
        channel.callback.onLoginFail(-2);
    }
}
