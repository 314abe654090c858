/*
 * Writes one info line per run-log entry, joining fields with "|" and leaving out detail when it
 * is null or empty.
 */
package cn.draritro.gamesdk.base.util.log;

import android.util.Log;

/**
 * 运行日志: 每条记录写到 android.util.Log (TAG kkk_run_log).
 */
public class RunLogManager {

    public static final String TAG = "kkk_run_log";

    public static void putLogSdk(String sdkName, LogMode mode, String msg, String detail) {
        Log.i(TAG, sdkName + "|" + mode + "|" + msg + (detail == null || detail.isEmpty() ? "" : "|" + detail));
    }
}
