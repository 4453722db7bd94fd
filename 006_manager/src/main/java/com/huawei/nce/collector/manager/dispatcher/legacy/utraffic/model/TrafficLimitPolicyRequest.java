/*
 * Wraps a traffic-limit policy for one agent as a POST request. The constructor turns the input
 * plus a task id list into a TrafficLimitPolicyParam, and the base request type then uses
 * requestParamToJson for the body and getRelativeUrl for the fixed path.
 */
package com.huawei.nce.collector.manager.dispatcher.legacy.utraffic.model;

import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.restclient.AbstractAgentRequest;
import com.huawei.nce.collector.manager.service.model.TrafficLimitPolicyInput;

import java.util.List;

public class TrafficLimitPolicyRequest extends AbstractAgentRequest {
    private final TrafficLimitPolicyParam trafficLimitPolicyParam;

    /**
     * 构造函数
     *
     * @param agentId agentId
     * @param trafficLimitPolicyInput trafficLimitPolicyInput
     * @param tasks tasks
     */
    public TrafficLimitPolicyRequest(String agentId,
        TrafficLimitPolicyInput trafficLimitPolicyInput,
        List<String> tasks) {
        super(agentId, "post");
        TrafficLimitPolicyParam limitPolicyParam =
                new TrafficLimitPolicyParam(trafficLimitPolicyInput);
        // The param constructor ignores task ids, so they have to be attached here, before the
        // object is stored and later serialized.
        limitPolicyParam.setTaskIds(tasks);
        this.trafficLimitPolicyParam = limitPolicyParam;
    }

    @Override
    public String requestParamToJson() {
        if (trafficLimitPolicyParam != null) {
            return JsonFormatParser.parse(trafficLimitPolicyParam);
        }
        return null;
    }

    @Override
    public String getRelativeUrl() {
        return "/rest/unicollectagentservice/v3/traffic-limit/policy";
    }
}
