/*
 * Runs a background loop that tears down pipeline run instances whose ids were queued through
 * addPipelineId. For each id it finds the owning push task through PushInputScheduler and locates
 * the matching instance. It then stops that instance's parser and output runners, removes it from
 * the task, and stops the task's input runner once no instance remains. Ids that match no task or
 * no instance are dropped without retry. The loop sleeps for one second only when the queue is
 * empty, so queued ids are processed back to back.
 */
package com.huawei.nce.collector.agent.pipeline.controller;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelineParserScheduler;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelinePushOutputScheduler;
import com.huawei.nce.collector.agent.pipeline.scheduler.PushInputScheduler;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * 推送类采集任务的相关清理工作
 */
public final class PipelineInstanceCleaner extends Thread {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineInstanceCleaner.class);

    /**
     * 清理间隔时间
     */
    private static final int SLEEP_TIME = 1000;

    private static final PipelineInstanceCleaner INSTANCE = new PipelineInstanceCleaner();

    /**
     * 待删除运行实例的ID 队列,此队列是一个非阻塞的并发队列
     */
    private final Queue<String> pipelineIds;

    private PipelineInstanceCleaner() {
        pipelineIds = new ConcurrentLinkedDeque<>();
    }

    public static PipelineInstanceCleaner getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        while (true) {
            if (!CollectionUtil.isEmpty(pipelineIds)) {
                String pipelineId = pipelineIds.poll();
                PushPipelineTask pushPipelineTask = PushInputScheduler.getInstance().getPipelineTaskByInstanceId(pipelineId);
                // 没有找到对应的pipeline的运行实例
                if (StringUtils.isEmpty(pushPipelineTask.getTaskId())) {
                    continue;
                }
                // selectPipelineInstanceById returns a new PipelineInstance when nothing matches,
                // and the check below treats an empty pipeline id on it as no match.
                PipelineInstance pipelineInstance = selectPipelineInstanceById(pipelineId, pushPipelineTask);
                if (StringUtils.isEmpty(pipelineInstance.getPipelineId())) {
                    continue;
                }

                //---- 将运行实例对应的解析与输出运行线程停止 start ----//
                PipelineParserScheduler.getInstance().stopRunner(pipelineInstance);
                PipelinePushOutputScheduler.getInstance().stopRunner(pipelineInstance);
                //---- end ----//

                // 移除不需要的任务
                pushPipelineTask.getAllPipelineInstance().remove(pipelineInstance);

                // With two instances, the first cleaned id leaves one instance and the input keeps
                // running; the second id empties the list and stops the input runner.
                if (pushPipelineTask.getAllPipelineInstance().size() == 0) {
                    PushInputScheduler.getInstance().stopInputRunner(pushPipelineTask);
                }
            } else {
                // 如果队列中没有，则进行休眠
                try {
                    TimeUnit.MILLISECONDS.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    // Interruption is only logged; the loop keeps running, and the interrupt flag
                    // stays cleared after sleep throws.
                    LOGGER.error("PipelineInstanceCleaner start failed", e);
                }
            }
        }
    }

    /**
     * 根据pipelineid 查找相关的数据模板
     *
     * @param pipelineId     模板id
     * @param pushPipelineTask 任务信息
     * @return 返回的数据模板
     */
    private PipelineInstance selectPipelineInstanceById(String pipelineId, PushPipelineTask pushPipelineTask) {
        List<PipelineInstance> pipelineInstances = pushPipelineTask.getAllPipelineInstance();

        for (PipelineInstance pipelineInstance : pipelineInstances) {
            // Ids compare case-insensitively, and the first match wins.
            if (StringUtils.equalsIgnoreCase(pipelineId, pipelineInstance.getPipelineId())) {
                return pipelineInstance;
            }
        }

        return new PipelineInstance();
    }

    /**
     * 根据pipelineid将需要删除的数据添加到待删除数据队列
     * @param pipelineId 数据模板id
     * @return 是否存入成功
     */
    public boolean addPipelineId(String pipelineId) {
        // A null id makes ConcurrentLinkedDeque.offer throw NullPointerException.
        boolean isSuccess =pipelineIds.offer(pipelineId);
        if (!isSuccess) {
            LOGGER.error("add pipelineId failed for clean {}", pipelineId);
        }

        return isSuccess;
    }
}
