/*
 * Posts one PingRequest, serialized by JsonFormatParser, to the agent's pingjob endpoint. Method
 * and URL are fixed; only the agent and the payload vary.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.service.model.PingRequest;

public class SnmpPingRequest extends AbstractAgentRequest {
    private final PingRequest pingRequest;


    public SnmpPingRequest(String agentId, PingRequest pingRequest) {
        super(agentId, CollectorRestful.TYPE_POST);
        this.pingRequest = pingRequest;
    }

    @Override
    public String requestParamToJson() {
        return JsonFormatParser.parse(pingRequest);
    }

    @Override
    public String getRelativeUrl() {
        return  "/rest/collectoragent/v1/snmpagent/pingjob";
    }
}
