/*
 * Exposes whitelist maintenance operations (hash lookup, upgrade, refresh, delete and check) and
 * forwards each one to the V3 whitelist handling service, tagging every change with the matching
 * UpdateMethod constant. Refresh also feeds the pipeline whitelist manager, after the V3 service
 * has handled the same payload. Upgrade and delete are wrapped in method enter and exit log calls,
 * while refresh logs its sequence number and last-request flag.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.whitelist.UpdateMethod;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.delegate.ManagerWhitelistMgrDelegate;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.service.model.WhitelistHash;
import com.huawei.nce.collector.manager.service.model.WhitelistHashCodeResponse;
import com.huawei.nce.collector.manager.whitelist.PipelineWhiteListMgr;
import com.huawei.nce.collector.manager.whitelist.WhiteListHandleServiceV3;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * whitelist mgr 实现类
 **/
@Component
public class ManagerWhitelistMgrDelegateImpl implements ManagerWhitelistMgrDelegate {
    /**
     * Logs under the delegate interface's class rather than under this implementation.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ManagerWhitelistMgrDelegate.class);

    @Autowired
    private WhiteListHandleServiceV3 whiteListHandleServiceV3;

    @Autowired
    private PipelineWhiteListMgr pipelineWhiteListMgr;


    @Override
    public WhitelistHashCodeResponse getWhitelistHashCode(HttpContext context, String taskType, String agentGroupId) throws ServiceException {


        return whiteListHandleServiceV3.getWhitelistHashCode(context, taskType, agentGroupId);
    }

    @Override
    public RestResponse whitelistUpgrade(HttpContext context, String whitelistStr, String agentGroupId)
            throws ServiceException {
        LOGGER.mEnter("whitelist upgrade");

        RestResponse response = whiteListHandleServiceV3.whitelistUpgrade(context, whitelistStr, agentGroupId,
                UpdateMethod.UPDATE);
        LOGGER.mExit("whitelist upgrade");
        return response;
    }

    @Override
    public RestResponse whitelistRefresh(HttpContext context, String whitelistStr, Boolean isLastReq,
            Integer seqNum, String agentGroupId) throws ServiceException {
        // seqNum appears only in this log line; it is not passed to either whitelist handler.
        LOGGER.info("whitelist refresh. seqNum={} isLastReq={}", seqNum, isLastReq);
        RestResponse response = whiteListHandleServiceV3.whitelistRefresh(context, whitelistStr, agentGroupId,
                UpdateMethod.REFRESH, isLastReq);
        // Runs after the V3 refresh with the same text, agent group and last-request flag. Its
        // outcome is not used, so the caller sees only the V3 response, and an exception here
        // discards that response.
        pipelineWhiteListMgr.whitelistRefresh(whitelistStr, agentGroupId, UpdateMethod.REFRESH, isLastReq);
        return response;
    }

    @Override
    public RestResponse whitelistDelete(HttpContext context, String whitelistStr, Boolean all, String agentGroupId) throws ServiceException {
        LOGGER.mEnter("whitelist delete");
        // The all flag and the whitelist text are passed through untouched, with no validation in
        // this layer.
        RestResponse response = whiteListHandleServiceV3.whitelistDelete(context, whitelistStr, all, agentGroupId, UpdateMethod.DELETE);
        LOGGER.mExit("whitelist delete");
        return response;
    }

    @Override
    public RestResponse whitelistCheck(HttpContext context, WhitelistHash whitelistHash) throws ServiceException {

        // Only the hash object is forwarded; the request context is dropped.
        return whiteListHandleServiceV3.whitelistCheck(whitelistHash);
    }
}
