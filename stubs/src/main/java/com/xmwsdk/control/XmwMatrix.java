/* Stand-in for the XMW game SDK's XmwMatrix: answers come on the main thread. Init succeeds (0); login signs
 * the device's one player in plainly (0 with an authorization code derived from its id, a new one per
 * sign-in), for the game's server to exchange; pay answers failed (-1) unless standin.Billing says paid (0);
 * the exit dialog confirms (0). The floating view, role data and lifecycle calls have nothing to do. */
package com.xmwsdk.control;

import android.app.Activity;
import android.content.Intent;

import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.GameRoleInfo;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Billing;
import standin.Vendor;

public class XmwMatrix {
    private static final XmwMatrix INSTANCE = new XmwMatrix();
    private boolean signedIn;

    public static XmwMatrix getInstance() {
        return INSTANCE;
    }

    private static void answer(final XmwIDispatcherCallback callback, final int code, final String data) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(code, data);
            }
        });
    }

    public void initxmw(Activity activity, XmwIDispatcherCallback callback, boolean landScape) {
        answer(callback, 0, "init success");
    }

    public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
    }

    public void invokeLogin(Activity activity, XmwIDispatcherCallback callback, boolean landScape) {
        JSONObject result = new JSONObject();
        try {
            result.put("authorization_code", Vendor.newToken(Vendor.playerId(activity)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        signedIn = true;
        answer(callback, 0, result.toString());
    }

    public void invokePay(Activity activity, XmwIDispatcherCallback callback, PayInfo payInfo) {
        boolean paid = signedIn && Billing.isPaid();
        answer(callback, paid ? 0 : -1, paid ? "pay success" : "pay failed");
    }

    public void exitAndChangeXMW(Activity activity, XmwIDispatcherCallback callback) {
        answer(callback, 0, "exit");
    }

    public void setGameRole(GameRoleInfo info) {
    }

    public void upDataRole(GameRoleInfo info) {
    }

    public void showXMWFloating() {
    }

    public void dismissXMWFloating() {
    }

    public void closeXmw(Activity activity) {
        signedIn = false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
