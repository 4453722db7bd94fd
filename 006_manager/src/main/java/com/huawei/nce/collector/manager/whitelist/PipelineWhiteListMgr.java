/*
 * Pushes a task type's whitelist to the collector agents of one agent group. whitelistRefresh
 * checks the group id, falls back to the default group when it is empty, parses and validates the
 * JSON body, and hands the set to processWhitelist. processWhitelist gzips the set's JSON once and
 * posts it to the group's ONLINE agents in turn until one replies with error code success. It then
 * records that push's version in the service table. Invalid input or a failed push ends with an
 * error log rather than an exception.
 */
package com.huawei.nce.collector.manager.whitelist;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.model.BeanValidator;
import com.huawei.nce.collector.common.model.WhitelistParam;
import com.huawei.nce.collector.common.model.whitelist.UpdateMethod;
import com.huawei.nce.collector.common.model.whitelist.WhitelistRedisEntity;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.restclient.CollectorRestful;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.whitelist.model.Whitelist;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Unified whitelist manager;
 */
@Component
public class PipelineWhiteListMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineWhiteListMgr.class);

    private static final String AGENT_GROUP_ID_DEFAULT = "default";
    private static final String SUCCESS_CODE = "success";
    private static final String COLLECT_WHITELIST = "COLLECT_WHITELIST";

    @Autowired
    private WhiteListHandleService whiteListHandleService;

    @Autowired
    private CollectorRestful collectorRestful;

    @Autowired
    private ServiceMapper serviceMapper;

    @Autowired
    private AgentPOMapper agentPOMapper;

    /**
     * whitelist refresh
     *
     * @param whitelistStr param body
     * @param agtGrpId optional
     * @param method add or del
     * @param isLastReq true or false
     * @throws ServiceException service exception
     */
    public void whitelistRefresh(String whitelistStr, String agtGrpId, UpdateMethod method, Boolean isLastReq)
            throws ServiceException {
        String agentGroupId = agtGrpId;
        // The check runs on the raw argument, before the empty-to-default substitution below.
        if (!whiteListHandleService.isValidateAgentGroupId(agentGroupId)) {
            LOGGER.error("agentGroupId {} is invalidate! ", agentGroupId);
            return;
        }

        // 指定agent group id，对agent group中的agent进行白名单刷新
        // 未指定agent group id，对default组的agent进行白名单刷新
        if (StringUtils.isEmpty(agentGroupId)) {
            agentGroupId = AGENT_GROUP_ID_DEFAULT;
        }

        Whitelist whitelist = JsonFormatParser.parse(whitelistStr, Whitelist.class);
        // A body that does not parse to a Whitelist, or that fails bean validation, is dropped
        // without contacting any agent.
        if (whitelist == null || !BeanValidator.isValidate(whitelist)) {
            LOGGER.error("Valid whitelist param failed ");
            return;
        }

        processWhitelist(whitelist.getTaskType(), whitelist.getWhitelist(), agentGroupId, method, isLastReq);
    }

    /**
     * processWhitelist
     *
     * @param pluginGroup plugin group
     * @param whitelist whitelist param set
     * @param agentGroupId agentGroupId
     * @param method UpdateMethod
     * @param isLastReq isLastreq
     * @throws ServiceException service exception
     */
    public void processWhitelist(String pluginGroup, Set<WhitelistParam> whitelist,
                                 String agentGroupId, UpdateMethod method, Boolean isLastReq)
            throws ServiceException {
        String whitelistStr = JsonFormatParser.parse(whitelist);
        byte[] gzWhitelist = null;
        // An empty serialization, or a null result from gZip, stops the method before the agent
        // table is queried.
        if (!StringUtils.isEmpty(whitelistStr)) {
            gzWhitelist = whiteListHandleService.gZip(whitelistStr.getBytes(StandardCharsets.UTF_8));
        }

        if (null == gzWhitelist) {
            LOGGER.error("gz whitelist result is null.");
            return;
        }

        // 构造白名单实体
        List<AgentPO> agentPoList = agentPOMapper.selectAgentsByStatusAndGroup("ONLINE", agentGroupId);
        // The group gets at most one successful push: the loop breaks at the first agent that
        // answers success, so later agents receive nothing. With no online agents, or none that
        // succeed, no version is recorded.
        for (AgentPO agentPO : agentPoList) {
            // Each agent gets a new entity with its own group id and a version taken from the
            // current time, so pushes to later agents carry later versions.
            WhitelistRedisEntity whitelistRedisEntity = createWhitelist4Agent(agentPO.getGroupId(), gzWhitelist,
                    pluginGroup, method);

            RestfulParametes restfulParametes = new RestfulParametes();

            // 调用agent的rest接口刷新白名单
            String whiteListJsonStr = JsonFormatParser.parse(whitelistRedisEntity);
            restfulParametes.setRawData(whiteListJsonStr);

            CollectorRestful.ResponseParam param = new CollectorRestful.ResponseParam(agentPO.getUuid(),
                    "/rest/collectoragent/v1/whitelist?isLastReq=" + isLastReq, "post");
            String responseStr = collectorRestful.getResponseContent(param, restfulParametes, null);
            RestResponse response = JsonFormatParser.parse(responseStr, RestResponse.class);
            // An empty or unparsable reply from the agent counts as a failure and the next agent
            // is tried.
            if (response != null && SUCCESS_CODE.equals(response.getErrorCode())) {
                // The stored version is the one sent to the agent that succeeded. An update count
                // other than exactly one row is only logged, and the loop still stops.
                if (serviceMapper.updateWhitelistVersion(COLLECT_WHITELIST,  Long.toString(whitelistRedisEntity.getWhitelistVersion())) == 1) {
                    LOGGER.info("update whitelist timestamp success");
                } else {
                    LOGGER.error("update whitelist timestamp fail");
                }
                break;
            }
        }
    }

    private WhitelistRedisEntity createWhitelist4Agent(String agentGroupId, byte[] gzWhitelist,
                                                        String taskGroup, UpdateMethod method) {
        WhitelistRedisEntity whitelistRedisEntity = new WhitelistRedisEntity();
        whitelistRedisEntity.setGzWhitelist(gzWhitelist);
        whitelistRedisEntity.setMethod(method);
        // Milliseconds since the epoch serve as the whitelist version.
        whitelistRedisEntity.setWhitelistVersion(System.currentTimeMillis());
        whitelistRedisEntity.setAgentGroupId(agentGroupId);
        whitelistRedisEntity.setTaskType(taskGroup);
        return whitelistRedisEntity;
    }
}
