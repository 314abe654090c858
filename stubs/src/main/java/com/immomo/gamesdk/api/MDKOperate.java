/* Stand-in for the Momo game SDK's share: there is no feed to share to, so sharing is cancelled. */
package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.Vendor;

public class MDKOperate {
    public void shareToFeedWithUrl(Activity activity, final HttpCallBack<Object> callBack, String content, String link,
                                   String scheme, String a, String b) throws MDKException {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callBack.doCancel();
            }
        });
    }
}
