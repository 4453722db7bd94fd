/*
 * Runnable that pushes pipeline task parameters to a single agent and then signals a shared latch.
 * For the first agent in the list it builds one update request per task parameter and sends each
 * through retrySendRequest, which retries for up to a minute while the client returns null. A
 * response whose error message is exactly "failed" is logged. The latch is counted down once in
 * finally, so a thread awaiting it is released after this task ends, even when it does nothing.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.restclient.OcdUpdatePipelineRequest;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.RequestOperResult;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 提供重试推送任务相关功能
 */
public class OcdPilelinePushTask implements Runnable {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OcdPilelinePushTask.class);

    /**
     * Retry window in milliseconds, 60000, that is one minute per request.
     */
    private static final long OVERTIME = 60000L;

    private final List<AgentPO> agentPOList;

    private final CountDownLatch pipelinePushLatch;

    private final List<PipelineTaskParam> pipelineTaskParamList;

    /**
     * 流水线任务构造函数
     *
     * @param agentPOList 采集器列表
     * @param pipelineTaskParamList 流水线参数
     * @param pipelinePushLatch 下发业务门闩
     */
    public OcdPilelinePushTask(List<AgentPO> agentPOList,
        List<PipelineTaskParam> pipelineTaskParamList, CountDownLatch pipelinePushLatch) {
        this.agentPOList = agentPOList;
        this.pipelineTaskParamList = pipelineTaskParamList;
        this.pipelinePushLatch = pipelinePushLatch;
    }

    @Override
    public void run() {
        try {
            Optional.ofNullable(agentPOList).ifPresent(agentList -> {
                // Only the first agent receives the tasks; a null or empty list returns early, and the
                // latch is still counted down.
                AgentPO agentPo = CollectionUtils.isEmpty(agentList) ? null : agentList.get(0);
                if (agentPo == null) {
                    return;
                }

                // Tasks are sent one after another in list order; a null task list sends nothing.
                Optional.ofNullable(pipelineTaskParamList).ifPresent(paramList -> paramList.forEach(task -> {
                    OcdUpdatePipelineRequest updatePipelineRequest = new OcdUpdatePipelineRequest(
                        agentPo.getUuid(), task);
                    // Each task gets its own one-minute retry window, so three tasks that all keep
                    // failing can take about three minutes before the latch drops.
                    RequestOperResult updateRestResponse = retrySendRequest(updatePipelineRequest);

                    Optional.ofNullable(updateRestResponse).ifPresent(rest -> {
                        // Only an error message equal to "failed" is logged; any other message,
                        // and a null response after the retry window, passes silently and the next
                        // task is sent.
                        if ("failed".equals(rest.getErrorMsg())) {
                            LOGGER.error("update agent {} plugin error", agentPo.getUuid());
                        }
                    });
                }));
            });
        } finally {
            // Counted down once, after all tasks, whatever the agent list holds or throws.
            if (pipelinePushLatch != null) {
                pipelinePushLatch.countDown();
            }
        }
    }

    /**
     * Sends the request repeatedly, with no pause between attempts, until the client returns
     * non-null or more than OVERTIME ms have passed since the first attempt; example: with null
     * replies, an attempt ending 59999 ms in triggers another try, and one ending 60001 ms in
     * returns null.
     */
    private RequestOperResult retrySendRequest(OcdUpdatePipelineRequest updatePipelineRequest) {
        RequestOperResult updateRestRsp = null;
        long startTime = System.currentTimeMillis();
        do {
            updateRestRsp = HttpClientUtil.getInstance()
                .sendHttpRequest(updatePipelineRequest, RequestOperResult.class);
            if (updateRestRsp != null) {
                break;
            }
            long endTime = System.currentTimeMillis();
            // The elapsed check runs after an attempt, so a single slow attempt can push the total
            // past 60000 ms before null is returned.
            if ((endTime - startTime) > OVERTIME) {
                return updateRestRsp;
            }
        } while (true);
        return updateRestRsp;
    }
}
