package com.huawei.nce.collector.pluginscheduler;

/**
 * Scheduled at a fixed rate to put the same runner back into its element queue on each tick; the
 * queue skips it while it is still waiting or running there.
 */
public class DynamicPluginTaskDeliveryRunner implements Runnable {
    private final DynamicPluginTaskRunner task;
    private final DynamicNeTaskQueue neTaskQueue;

    @Override
    public void run() {
        neTaskQueue.addTask(task);
    }

    public DynamicPluginTaskDeliveryRunner(DynamicPluginTaskRunner task, DynamicNeTaskQueue neTaskQueue) {
        this.task = task;
        this.neTaskQueue = neTaskQueue;
    }
}
