package cn.draritro.component.tools.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务.
 */
public class K3ScheduledWorker {

    private final ScheduledExecutorService executor;

    public K3ScheduledWorker(int threads) {
        executor = Executors.newScheduledThreadPool(threads);
    }

    public void invokeAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        executor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public void cancel() {
        executor.shutdownNow();
    }
}
