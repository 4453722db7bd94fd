package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.task.PipelineTaskParam;

import java.util.Collections;

/**
 * Posts a pipeline collection request, as the one-element list that the agent takes; a null parameter
 * sends an empty body, unlike AgentTaskRequest, which sends null.
 */
public class OcdUpdatePipelineRequest extends AbstractAgentRequest {
    private static final String RESTFUL_CREATE_PIPELINE_REQUEST = "/rest/unicollectagentservice/v3/pipeline/collection";
    private final PipelineTaskParam param;

    public OcdUpdatePipelineRequest(String agentId, PipelineTaskParam param) {
        super(agentId, CollectorRestful.TYPE_POST);
        this.param = param;
    }

    @Override
    public String requestParamToJson() {
        return param != null ? JsonFormatParser.parse(Collections.singletonList(param)) : "";
    }

    @Override
    public String getRelativeUrl() {
        return RESTFUL_CREATE_PIPELINE_REQUEST;
    }

}
