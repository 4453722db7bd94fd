package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.TrafficLimitOperResult;
import com.huawei.nce.collector.agent.services.model.TrafficLimitPolicyParam;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the traffic limit policy.
 */
@RequestMapping("/rest/unicollectagentservice/v3/traffic-limit")
@ResponseBody
public interface AgentTrafficLimitServiceDelegate {
    /** Creates a traffic limit policy. */
    @PostMapping("/policy")
    TrafficLimitOperResult createTrafficPolicy(HttpContext context,
        @RequestBody TrafficLimitPolicyParam trafficLimitPolicyParam) throws ServiceException;
}
