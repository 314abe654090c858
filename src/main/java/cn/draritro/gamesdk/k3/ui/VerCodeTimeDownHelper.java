/*
 * Static, single-instance 180-second countdown on a background Thread: onTime(180) fires at once,
 * then 179 down to 0 about once a second, 181 calls in all, on the worker thread. start and cancel
 * are synchronized on the class, so the isRunning check and thread creation in start happen as one
 * step relative to cancel.
 */
package cn.draritro.gamesdk.k3.ui;

public class VerCodeTimeDownHelper {

    private static boolean isRunning;
    private static boolean isCancel;
    private static volatile Times times;

    public static synchronized void start(VerCodeTimeCallback timeCallback) {
        if (!isRunning) {
            isRunning = true;
            isCancel = false;
            times = new Times(timeCallback);
            times.start();
        }
    }

    public static synchronized void cancel() {

        isCancel = true;
        if (isRunning && times != null) {
            times.interrupt();
            times = null;
        }
        isRunning = false;
    }

    public static void resetCallback(VerCodeTimeCallback callback) {
        if (times != null) {
            times.setCallback(callback);
        }
    }

    public static boolean isRunning() {
        return isRunning;
    }

    static class Times extends Thread {

        VerCodeTimeCallback callback;

        public Times(VerCodeTimeCallback callback) {
            this.callback = callback;
        }

        public void setCallback(VerCodeTimeCallback callback) {
            this.callback = callback;
        }

        public void run() {
            if (callback != null) {
                callback.onTime(180);
            }

            for (int i = 179; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The interrupt from cancel is swallowed above, so these checks are what stop the
                // loop.
                if (isCancel || times != this) {
                    return;
                }
                if (callback != null) {
                    callback.onTime(i);
                }
            }
            // Holding the class lock makes the still-current check and the reset one step, so a
            // start that has just installed a new thread cannot be undone by this finishing one.
            synchronized (VerCodeTimeDownHelper.class) {
                if (times == this) {
                    cancel();
                }
            }

        }

    }

    public interface VerCodeTimeCallback {
        void onTime(int time);
    }

}
