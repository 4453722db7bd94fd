package com.huawei.nce.collector.manager.whitelist;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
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
import com.huawei.nce.collector.manager.restclient.CollectorRestful;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.service.model.WhitelistHash;
import com.huawei.nce.collector.manager.service.model.WhitelistHashCodeResponse;
import com.huawei.nce.collector.manager.whitelist.model.Whitelist;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Whitelists of task types (v3): sends them to the online agents of an agent group, which keep them, and
 * remembers the hash code of the whitelist they hold so that agents can check theirs.
 */
@Component
public class WhiteListHandleServiceV3 {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhiteListHandleServiceV3.class);

    private static final String AGENT_GROUP_ID_DEFAULT = "default";

    private static final String SUCCESS_CODE = "success";

    private static final String FAIL_CODE = "fail";

    private final Map<String, String> hashCodes = new ConcurrentHashMap<>();

    /** The whitelist the agents hold per task type and agent group, and the parts of a refresh not ended yet. */
    private final Map<String, Set<WhitelistParam>> heldWhitelists = new ConcurrentHashMap<>();

    private final Map<String, Set<WhitelistParam>> refreshParts = new ConcurrentHashMap<>();

    @Autowired
    private WhiteListHandleService whiteListHandleService;

    @Autowired
    private CollectorRestful collectorRestful;

    @Autowired
    private AgentPOMapper agentPOMapper;

    /**
     * Hash code of the whitelist the agents hold for a task type and agent group.
     *
     * @param context http context
     * @param taskType task type
     * @param agentGroupId agent group, empty for the default group
     * @return the hash code, null when none was sent
     */
    public WhitelistHashCodeResponse getWhitelistHashCode(HttpContext context, String taskType, String agentGroupId) {
        WhitelistHashCodeResponse response = new WhitelistHashCodeResponse();
        response.setHashCode(hashCodes.get(key(taskType, agentGroupId)));
        response.setErrorCode(SUCCESS_CODE);
        return response;
    }

    /** Sends a whole whitelist of a task type. */
    public RestResponse whitelistUpgrade(HttpContext context, String whitelistStr, String agentGroupId,
        UpdateMethod method) {
        return processWhitelist(whitelistStr, agentGroupId, method, true);
    }

    /** Sends one part of a whitelist refresh; isLastReq marks the last part. */
    public RestResponse whitelistRefresh(HttpContext context, String whitelistStr, String agentGroupId,
        UpdateMethod method, Boolean isLastReq) {
        return processWhitelist(whitelistStr, agentGroupId, method, Boolean.TRUE.equals(isLastReq));
    }

    /**
     * Deletes entries of a whitelist, or with all the whole whitelist of its task type.
     *
     * @param context http context
     * @param whitelistStr whitelist JSON
     * @param all whether to delete the whole whitelist
     * @param agentGroupId agent group
     * @param method update method
     * @return the answer of the agents
     */
    public RestResponse whitelistDelete(HttpContext context, String whitelistStr, Boolean all, String agentGroupId,
        UpdateMethod method) {
        Whitelist whitelist = JsonFormatParser.parse(whitelistStr, Whitelist.class);
        if (Boolean.TRUE.equals(all) && whitelist != null) {
            return processWhitelist(whitelist.getTaskType(), Collections.emptySet(), agentGroupId, method, true);
        }
        return processWhitelist(whitelistStr, agentGroupId, method, true);
    }

    /**
     * Checks the whitelist hash code an agent reports for a task against the whitelists held.
     *
     * @param whitelistHash task and hash code
     * @return success when the hash code is that of a whitelist held
     */
    public RestResponse whitelistCheck(WhitelistHash whitelistHash) {
        RestResponse response = new RestResponse();
        boolean known = whitelistHash != null && hashCodes.containsValue(whitelistHash.getHashCode());
        response.setErrorCode(known ? SUCCESS_CODE : FAIL_CODE);
        response.setErrorMsg(known ? "whitelist is up to date" : "whitelist of the task is out of date");
        if (!known) {
            LOGGER.warn("whitelist hash of task {} is unknown", whitelistHash == null ? null : whitelistHash.getTaskId());
        }
        return response;
    }

    /**
     * Sends a whitelist to the online agents of a group until one takes it.
     *
     * @param taskType task type
     * @param whitelist whitelist, empty to clear it
     * @param agtGrpId agent group, empty for the default group
     * @param method update method
     * @param isLastReq whether this is the last request of a refresh
     * @return the answer of the agent that took it, or a failure
     */
    public RestResponse processWhitelist(String taskType, Set<WhitelistParam> whitelist, String agtGrpId,
        UpdateMethod method, boolean isLastReq) {
        RestResponse response = new RestResponse();
        response.setErrorCode(FAIL_CODE);
        if (!whiteListHandleService.isValidateAgentGroupId(agtGrpId)) {
            response.setErrorMsg("invalid agent group id");
            return response;
        }
        String agentGroupId = StringUtils.isEmpty(agtGrpId) ? AGENT_GROUP_ID_DEFAULT : agtGrpId;
        WhitelistRedisEntity entity = new WhitelistRedisEntity();
        entity.setGzWhitelist(whitelist.isEmpty() ? null
            : whiteListHandleService.gZip(JsonFormatParser.parse(whitelist).getBytes(StandardCharsets.UTF_8)));
        entity.setMethod(method);
        entity.setWhitelistVersion(System.currentTimeMillis());
        entity.setAgentGroupId(agentGroupId);
        entity.setTaskType(taskType);
        RestfulParametes parametes = new RestfulParametes();
        parametes.setRawData(JsonFormatParser.parse(entity));
        for (AgentPO agent : agentPOMapper.selectAgentsByStatusAndGroup("ONLINE", agentGroupId)) {
            RestResponse agentResponse;
            try {
                agentResponse = JsonFormatParser.parse(collectorRestful.getResponseContent(
                    new CollectorRestful.ResponseParam(agent.getUuid(),
                        "/rest/collectoragent/v1/whitelist?isLastReq=" + isLastReq, "post"), parametes, null),
                    RestResponse.class);
            } catch (ServiceException e) {
                LOGGER.error("send whitelist to agent {} failed", agent.getUuid(), e);
                continue;
            }
            if (agentResponse != null && SUCCESS_CODE.equals(agentResponse.getErrorCode())) {
                String key = key(taskType, agtGrpId);
                hashCodes.put(key, String.valueOf(held(key, whitelist, method, isLastReq).hashCode()));
                return agentResponse;
            }
        }
        response.setErrorMsg("no online agent took the whitelist");
        return response;
    }

    private RestResponse processWhitelist(String whitelistStr, String agentGroupId, UpdateMethod method,
        boolean isLastReq) {
        Whitelist whitelist = JsonFormatParser.parse(whitelistStr, Whitelist.class);
        if (whitelist == null || !BeanValidator.isValidate(whitelist)) {
            RestResponse response = new RestResponse();
            response.setErrorCode(FAIL_CODE);
            response.setErrorMsg("invalid whitelist");
            return response;
        }
        return processWhitelist(whitelist.getTaskType(), whitelist.getWhitelist(), agentGroupId, method, isLastReq);
    }

    /**
     * The whitelist the agents hold after they took one, changed as the agent changes it: a refresh collects its
     * parts and takes their whole on the last one, a delete removes its entries, others add theirs, and an empty
     * one clears the held list (of a refresh, the parts collected).
     */
    private Set<WhitelistParam> held(String key, Set<WhitelistParam> whitelist, UpdateMethod method,
        boolean isLastReq) {
        Set<WhitelistParam> held = heldWhitelists.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
        if (method == UpdateMethod.REFRESH) {
            Set<WhitelistParam> parts = refreshParts.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
            parts.addAll(whitelist);
            if (whitelist.isEmpty() || isLastReq) {
                refreshParts.remove(key);
            }
            if (!whitelist.isEmpty() && isLastReq) {
                held.clear();
                held.addAll(parts);
            }
        } else if (whitelist.isEmpty()) {
            held.clear();
        } else if (method == UpdateMethod.DELETE) {
            held.removeAll(whitelist);
        } else {
            held.addAll(whitelist);
        }
        return held;
    }

    private static String key(String taskType, String agentGroupId) {
        return (StringUtils.isEmpty(agentGroupId) ? AGENT_GROUP_ID_DEFAULT : agentGroupId) + "_" + taskType;
    }
}
