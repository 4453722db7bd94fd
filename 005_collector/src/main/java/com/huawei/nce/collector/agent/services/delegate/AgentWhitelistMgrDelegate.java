package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the pipeline whitelist dispatch.
 */
@RequestMapping("/rest/collectoragent/v1/whitelist")
@ResponseBody
public interface AgentWhitelistMgrDelegate {
    /** Receives a whitelist. */
    @PostMapping
    RestResponse whitelistDispatch(HttpContext context, @RequestBody String whitelistStr,
        @RequestParam(value = "isLastReq", required = false) Boolean isLastReq) throws ServiceException;
}
