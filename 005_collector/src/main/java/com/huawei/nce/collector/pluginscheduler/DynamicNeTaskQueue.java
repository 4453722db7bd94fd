package com.huawei.nce.collector.pluginscheduler;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pluginscheduler.model.DynamicTaskRunnerProcessEnum;

import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Defines a task queue on the network element with a connection
 *
 */
public class DynamicNeTaskQueue implements TaskObserver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(
            DynamicNeTaskQueue.class);

    // Task queue
    private final Queue<DynamicPluginTaskRunner> queue;

    // Executing threads
    private final ExecutorService executorService;

    // The active task 同一时间只执行一个 Task
    private DynamicPluginTaskRunner activeTask;

    /**
     * All tasks of one queue share this executor; ordering per queue comes from the single active
     * task, not from the pool.
     */
    public DynamicNeTaskQueue(ExecutorService executorService) {
        this.executorService = executorService;
        this.queue = new LinkedBlockingQueue<>();
    }

    /**
     * Set the next task to active if no task is active
     */
    private void runNextIfPossible() {
        synchronized (this) {
            // Only one task per queue runs at a time; a new one starts only after the active one
            // reports completion.
            if (activeTask == null) {
                // Fetch first task in queue
                activeTask = this.queue.poll();
                // Start the task
                submitActiveTask();
            }
        }
    }

    private void submitActiveTask() {
        if (activeTask != null) {
            Future<?> future = executorService.submit(activeTask);
            // The future is checked right after submission, so this usually logs nothing;
            // completion is signalled through the observer instead.
            if (future.isDone()) {
                LOGGER.info("Run next active task successfully.");
            }
        }
    }

    /**
     * Method to be called to set the current task to complete state
     *
     * @param task the completed task
     */
    private void complete(DynamicPluginTaskRunner task) {
        synchronized (this) {
            // Check if the current task is the one supposed to be active.
            if (task.equals(activeTask)) {
                // Clear the active task and start the next one in queue
                activeTask = null;
                // Re-entering the monitor is fine because Java locks are reentrant; this starts
                // the next queued task, or leaves activeTask null if the queue is empty.
                runNextIfPossible();
            } else {
                LOGGER.error("attempt to complete task that is not supposed to be active");
            }
        }
    }

    /**
     * Reflects only waiting tasks; an active task does not count.
     */
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    public void addTask(DynamicPluginTaskRunner task) {
        synchronized (this) {
            // Registration happens before queuing so the completion of this task always reaches
            // this queue.
            task.addObserver(this);
            // A periodic runner that is still waiting or running from an earlier tick is not
            // queued again, so a collection slower than its interval builds no backlog.
            if (!task.equals(activeTask) && !this.queue.contains(task)) {
                this.queue.add(task);
            }
            runNextIfPossible();
        }
    }

    @Override
    public void update(DynamicTaskRunnerProcessEnum process, DynamicPluginTaskRunner task) {
        // Only COMPLETED matters here; any other process value is ignored.
        if (process == DynamicTaskRunnerProcessEnum.COMPLETED) {
            complete(task);
        }
    }
}
