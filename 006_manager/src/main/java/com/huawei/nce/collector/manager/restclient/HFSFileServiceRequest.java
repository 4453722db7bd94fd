/*
 * Request whose URL and method are chosen by the caller. Its body is always the empty string, so
 * it carries no JSON payload.
 */
package com.huawei.nce.collector.manager.restclient;

public class HFSFileServiceRequest extends AbstractAgentRequest {
    private final String url;

    public HFSFileServiceRequest(String agentId, String method, String url) {
        super(agentId, method);
        this.url = url;
    }

    @Override
    @Deprecated
    public String requestParamToJson() {
        return "";
    }

    @Override
    public String getRelativeUrl() {
        return url;
    }
}
