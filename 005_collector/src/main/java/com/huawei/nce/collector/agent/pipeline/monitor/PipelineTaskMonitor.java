/*
 * Collects push pipeline tasks that failed to start in a static queue. Every three minutes, it
 * hands each queued task back to the push input scheduler for a restart.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定时重启启动失败的push流水线任务
 */
@EnableScheduling
@Component
public class PipelineTaskMonitor {
    /**
     * The queue is static and concurrent, so any thread can add failed tasks while the scheduled
     * drain runs.
     */
    private static Queue<PushPipelineTask> pipelineTaskQueue = new ConcurrentLinkedQueue<>();

    public PipelineTaskMonitor() {
    }

    public static void addFailedPipelineTask(PushPipelineTask pipelineTask) {
        pipelineTaskQueue.add(pipelineTask);
    }

    @Scheduled(cron = "0 0/3 * * * ?")
    public void restartPipelineTask() {
        // Tasks added during the drain are also restarted in the same run.
        while (!pipelineTaskQueue.isEmpty()) {
            PushPipelineTask pushPipelineTask = pipelineTaskQueue.poll();
            PushInputScheduler.getInstance().restartPipelineTask(pushPipelineTask);
        }
    }
}
