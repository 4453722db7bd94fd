package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.TelemetrySubscriptionParam;
import com.huawei.nce.collector.manager.service.model.TelemetryUnSubscriptionParam;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Telemetry subscription interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/telemetry")
@ResponseBody
public interface TelemetryServiceDelegate {
    /** Subscribes a device. */
    @PostMapping("/{deviceIp}/subscription")
    OperResult addSubscription(HttpContext context, @PathVariable("deviceIp") String deviceIp,
        @RequestBody TelemetrySubscriptionParam param) throws ServiceException;

    /** Unsubscribes a device. */
    @PostMapping("/{deviceIp}/unsubscription")
    OperResult unSubscription(HttpContext context, @PathVariable("deviceIp") String deviceIp,
        @RequestBody TelemetryUnSubscriptionParam param) throws ServiceException;
}
