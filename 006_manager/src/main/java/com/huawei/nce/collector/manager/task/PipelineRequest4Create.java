/*
 * Request to an agent that creates collection pipelines from a list of PipelineTaskParam. The
 * constructor fixes the agent id and the POST method through AbstractAgentRequest, the body is the
 * parameter list formatted as JSON, and the target is a fixed relative path on the agent service.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.restclient.AbstractAgentRequest;

import java.util.List;

public class PipelineRequest4Create extends AbstractAgentRequest {


    private static final String RESTFUL_CREATE_PIPELINE_REQUEST = "/rest/unicollectagentservice/v3/pipeline/collection";

    private List<PipelineTaskParam> pipelineTaskParams;

    /**
     * 构建创建流水线请求
     *
     * @param agentId 采集器id
     * @param pipelineTaskParams 流水线任务参数
     */
    public PipelineRequest4Create(String agentId, List<PipelineTaskParam> pipelineTaskParams) {
        // The HTTP method is fixed to post for every instance; only the agent and the parameters
        // vary.
        super(agentId, "post");
        this.pipelineTaskParams = pipelineTaskParams;
    }

    @Override
    public String requestParamToJson() {
        // Serialized at the moment it is called, so changes made through setPipelineTaskParams
        // before sending end up in the body.
        return JsonFormatParser.parse(pipelineTaskParams);
    }

    @Override
    public String getRelativeUrl() {
        return RESTFUL_CREATE_PIPELINE_REQUEST;
    }

    public List<PipelineTaskParam> getPipelineTaskParams() {
        return pipelineTaskParams;
    }

    public void setPipelineTaskParams(List<PipelineTaskParam> pipelineTaskParams) {
        this.pipelineTaskParams = pipelineTaskParams;
    }
}
