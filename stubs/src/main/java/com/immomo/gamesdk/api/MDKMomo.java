/* Stand-in for the Momo game SDK's entry point: login signs the device's one player in plainly (the token comes
 * as the first extra string), logout forgets the player. Results come on the main thread; the other calls have
 * nothing to do. */
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.Vendor;

public class MDKMomo {
    private static final MDKMomo INSTANCE = new MDKMomo();
    private MDKPersional player;

    public static MDKMomo defaultMDKMomo() {
        return INSTANCE;
    }

    /** The signed-in player, or null. */
    public MDKPersional currentPlayer() {
        return player;
    }

    public void registerWithAppinfo(String appId, String homeUrl, String scheme, Activity activity) {
    }

    public void login(final Activity activity, final HttpCallBack<MDKPersional> callBack) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                String uid = Vendor.playerId(activity);
                player = new MDKPersional(uid);
                callBack.doSucess(player, Vendor.newToken(uid));
            }
        });
    }

    /** No sign-in page is opened by another app here, so there is never a result to take. */
    public void loginWithAuth(int requestCode, int resultCode, Intent data, HttpCallBack<MDKPersional> callBack,
                              Activity activity) {
    }

    public void logout() {
        player = null;
    }

    public void setGameServer(GameServer server) {
    }

    public void submitPlayerDataWithDic(String data) {
    }

    public void appBecomeActive(Activity activity) {
    }

    public void appBecomeBackgroud() {
    }
}
