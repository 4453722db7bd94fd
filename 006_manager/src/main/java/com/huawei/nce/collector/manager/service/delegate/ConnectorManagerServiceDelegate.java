package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.BaseResponse;
import com.huawei.nce.collector.manager.service.model.ConnectorHeartbeat;
import com.huawei.nce.collector.manager.service.model.ConnectorRegisterParams;
import com.huawei.nce.collector.manager.service.model.MgrConnectorResponse;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Connector manager interface: registration and heartbeat of connectors.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/connectors")
@ResponseBody
public interface ConnectorManagerServiceDelegate {
    /** Receives a connector's heartbeat. */
    @PostMapping("/heartbeat")
    BaseResponse refreshConnector(HttpContext context, @RequestBody ConnectorHeartbeat heartbeat)
        throws ServiceException;

    /** Queries the connectors. */
    @GetMapping("/info")
    Map<String, String> getConnectorsInfo(HttpContext context,
        @RequestParam(value = "neGroupId", required = false) String neGroupId,
        @RequestParam(value = "neIp", required = false) String neIp) throws ServiceException;

    /** Checks the connectors' heartbeats (cron callback). */
    @PostMapping("/monitor")
    BaseResponse checkConnectorStatus(HttpContext context) throws ServiceException;

    /** Registers a connector. */
    @PostMapping("/register")
    MgrConnectorResponse registerConnector(HttpContext context, @RequestBody ConnectorRegisterParams params)
        throws ServiceException;
}
