/*
 * Process-wide background executor: a cached pool that creates threads on demand and reuses idle
 * ones.
 */
package cn.draritro.component.tools.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池.
 */
public class K3ThreadManager {

    private static final K3ThreadManager INSTANCE = new K3ThreadManager();

    /**
     * Idle threads end after the cached pool's 60-second keep-alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static K3ThreadManager get() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
