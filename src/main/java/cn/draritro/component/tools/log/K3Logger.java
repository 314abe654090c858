/*
 * Forwards debug and error logs to Logger, optionally tagged with a module.
 */
package cn.draritro.component.tools.log;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

/**
 * K3 日志, 交给 Logger 输出.
 */
public class K3Logger {

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void d(K3LogMode mode, String msg) {
        // The module is mapped by constant name, so every K3LogMode name must also exist in
        // LogMode, or valueOf throws IllegalArgumentException.
        Logger.d(LogMode.valueOf(mode.name()), msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(K3LogMode mode, String msg) {
        Logger.e(LogMode.valueOf(mode.name()), msg);
    }
}
