/*
 * Applies a whitelist push for one agent group and task type to whitelist strings held in a Redis
 * string map. whitelistDispatch picks the map field, reads the stored entries keyed by dn through
 * processWhitelist, unpacks the gzip JSON list sent in the request, and routes to a delete,
 * refresh or plain update path. The refresh and plain update paths compare the request's whitelist
 * version with a version stored in the same map, and refuse requests that are not newer. REFRESH
 * requests build an operation set beside the running set; the request flagged as last copies it
 * over the running set and clears the operation set.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.delegate.AgentWhitelistMgrDelegate;
import com.huawei.nce.collector.agent.services.model.RestResponse;
import com.huawei.nce.collector.common.model.WhitelistParam;
import com.huawei.nce.collector.common.model.whitelist.WhitelistRedisEntity;
import com.huawei.nce.collector.common.redis.RedisStringMapOperFactory;
import com.huawei.nce.collector.common.redis.RedisStringMapOperator;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.utils.WhitelistMessageUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * AgentWhitelistMgrDelegateImpl
 */
@Component
public class AgentWhitelistMgrDelegateImpl implements AgentWhitelistMgrDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentWhitelistMgrDelegateImpl.class);
    /**
     * Limit on decompressed whitelist bytes: 20 * 1024 * 1024 = 20971520. parseGZData gives up
     * once the running total would pass it.
     */
    private static final int MAX_ZIP_SIZE = 20 * 1024 * 1024;
    private static final int BUFFER_SIZE = 1024;
    private static final String REFRESH = "REFRESH";
    private static final String DELETE = "DELETE";
    /**
     * Map field holding the version of the running set, stored in the same map as the whitelist
     * fields.
     */
    private static final String VERSION = "version";
    private static final String SUCCESS = "success";
    /**
     * Map field holding the version of the operation set that REFRESH requests build.
     */
    private static final String OPERATION_SET_VERSION = "version_operationSet";
    /**
     * Static operator shared by every call, so all dispatches read and write the same map.
     */
    private static RedisStringMapOperator whitelistRedisStringMapOperator = RedisStringMapOperFactory.INSTANCE
            .createAgentWhitelistOperator();

    @Override
    public RestResponse whitelistDispatch(HttpContext context, String whitelistStr, Boolean isLastReq) throws ServiceException {
        RestResponse restResponse = new RestResponse();

        WhitelistRedisEntity whitelistEntity = JsonFormatParser.parse(whitelistStr
                , WhitelistRedisEntity.class);
        byte[] gzWhitelist = whitelistEntity.getGzWhitelist();
        String agentGroupId = whitelistEntity.getAgentGroupId();
        String taskType = whitelistEntity.getTaskType();
        String methodName = whitelistEntity.getMethod().name();
        String fieldKey;
        // The field key is chosen case-insensitively, e.g. group "g1" and type "ping" give
        // "g1_ping_operationSet" for REFRESH and "g1_ping" for other methods.
        if (REFRESH.equalsIgnoreCase(methodName)) {
            fieldKey = agentGroupId + "_" + taskType + "_operationSet";
        } else {
            fieldKey = agentGroupId + "_" + taskType;
        }
        // An empty payload deletes the chosen field and reports success without any version check;
        // for REFRESH only the operation set is removed.
        if (ArrayUtils.isEmpty(gzWhitelist)) {
            whitelistRedisStringMapOperator.deleteFromMap(fieldKey);
            LOGGER.info("whitelist is empty, delete all whitelist, fieldKey is {}", fieldKey);
            restResponse.setErrorCode(SUCCESS);
            restResponse.setErrorMsg("whitelist is empty, delete all whitelist");
            return restResponse;
        }
        // Null when the payload cannot be read or is too large once unpacked.
        Set<WhitelistParam> whitelistParamSet = parseGZData(gzWhitelist);
        // Entries already stored under the field, keyed by dn, into which the request is merged.
        Map<String, WhitelistParam> whitelistParamMap = processWhitelist(fieldKey);
        long timestampFromRequest = whitelistEntity.getWhitelistVersion();
        // DELETE removes entries by dn, then writes the request's timestamp to the running version
        // without comparing it to the stored one.
        if (!CollectionUtil.isEmpty(whitelistParamSet) && DELETE.equals(methodName)) {
            whitelistDelete(whitelistParamMap, whitelistParamSet, fieldKey);
            whitelistRedisStringMapOperator.addToMap(VERSION, Long.toString(timestampFromRequest));
            restResponse.setErrorCode(SUCCESS);
        } else if (!CollectionUtil.isEmpty(whitelistParamSet) && REFRESH.equals(methodName)) {
            // Only a newer request changes the operation set: with 1700 stored, a request at 1800
            // stores 1800 and merges its entries, while a request at 1700 or lower gets "fail".
            long operationSetVersion = getTimestampFromRedis(OPERATION_SET_VERSION);
            if (operationSetVersion < timestampFromRequest) {
                whitelistRedisStringMapOperator.addToMap(OPERATION_SET_VERSION, Long.toString(timestampFromRequest));
                // isLastReq is unboxed in updateToRedis, so it must be non-null on this path.
                whitelistUpadate(whitelistParamMap, whitelistParamSet, fieldKey, isLastReq);
                restResponse.setErrorCode(SUCCESS);
            } else {
                printLog(restResponse);
            }
        } else {
            // Any other method, or an empty parsed set, falls through to the plain update check.
            isWhiteList(restResponse, fieldKey, whitelistParamSet, whitelistParamMap, timestampFromRequest);
        }
        return restResponse;
    }

    private void isWhiteList(RestResponse restResponse, String fieldKey, Set<WhitelistParam> whitelistParamSet, Map<String, WhitelistParam> whitelistParamMap, long timestampFromRequest) {
        // The plain update compares against the running version and writes straight into the
        // non-REFRESH field, never as a last request.
        long runningSetVersion = getTimestampFromRedis(VERSION);
        // update whitelists
        if (!CollectionUtil.isEmpty(whitelistParamSet) && runningSetVersion < timestampFromRequest) {
            whitelistRedisStringMapOperator.addToMap(VERSION, Long.toString(timestampFromRequest));
            whitelistUpadate(whitelistParamMap, whitelistParamSet, fieldKey, false);
            LOGGER.info("save whitelist to redis success, fieldKey is {}", fieldKey);
            restResponse.setErrorCode(SUCCESS);
        } else {
            printLog(restResponse);
        }
    }

    private void printLog(RestResponse restResponse) {
        LOGGER.debug("timestamp of redis is bigger, can not update whitelist to redis");
        // The refused request is marked "fail", and the cause is logged only at debug level.
        restResponse.setErrorCode("fail");
        restResponse.setErrorMsg("timestamp of redis is bigger");
    }

    /**
     * A missing or empty value reads as 0, so the first request with a positive timestamp wins; a
     * value that is not numeric after stripping quotes makes Long.parseLong throw
     * NumberFormatException.
     */
    private long getTimestampFromRedis(String key) {
        String versionStr = whitelistRedisStringMapOperator.getFromMap(key);
        long timestampRedis;
        if (StringUtils.isEmpty(versionStr)) {
            timestampRedis = 0L;
        } else {
            // Quotes around the stored value, e.g. "\"1700\"", are dropped before parsing.
            timestampRedis = Long.parseLong(StringUtils.strip(versionStr, "\""));
        }
        return timestampRedis;
    }

    private Map<String, WhitelistParam> processWhitelist(String feildKey) {
        // Surrounding square brackets are stripped; the commons strip keeps null as null, so a
        // missing field also leads to an empty map below.
        String whitelistFromRedis = StringUtils.strip(whitelistRedisStringMapOperator.getFromMap(feildKey), "[]");
        Map<String, WhitelistParam> whitelistParamMap;
        if (StringUtils.isEmpty(whitelistFromRedis)) {
            LOGGER.info("whitelist from redis is null, agentGoupId_tasktype : {}", feildKey);
            whitelistParamMap = new HashMap<>();
        } else {
            whitelistParamMap = WhitelistMessageUtil.getStringWhitelistParamMap(whitelistFromRedis);
        }
        LOGGER.debug("whitelist from redis, agentGroupId : {}, whitelist : {}", feildKey, whitelistFromRedis);
        return whitelistParamMap;
    }

    private void updateToRedis(Map<String, WhitelistParam> whitelistParamMap, String fieldKey, Boolean isLastReq) {
        // The whole merged map is serialized and overwrites the field, not just the changed
        // entries.
        String whitelistUpdated = JsonFormatParser.parse(whitelistParamMap);
        LOGGER.debug("whitelistUpdated whitelistStr is whitelistUpdated={}", whitelistUpdated);
        whitelistRedisStringMapOperator.addToMap(fieldKey, whitelistUpdated);
        LOGGER.info("save to redis success.fieldkey={}", fieldKey);
        // when process last agent, delete running set of redis, copy operation set to running set
        if (isLastReq) {
            // Cutting at the last underscore turns "g1_ping_operationSet" into the running-set key
            // "g1_ping".
            int lastUnderLineIndex = fieldKey.lastIndexOf('_');
            String runningSetFieldKey = fieldKey.substring(0, lastUnderLineIndex);
            whitelistRedisStringMapOperator.deleteFromMap(runningSetFieldKey);
            whitelistRedisStringMapOperator.addToMap(runningSetFieldKey, whitelistUpdated);
            // The running version takes the operation-set version stored during this refresh
            // round.
            whitelistRedisStringMapOperator.addToMap(VERSION, String.valueOf(getTimestampFromRedis(OPERATION_SET_VERSION)));
            // The operation set is left as an empty string, which processWhitelist reads as an
            // empty map, so the next refresh round starts from nothing.
            whitelistRedisStringMapOperator.addToMap(fieldKey,StringUtils.EMPTY);
            LOGGER.info("running set and operation set has changed. runningSetFieldKey={}", runningSetFieldKey);
        }
    }

    private void whitelistUpadate(Map<String, WhitelistParam> whitelistMap, Set<WhitelistParam> whitelistParamSet,
                                  String fieldKey, Boolean isLastReq) {
        // Entries are keyed by dn, so a later entry with the same dn replaces an earlier one;
        // HashSet order is unspecified, so which of two same-dn entries wins is not fixed. Entries
        // with an empty dn are logged and skipped.
        for (WhitelistParam whitelistParam : whitelistParamSet) {
            String dn = whitelistParam.getDn();
            if (StringUtils.isEmpty(dn)) {
                LOGGER.error("dn is empty, update fail, whitelistParam is {}", JsonFormatParser.parse(whitelistParam));
                continue;
            }
            whitelistMap.put(dn, whitelistParam);
        }
        // Redis is written once, after all entries are merged.
        updateToRedis(whitelistMap, fieldKey, isLastReq);
        LOGGER.debug("redis update whitelist success, whitelist : {}", JsonFormatParser.parse(whitelistParamSet));
    }

    private void whitelistDelete(Map<String, WhitelistParam> whitelistMap, Set<WhitelistParam> whitelistParamSet,
                                 String fieldKey) {
        for (WhitelistParam whitelistParam : whitelistParamSet) {
            String dn = whitelistParam.getDn();
            if (StringUtils.isEmpty(dn)) {
                LOGGER.error("dn is empty for whitelistParam is {}", JsonFormatParser.parse(whitelistParam));
                continue;
            }
            // After each removal the field is rewritten, or deleted once its last entry is gone,
            // so Redis is written once per entry; a dn that is not stored leaves the map unchanged
            // but still triggers a rewrite.
            whitelistMap.remove(dn);
            if (MapUtils.isEmpty(whitelistMap)) {
                whitelistRedisStringMapOperator.deleteFromMap(fieldKey);
            } else {
                updateToRedis(whitelistMap, fieldKey, false);
                LOGGER.debug("delete whitelist success, whitelist : {}", JsonFormatParser.parse(whitelistParamSet));
            }

        }
    }

    private Set<WhitelistParam> parseGZData(byte[] gzWhitelist) {
        Set<WhitelistParam> whitelistParamSet = null;
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(gzWhitelist);
             GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            // Decompressed data is read in 1024-byte chunks until read returns -1.
            int num = gzipInputStream.read(buffer, 0, buffer.length);
            int total = 0;
            while (num != -1) {
                outputStream.write(buffer, 0, num);
                // Each chunk is written before the check: after 20480 full chunks the total is
                // 20971520, and any further byte returns null.
                if ((total + num) > MAX_ZIP_SIZE) {
                    LOGGER.error("Parse gzip data too big, error");
                    return null;
                }
                total += num;
                num = gzipInputStream.read(buffer, 0, buffer.length);
            }
            byte[] whitelistContent = outputStream.toByteArray();

            outputStream.flush();
            // The unpacked bytes are decoded as UTF-8 and parsed as a JSON array of
            // WhitelistParam; copying into a HashSet drops entries equal under WhitelistParam's
            // equals.
            List<WhitelistParam> paramsList = JSONObject.parseArray(new String(whitelistContent, "UTF-8"),
                    WhitelistParam.class);
            whitelistParamSet = new HashSet<>(paramsList);

        } catch (IOException e) {
            // Any IOException, including a payload that is not gzip, is logged and leaves the
            // result null.
            LOGGER.error("Parse gzip data error, error message {}", e);
        }
        return whitelistParamSet;
    }
}
