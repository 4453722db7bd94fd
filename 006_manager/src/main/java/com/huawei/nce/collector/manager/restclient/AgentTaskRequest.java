/*
 * Request that carries any task parameter, serialized to JSON. By default it is posted to the v2
 * task-instance path, unless the caller supplies a method and a URL.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;

public class AgentTaskRequest extends AbstractAgentRequest{
    private final Object agentTaskParam;
    private String relativeUrl;

    public AgentTaskRequest(String agentId, Object agentTaskParam) {
        super(agentId, CollectorRestful.TYPE_POST);
        this.agentTaskParam = agentTaskParam;
    }

    public AgentTaskRequest(String agentId, String method, Object agentTaskParam,String url) {
        super(agentId, method);
        this.agentTaskParam = agentTaskParam;
        this.relativeUrl = url;
    }


    @Override
    public String requestParamToJson() {
        // A null parameter gives a null body, not an empty string.
        return agentTaskParam != null ? JsonFormatParser.parse(agentTaskParam) : null;
    }

    @Override
    public String getRelativeUrl() {
        // The default path applies whenever relativeUrl is null. That includes the two-argument
        // constructor and any call to setRelativeUrl(null).
        return relativeUrl != null ? relativeUrl :"/rest/unicollectagentservice/v2/task-instance";
    }


    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }
}
