/*
 * Runs repeating tasks on a pool of daemon threads and can cancel all of them at once. Scheduling
 * and cancelling both lock the instance, so a task cannot be added while the list is being
 * cleared. The pool is never shut down, so the worker can take new tasks after cancel.
 */
package cn.draritro.component.tools.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务. cancel() 取消已安排的任务, 之后可以再次 invokeAtFixedRate (浮标每次触摸都会这样做).
 */
public class K3ScheduledWorker {

    private final ScheduledExecutorService executor;
    private final List<ScheduledFuture<?>> tasks = new ArrayList<>();

    public K3ScheduledWorker(int threads) {
        executor = Executors.newScheduledThreadPool(threads, r -> {
            Thread t = new Thread(r, "k3-scheduled");
            // Daemon threads do not keep the JVM alive.
            t.setDaemon(true);
            return t;
        });
    }

    public synchronized void invokeAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        tasks.add(executor.scheduleAtFixedRate(runnable, initialDelay, period, unit));
    }

    public synchronized void cancel() {
        for (ScheduledFuture<?> task : tasks) {
            // Passing true also interrupts a run already in progress.
            task.cancel(true);
        }
        tasks.clear();
    }
}
