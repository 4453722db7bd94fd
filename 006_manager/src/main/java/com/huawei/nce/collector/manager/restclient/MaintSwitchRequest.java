/*
 * Posts a single boolean to the agent's maint-switch endpoint. The body is just that value
 * rendered by JsonFormatParser, and the URL is fixed.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;

public class MaintSwitchRequest extends AbstractAgentRequest {
    private final boolean isOpen;

    public MaintSwitchRequest(String agentId, boolean isOpen) {
        super(agentId, CollectorRestful.TYPE_POST);
        this.isOpen = isOpen;
    }

    @Override
    public String requestParamToJson() {
        return JsonFormatParser.parse(isOpen);
    }

    @Override
    public String getRelativeUrl() {
        return "/rest/unicollectagentservice/v1/opsmaint/maint-switch";
    }
}
