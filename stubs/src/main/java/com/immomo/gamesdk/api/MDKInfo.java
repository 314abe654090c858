/* Stand-in for the Momo game SDK's player info: the signed-in player, or a failure when there is none. */
package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.Vendor;

public class MDKInfo {
    /** Failure code of this stand-in: nobody signed in. */
    static final int NOT_SIGNED_IN = 1;

    public void getPersonalInfo(Activity activity, final HttpCallBack<MDKPersional> callBack) throws MDKException {
        final MDKPersional player = MDKMomo.defaultMDKMomo().currentPlayer();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                if (player == null) {
                    callBack.doFailure(new MDKException("not signed in"), NOT_SIGNED_IN);
                } else {
                    callBack.doSucess(player);
                }
            }
        });
    }
}
