/*
 * Writes debug and error lines to the Android log under one tag. Each line is prefixed with its
 * business module and the current action id from K3LogIDUtils.
 */
package cn.draritro.gamesdk.base.util;

import android.util.Log;

import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.gamesdk.base.util.log.LogMode;

/**
 * SDK 日志, 写到 android.util.Log (TAG kkk_sdk), 每行带业务模块与当前操作号.
 */
public class Logger {

    public static final String TAG = "kkk_sdk";

    public static void d(String msg) {
        d(LogMode.NONE, msg);
    }

    public static void d(LogMode mode, String msg) {
        Log.d(TAG, line(mode, msg));
    }

    public static void e(String msg) {
        e(LogMode.NONE, msg);
    }

    public static void e(LogMode mode, String msg) {
        Log.e(TAG, line(mode, msg));
    }

    /**
     * Builds, e.g., "[PAY][<action id>] msg"; the overloads without a mode print NONE.
     */
    private static String line(LogMode mode, String msg) {
        return "[" + mode + "][" + K3LogIDUtils.getActionId() + "] " + msg;
    }
}
