package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.TrafficLimitOperResult;
import com.huawei.nce.collector.manager.service.model.TrafficLimitPolicyInput;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Traffic limit interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/traffic-limit")
@ResponseBody
public interface ManagerTrafficLimitServiceDelegate {
    /** Creates a traffic limit policy. */
    @PostMapping("/policy")
    TrafficLimitOperResult createTrafficPolicy(HttpContext context,
        @RequestBody TrafficLimitPolicyInput trafficLimitPolicyInput) throws ServiceException;
}
