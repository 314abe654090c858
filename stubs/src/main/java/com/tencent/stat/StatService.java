/* Stand-in for Tencent's app statistics (MTA): custom events are only logged. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
    public static void trackCustomBeginEvent(Context context, String event, String... args) {
        Log.d("MTA", "begin " + event + " " + Arrays.toString(args));
    }
}
