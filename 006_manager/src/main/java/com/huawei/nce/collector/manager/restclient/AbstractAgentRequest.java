/*
 * Base for requests sent to a collector agent. Each subclass supplies the JSON body and the
 * relative URL, while the agent id and the method name (one of the CollectorRestful TYPE_ values)
 * are kept here.
 */
package com.huawei.nce.collector.manager.restclient;

public abstract class AbstractAgentRequest {
    protected String agentId;
    protected String method;
    public AbstractAgentRequest(String agentId, String method) {
        this.agentId = agentId;
        this.method = method;
    }
    public abstract String requestParamToJson();
    public abstract String getRelativeUrl();

    public String getAgentId() {
        return agentId;
    }

    public String getMethod() {
        return method;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
