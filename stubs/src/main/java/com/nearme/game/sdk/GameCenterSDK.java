/* Stand-in for the OPPO game-centre SDK's GameCenterSDK: signs the device's one player in plainly (id from
 * the app's package, a new token per sign-in), answers pay unpaid unless standin.Billing says paid, and
 * confirms the exit dialog. Callbacks come on the main thread. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Billing;
import standin.Vendor;

public class GameCenterSDK {
    /** Failure codes of this stand-in. */
    static final int NOT_SIGNED_IN = 1001, BAD_TOKEN = 1002, NOT_VERIFIED = 1012, PAY_CANCELLED = 1004, NO_FORUM = 1005;

    private static GameCenterSDK instance;
    private final String ssoid;
    private String token;

    private GameCenterSDK(Context context) {
        ssoid = Vendor.playerId(context);
    }

    public static void init(String appSecret, Activity activity) {
        instance = new GameCenterSDK(activity.getApplicationContext());
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Activity activity, final ApiCallback callback) {
        token = Vendor.newToken(ssoid);
        answer(callback, "login ok: " + ssoid, 0);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            answer(callback, "not signed in", NOT_SIGNED_IN);
            return;
        }
        answer(callback, json("token", token, "ssoid", ssoid), 0);
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            answer(callback, "token not valid", BAD_TOKEN);
            return;
        }
        answer(callback, json("ssoid", ssoid, "userName", "player" + ssoid), 0);
    }

    /** The stand-in holds no real-name record, so the player is reported unverified. */
    public void doGetVerifiedInfo(ApiCallback callback) {
        answer(callback, "not verified", NOT_VERIFIED);
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        if (token != null && Billing.isPaid()) {
            answer(callback, "paid " + payInfo.orderId, 0);
        } else {
            answer(callback, "pay cancelled", PAY_CANCELLED);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        answer(callback, token == null ? "not signed in" : "role " + param.roleId + " reported", token == null ? NOT_SIGNED_IN : 0);
    }

    /** There is no forum behind the stand-in. */
    public void doGetForumUrl(ApiCallback callback) {
        answer(callback, "no forum", NO_FORUM);
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.exitGame();
            }
        });
    }

    /** code 0 answers onSuccess(msg), any other onFailure(msg, code). */
    private static void answer(final ApiCallback callback, final String msg, final int code) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onFailure(msg, code);
                }
            }
        });
    }

    private static String json(String k1, String v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
