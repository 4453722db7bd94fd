package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.service.model.WhitelistHash;
import com.huawei.nce.collector.manager.service.model.WhitelistHashCodeResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Whitelist interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/collect")
@ResponseBody
public interface ManagerWhitelistMgrDelegate {
    /** Queries the whitelist hash code. */
    @GetMapping("/whitelist-hashcode")
    WhitelistHashCodeResponse getWhitelistHashCode(HttpContext context,
        @RequestParam(value = "taskType", required = false) String taskType,
        @RequestParam(value = "agentGroupId", required = false) String agentGroupId) throws ServiceException;

    /** Upgrades the whitelist. */
    @PostMapping("/whitelist-upgrade")
    RestResponse whitelistUpgrade(HttpContext context, @RequestBody String whitelistStr,
        @RequestParam(value = "agentGroupId", required = false) String agentGroupId) throws ServiceException;

    /** Refreshes the whitelist. */
    @PostMapping("/whitelist")
    RestResponse whitelistRefresh(HttpContext context, @RequestBody String whitelistStr,
        @RequestParam(value = "isLastReq", required = false) Boolean isLastReq,
        @RequestParam(value = "seqNum", required = false) Integer seqNum,
        @RequestParam(value = "agentGroupId", required = false) String agentGroupId) throws ServiceException;

    /** Deletes whitelist entries. */
    @DeleteMapping("/whitelist")
    RestResponse whitelistDelete(HttpContext context, @RequestBody(required = false) String whitelistStr,
        @RequestParam(value = "all", required = false) Boolean all,
        @RequestParam(value = "agentGroupId", required = false) String agentGroupId) throws ServiceException;

    /** Checks an agent's whitelist hash. */
    @PutMapping("/whitelist-check")
    RestResponse whitelistCheck(HttpContext context, @RequestBody WhitelistHash whitelistHash) throws ServiceException;
}
