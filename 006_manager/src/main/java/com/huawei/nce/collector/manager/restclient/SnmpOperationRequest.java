/*
 * Posts a list of SNMP operation parameters to the agent's snmpjob endpoint. The list goes to
 * JsonFormatParser as given, so a null or empty list is rendered however that parser renders it.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;

import java.util.List;

public class SnmpOperationRequest extends AbstractAgentRequest {
    private final List<SnmpOperParam> snmpOperParam;

    public SnmpOperationRequest(String agentId, List<SnmpOperParam> snmpOperParam) {
        super(agentId, CollectorRestful.TYPE_POST);
        this.snmpOperParam = snmpOperParam;
    }

    @Override
    public String requestParamToJson() {
        return JsonFormatParser.parse(snmpOperParam);
    }

    @Override
    public String getRelativeUrl() {
        return "/rest/collectoragent/v1/snmpagent/snmpjob";
    }
}
