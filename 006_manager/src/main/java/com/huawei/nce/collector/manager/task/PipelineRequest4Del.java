/*
 * Request to an agent that deletes several collection pipelines in one call. The constructor fixes
 * the agent id and the POST method through AbstractAgentRequest, the body is the list of pipeline
 * request ids as JSON, and the target is the batch-delete path on the agent service.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.restclient.AbstractAgentRequest;

import java.util.List;

public class PipelineRequest4Del extends AbstractAgentRequest {

    private static final String RESTFUL_DELETE_PIPELINE_REQUEST =
        "/rest/unicollectagentservice/v3/pipeline/collection/actions/batch-delete-pull";

    private List<String> pipelineRequestIds;

    /**
     * 构建删除流水线请求
     *
     * @param agentId 采集器id
     * @param pipelineRequestIds 流水线请求id
     */
    public PipelineRequest4Del(String agentId, List<String> pipelineRequestIds) {
        // A batch delete is sent as POST with the ids in the body rather than as a DELETE request.
        super(agentId, "post");
        this.pipelineRequestIds = pipelineRequestIds;
    }

    @Override
    public String requestParamToJson() {
        // Formats the id list when called, so the ids current at send time are the ones deleted.
        return JsonFormatParser.parse(pipelineRequestIds);
    }

    @Override
    public String getRelativeUrl() {
        return RESTFUL_DELETE_PIPELINE_REQUEST;
    }

    public List<String> getPipelineRequestIds() {
        return pipelineRequestIds;
    }

    public void setPipelineRequestIds(List<String> pipelineRequestIds) {
        this.pipelineRequestIds = pipelineRequestIds;
    }
}
