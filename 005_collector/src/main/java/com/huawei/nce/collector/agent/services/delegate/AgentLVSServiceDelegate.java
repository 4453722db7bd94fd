package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.ResResult;
import com.huawei.nce.collector.agent.services.model.Settings;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the LVS heartbeat and configuration sync.
 */
@RequestMapping("/rest/collectoragent/v1/lvs")
@ResponseBody
public interface AgentLVSServiceDelegate {
    /** Checks that the monitored port is served. */
    @GetMapping("/heart-beat")
    ResResult checkHeartBeat(HttpContext context, @RequestParam(value = "port", required = false) String port)
        throws ServiceException;

    /** Synchronizes the LVS configuration. */
    @PutMapping("/lvsconfig-sync")
    ResResult syncLvsConfig(HttpContext context, @RequestBody Settings lvsSettings) throws ServiceException;
}
