/*
 * Shows a toast from any thread by handing the work to K3MainThreadExecutor. The three public
 * variants only choose the duration and whether the toast is centred.
 */
package cn.draritro.component.tools.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.draritro.component.tools.thread.K3MainThreadExecutor;

/**
 * Toast 提示, 可在任意线程调用.
 */
public class K3ToastUtils {

    public static void showCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    private static void show(final Context context, final String msg, final int duration, final boolean center) {
        // A null context or null message shows nothing and throws nothing.
        if (context == null || msg == null) {
            return;
        }
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the posted task does not keep the caller's
                // activity alive.
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }
}
