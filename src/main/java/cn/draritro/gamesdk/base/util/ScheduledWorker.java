/*
 * Subclass of K3ScheduledWorker that only forwards the thread count to its constructor.
 */
package cn.draritro.gamesdk.base.util;

import cn.draritro.component.tools.schedule.K3ScheduledWorker;

/**
 * 定时任务(见 K3ScheduledWorker).
 */
public class ScheduledWorker extends K3ScheduledWorker {

    public ScheduledWorker(int threads) {
        super(threads);
    }
}
