/*
 * Runnable that pushes one plugin archive path to each agent whose type is UNI_COLLECTOR and then
 * signals a shared latch. Each matching agent gets its own update request, sent through
 * retrySendRequest, which resends while the client returns null for up to a minute. A response
 * whose error message is exactly "failed" is logged and the loop goes on to the next agent. The
 * latch is counted down once in finally, so a thread awaiting it is released when this task ends.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.restclient.OcdUpdatePluginRequest;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

/**
 * 提供重试推送任务相关功能
 */
public class OcdPluginPushTask implements Runnable {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OcdPluginPushTask.class);

    /**
     * Retry window in milliseconds, 60000, applied separately to each agent's request.
     */
    private static final long OVERTIME = 60000L;

    private final List<AgentPO> agentPOList;

    private final String pluginPath;

    private final CountDownLatch pluginPushLatch;

    /**
     * 插件任务构造函数
     *
     * @param agentPOList agentPO数据
     * @param pluginPath 插件压缩包文件路径
     * @param pluginPushLatch 下发业务门闩
     */
    public OcdPluginPushTask(List<AgentPO> agentPOList,
        String pluginPath, CountDownLatch pluginPushLatch) {
        this.agentPOList = agentPOList;
        this.pluginPath = pluginPath;
        this.pluginPushLatch = pluginPushLatch;
    }

    @Override
    public void run() {
        try {
            Optional.ofNullable(agentPOList).ifPresent(agentList -> {
                // Agents are handled one by one in list order, so with two matching agents that
                // both keep getting null replies, the latch drops after roughly two minutes.
                for (AgentPO agentPo : agentList) {
                    // The type is matched case-insensitively; a null type is skipped.
                    if (!"UNI_COLLECTOR".equalsIgnoreCase(agentPo.getType())) {
                        continue;
                    }

                    // Every matching agent receives the same archive path; no per-agent path is
                    // derived.
                    OcdUpdatePluginRequest updatePluginRequest = new OcdUpdatePluginRequest(
                        agentPo.getUuid(), pluginPath);
                    // A null result here means every attempt in the one-minute window came back
                    // null.
                    RestResponse updateRestResponse = retrySendRequest(updatePluginRequest);

                    Optional.ofNullable(updateRestResponse).ifPresent(restResponse -> {
                        // Only the exact error message "failed" is logged; other failures and null
                        // responses are not reported and do not stop the loop.
                        if ("failed".equals(restResponse.getErrorMsg())) {
                            LOGGER.error("update agent {} plugin error", agentPo.getUuid());
                        }
                    });
                }
            });
        } finally {
            // The latch is counted down once after all agents, also when agentPOList is null
            // or a request throws.
            if (pluginPushLatch != null) {
                pluginPushLatch.countDown();
            }
        }
    }

    /**
     * Resends with no pause until a non-null response arrives or more than OVERTIME ms have
     * elapsed since the first attempt; example: null replies at 30000 ms and 60000 ms lead to
     * further tries, while one ending at 60001 ms returns null.
     */
    private RestResponse retrySendRequest(OcdUpdatePluginRequest ocdUpdatePluginRequest) {
        RestResponse updateRestRsp = null;
        long startTime = System.currentTimeMillis();
        do {
            updateRestRsp = HttpClientUtil.getInstance()
                .sendHttpRequest(ocdUpdatePluginRequest, RestResponse.class);
            if (updateRestRsp != null) {
                break;
            }
            long endTime = System.currentTimeMillis();
            // Elapsed time is checked only after an attempt returns, so one slow attempt can
            // stretch the total beyond 60000 ms.
            if ((endTime - startTime) > OVERTIME) {
                return updateRestRsp;
            }
        } while (true);
        return updateRestRsp;
    }
}
