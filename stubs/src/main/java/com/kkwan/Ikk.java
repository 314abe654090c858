/* Stand-in for the Kkwan (kuyou) SDK's entry point: every result goes to the one IAPICallback given to init.
 * Init succeeds, login signs the device's one player in plainly, pay answers unpaid unless standin.Billing says paid,
 * logout succeeds. Results come on the main thread; there is no tool bar. */
package com.kkwan;

import android.app.Activity;
import android.content.Intent;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.util.HashMap;

import standin.Billing;
import standin.Vendor;

public class Ikk {
    private static final Ikk INSTANCE = new Ikk();
    private Activity activity;
    private IAPICallback callback;
    private String uid;

    public static Ikk getInstance() {
        return INSTANCE;
    }

    private void answer(final RetCode code, final HashMap<ParamKeys, String> data) {
        final IAPICallback cb = callback;
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                cb.OnComplete(code, data);
            }
        });
    }

    public void init(Activity activity, IAPICallback callback) {
        this.activity = activity;
        this.callback = callback;
        answer(RetCode.INIT_SUCCESS, new HashMap<ParamKeys, String>());
    }

    public void showLogin(Activity ignored) {
        if (callback == null) {
            return;
        }
        uid = Vendor.playerId(activity);
        HashMap<ParamKeys, String> data = new HashMap<>();
        data.put(ParamKeys.UID, uid);
        data.put(ParamKeys.TOKEN, Vendor.newToken(uid));
        answer(RetCode.LOGIN_SUCCESS, data);
    }

    public void logout() {
        uid = null;
        answer(RetCode.LOGOUT_SUCCESS, new HashMap<ParamKeys, String>());
    }

    public void pay(HashMap<ParamKeys, String> params) {
        answer(uid != null && Billing.isPaid() ? RetCode.PAY_SUCCESS : RetCode.PAY_CANCEL, new HashMap<ParamKeys, String>());
    }

    public void sendGameData(ParamKeys stat, HashMap<ParamKeys, String> data) {
    }

    public boolean isSupportToolBar() {
        return false;
    }

    public void showToolBar(ToolBarPos pos) {
    }

    public void hideToolBar() {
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
