/* Stand-in for the Momo game SDK's pay result callback. */
package com.immomo.gamesdk.trade;

import android.content.Context;
import android.content.Intent;

public interface TradeIntentCallBack {
    void doSuccess(int isVerifying, Intent data, Context context);

    void doFail(int code, String msg, Context context);

    void doCancel(Context context);
}
