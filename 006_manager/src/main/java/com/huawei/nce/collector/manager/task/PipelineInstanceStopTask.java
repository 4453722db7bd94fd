/*
 * Runnable that asks every online UNI_COLLECTOR agent to stop one pipeline instance. It loads
 * those agents through the Spring-managed AgentPOMapper, builds the instance URL by putting the
 * escaped pipeline id into the path template, and sends a delete request to each agent once. A
 * null response or one whose status is false is logged with the agent IP and error message, and
 * the loop goes on, so one failing agent does not block the rest.
 */
package com.huawei.nce.collector.manager.task;

import com.google.common.collect.Sets;
import com.huawei.bsp.roa.util.clientsdk.HttpUtil;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.restclient.AgentTaskRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;

import java.util.List;

public class PipelineInstanceStopTask implements Runnable {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineInstanceStopTask.class);

    private static final String RESTFUL_STOP_PIPELINE_REQUEST =
        "/rest/unicollectagentservice/v3/pipeline/instance/{pipelineId}";

    private final String pipelineId;

    public PipelineInstanceStopTask(String pipelineId) {
        this.pipelineId = pipelineId;
    }


    @Override
    public void run() {
        // Agents are selected fresh on each run, so only agents online at that moment are asked;
        // agents that come online later are not contacted.
        List<AgentPO> agents = SpringBeanUtil.getInstance().getBean(AgentPOMapper.class)
            .selectByStatusAndType(Sets.newHashSet("ONLINE"),
                EnumAgentType.UNI_COLLECTOR.name());
        // The regex matches the literal text {pipelineId}, and the id is escaped before insertion,
        // so the path is built once and reused for every agent.
        String pipelineUrl4StopInstance =
            RESTFUL_STOP_PIPELINE_REQUEST.replaceAll("\\{pipelineId\\}", HttpUtil.escapeString(pipelineId));

        // One attempt per agent, with no retry; the delete request carries no body.
        agents.forEach(agent -> {
            BaseResponse response = HttpClientUtil.getInstance()
                .sendHttpRequest(new AgentTaskRequest(agent.getUuid(), "delete", null,
                    pipelineUrl4StopInstance), BaseResponse.class);
            // A null response is logged with an empty error message, because there is no response
            // to read it from.
            if (response == null || !response.isStatus()) {
                LOGGER.error("pipeline id {} to agent:{} stop failed, with errorMsg:{}", pipelineId, agent.getIp(),
                    response == null ? "" : response.getErrorMsg());
            }
        });
    }
}
