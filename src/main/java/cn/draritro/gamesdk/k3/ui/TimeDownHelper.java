/*
 * Static, single-instance 60-second countdown on a background Thread. start launches it only when
 * none is running; the thread reports 60 at once, then 59 down to 0 about one second apart.
 * Cancel, or the end of the count, clears the shared state so start can run again. The callback
 * runs on that worker thread, and resetCallback swaps the receiver of a running countdown.
 */
package cn.draritro.gamesdk.k3.ui;

public class TimeDownHelper {

    private static boolean isRunning;
    private static boolean isCancel;
    private static volatile Times times;

    public static void start(TimeCallback timeCallback) {
        if (!isRunning) {
            isRunning = true;
            isCancel = false;
            times = new Times(timeCallback);
            times.start();
        }
    }

    public static void cancel() {

        isCancel = true;
        if (isRunning && times != null) {
            times.interrupt();
            times = null;
        }
        isRunning = false;
    }

    public static void resetCallback(TimeCallback callback) {
        if (times != null) {
            times.setCallback(callback);
        }
    }

    public static boolean isRunning() {
        return isRunning;
    }

    static class Times extends Thread {

        TimeCallback callback;

        public Times(TimeCallback callback) {
            this.callback = callback;
        }

        public void setCallback(TimeCallback callback) {
            this.callback = callback;
        }

        public void run() {
            if (callback != null) {
                callback.onTime(60);
            }

            for (int i = 59; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after every sleep: cancel sets isCancel, and a thread no longer stored
                // in times stops at its next tick.
                if (isCancel || times != this) {
                    return;
                }
                if (callback != null) {
                    callback.onTime(i);
                }
            }
            if (times == this) {
                cancel();
            }

        }

    }

    public interface TimeCallback {
        void onTime(int time);
    }

}
