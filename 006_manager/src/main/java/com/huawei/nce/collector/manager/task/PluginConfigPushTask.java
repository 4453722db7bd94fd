/*
 * Pushes stored plugin custom configurations to collection agents as a Runnable, with both lists
 * fixed at construction. run sends each converted config in its own POST request to each agent of
 * type UNI_COLLECTOR and skips all other agents. A failed or empty response is logged, and the
 * loop then goes on to the next config, with no retry. The whole run ends early when either list
 * is null or empty.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.PluginCustomConfigPO;
import com.huawei.nce.collector.manager.restclient.AgentTaskRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.service.model.PluginCustomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 *上传插件配置到agent任务
 *
 */
public class PluginConfigPushTask implements Runnable
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginConfigPushTask.class);

    private final List<AgentPO> agentPOList;

    private final List<PluginCustomConfigPO> configPOList;

    @Override
    public void run()
    {
        // CollectionUtils.isEmpty is also true for null, so a null list ends the task here instead
        // of failing in the loops.
        if (CollectionUtils.isEmpty(agentPOList) || CollectionUtils.isEmpty(configPOList))
        {
            LOGGER.info("No plugin custom config to push.");
            return;
        }

        LOGGER.info("Start to push plugin config to {} agents, with config list size:{}", agentPOList.size(), configPOList.size());

        for (AgentPO agent : agentPOList)
        {
            // 仅向UNI_COLLECTOR类型的采集引擎推送配置
            if (!agent.getType().equalsIgnoreCase("UNI_COLLECTOR"))
            {
                continue;
            }
            // The conversion is redone for every matching agent, producing the same list each
            // time; 3 agents with 2 configs give 6 requests.
            List<PluginCustomConfig> pluginCustomConfigs = assembleRequestParam();
            for (PluginCustomConfig pluginCustomConfig : pluginCustomConfigs)
            {
                // Each request wraps a single config in a one-element list, so a failure affects
                // only that config on that agent.
                BaseResponse response = HttpClientUtil.getInstance().sendHttpRequest(new AgentTaskRequest(agent.getUuid(),
                        "post",
                        Collections.singletonList(pluginCustomConfig),
                        "/rest/unicollectagentservice/v3/pipeline/plugin-config"),
                        BaseResponse.class);
                // A null response and a response whose status is false count alike as failure; the
                // error text is empty when there was no response.
                if (response == null || !response.isStatus())
                {
                    LOGGER.error("Push plugin config to agent:{} failed, with errorMsg:{}",
                            agent.getIp(),
                            response == null ? "" : response.getErrorMsg());
                }
            }
        }
    }

    /**
     * Converts each stored record in list order through the static assembler; the list is presized
     * to the number of records.
     */
    private List<PluginCustomConfig> assembleRequestParam()
    {
        List<PluginCustomConfig> pluginCustomConfigs = new ArrayList<>(configPOList.size());
        for (PluginCustomConfigPO pluginCustomConfigPO : configPOList)
        {
            pluginCustomConfigs.add(PluginCustomConfigPO.assemblePluginCustomConfigPO2V0(pluginCustomConfigPO));
        }
        return pluginCustomConfigs;
    }

    /**
     * Keeps the callers' list references as given, so changes a caller makes to them before run
     * executes are seen by the task.
     */
    public PluginConfigPushTask(List<AgentPO> agentPOList, List<PluginCustomConfigPO> configPOList)
    {
        this.agentPOList = agentPOList;
        this.configPOList = configPOList;
    }
}
