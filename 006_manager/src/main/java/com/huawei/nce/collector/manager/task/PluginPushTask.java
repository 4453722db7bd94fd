/*
 * Uploads one plugin's bytes to each collection agent of type UNI_COLLECTOR as a Runnable, one
 * agent after another. No agent receives an upload when the SDK type is BUILT_IN_SDK. Each upload
 * is resent while the HTTP call returns null, for up to one minute per agent, and the result is
 * only logged. The optional latch is counted down exactly once per run, in a finally block, so a
 * waiting caller is released even when the agent list is null or a request throws.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.restclient.UpdatePluginRequest;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang3.StringUtils;

/**
 * 上传采集插件任务
 */
public class PluginPushTask implements Runnable
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginPushTask.class);

    /**
     * 1000 * 60L is 60000 milliseconds, the retry window used by retrySendRequest.
     */
    private static final long OVERTIME = 1000 * 60L;

    private final List<AgentPO> agentPOList;

    private final String pluginName;

    private final byte[] base64Plugin;

    private final String sdkType;

    /**
     * May be null, in which case nobody is signalled when the run ends.
     */
    private final CountDownLatch pluginPushLatch;

    /**
     * 异步上传插件到采集引擎任务
     *
     * @param agentPOList 选取出来的有效采集引擎列表
     * @param pluginName 插件类型
     * @param base64Plugin base64插件内容
     * @param sdkType 插件sdk类型，这里区分是内置还是外置
     * @param pluginPushLatch 上传完成后计数减一，可为空
     */
    public PluginPushTask(List<AgentPO> agentPOList, String pluginName, byte[] base64Plugin, String sdkType, CountDownLatch pluginPushLatch)
    {
        this.agentPOList = agentPOList;
        this.pluginName = pluginName;
        // Cloned so a caller changing its array later cannot alter the bytes being sent; a plugin
        // stored without content (built-in) has none.
        this.base64Plugin = base64Plugin == null ? new byte[0] : base64Plugin.clone();
        this.sdkType = sdkType;
        this.pluginPushLatch = pluginPushLatch;
    }

    @Override
    public void run()
    {
        try {
            // A null agent list skips the loop entirely, and the finally block still counts down
            // the latch.
            Optional.ofNullable(agentPOList).ifPresent(agentList -> {
                for (AgentPO agentPo : agentList)
                {
                    // 仅向UNI_COLLECTOR类型的采集引擎上传插件
                    // 对于内置sdk类型不需要上传，在采集引擎内置的插件
                    if (!"UNI_COLLECTOR".equalsIgnoreCase(agentPo.getType())
                            || StringUtils.equalsIgnoreCase(sdkType, SdkTypeEnum.BUILT_IN_SDK.name()))
                    {
                        // The sdkType test does not depend on the agent, so with BUILT_IN_SDK
                        // every agent is skipped and no request is sent.
                        continue;
                    }
                    // 发送上传插件请求，无响应时在超时时间内重试
                    UpdatePluginRequest updatePluginRequest =
                            new UpdatePluginRequest(agentPo.getUuid(), pluginName, base64Plugin, sdkType);
                    // Blocks for up to the retry window per agent, and agents are handled in turn,
                    // so 3 agents that never answer hold this task for about 3 minutes.
                    final RestResponse updateRestResponse = retrySendRequest(updatePluginRequest);

                    // The logged size is the byte count of the stored array, which is 0 when null
                    // content was passed in; the response may be null here.
                    LOGGER.info("update:{} with size:{} to agent:{} with response:{}",
                            pluginName, base64Plugin.length, agentPo.getIp(), JacksonUtils.marshalForLog(updateRestResponse));
                }
            });
        } finally {
            // Counted down once per task, not once per agent, after all agents are done, also when
            // agentPOList is null or a request throws.
            if (pluginPushLatch != null) {
                pluginPushLatch.countDown();
            }
        }
    }

    /** 
     * 重试发送请求，在ha主备部署方式中，可能由于主备状态没有稳定，原有主的上传会失败
     * 
     * @param updatePluginRequest 上传请求
     * @return rest response
     */
    private RestResponse retrySendRequest(UpdatePluginRequest updatePluginRequest)
    {
        // Sends at least once because of the do-while, then resends at once with no pause while
        // the response is null. It returns the first non-null response, even one that reports
        // failure. For example, with attempts returning null, a new attempt still starts as long
        // as no more than 60000 ms have passed since the first one.
        RestResponse updateRestResponse = null;
        long startTime = System.currentTimeMillis();
        long endTime;
        do
        {
            updateRestResponse = HttpClientUtil.getInstance().sendHttpRequest(updatePluginRequest,
                    RestResponse.class);
            if (updateRestResponse != null) {
                return updateRestResponse;
            }

            // 时间超过1分钟，则认为采集引擎不能访问
            endTime = System.currentTimeMillis();
        } while (endTime - startTime <= OVERTIME);
        // Reached only when every attempt returned null, so this returns null.
        return updateRestResponse;
    }
}
