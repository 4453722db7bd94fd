package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.NeInfo;
import com.huawei.nce.collector.agent.services.model.OperResult;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the whitelist of a task group.
 */
@RequestMapping("/rest/collectoragent/v3/whitelist")
@ResponseBody
public interface WhitelistServiceDelegate {
    /** Updates the whitelist of a task group. */
    @PutMapping("/{taskGroupUuid}")
    OperResult updateWhitelist(HttpContext context, @PathVariable("taskGroupUuid") String taskGroupUuid,
        @RequestBody List<NeInfo> neList) throws ServiceException;
}
