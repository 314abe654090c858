/*
 * Hands a Runnable to K3MainThreadExecutor so it runs on the main thread, adding no logic of its
 * own.
 */
package cn.draritro.gamesdk.base.util;

import cn.draritro.component.tools.thread.K3MainThreadExecutor;

/**
 * 在主线程执行(见 K3MainThreadExecutor).
 */
public class MainThreadExecutor {

    public static void execute(Runnable runnable) {
        K3MainThreadExecutor.execute(runnable);
    }
}
