/*
 * Runs code on the Android main thread, at once when the caller is already on it.
 */
package cn.draritro.component.tools.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行.
 */
public class K3MainThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        // On the main thread the task runs inline and finishes before execute returns; from any
        // other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
