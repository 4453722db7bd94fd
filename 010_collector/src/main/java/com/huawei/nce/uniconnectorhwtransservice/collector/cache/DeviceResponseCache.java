/*
 * Serves device command responses from a memory-limited cache keyed by protocol, NE IP and
 * command, and falls back to really sending the command. computeIfInvalid first resolves the
 * session for the connection ID, then checks the cache entry against the command's cache valid
 * time; a fresh entry is returned as a success response that carries the original collect time.
 * Otherwise the command goes through SendCmdDelegate and, when it succeeds, its result, collect
 * time and temp file path are put into the cache under the same key.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.cache;

import com.huawei.nce.collector.common.connector.cache.AbstractConnectorCmdRespCache;
import com.huawei.nce.collector.common.connector.cache.CmdResponse;
import com.huawei.nce.collector.common.connector.cache.MemoryRestrictedCmdRespCache;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.config.ConfigPropertiesReader;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.IConnectorOperate;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.SessionEntity;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.SendCmdDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.SessionMgrDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.ConnectionResponseUtil;

/**
 * DeviceResponseCache<br/>
 */
@SuppressWarnings({ "checkstyle:MissingDeprecated", "checkstyle:RedundantModifier" })
public final class DeviceResponseCache {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DeviceResponseCache.class);

    private final AbstractConnectorCmdRespCache protocolNeCmdRespCache;

    public DeviceResponseCache() {
        // The memory bound of the cache comes from connector configuration and is read once, when
        // this object is built.
        int maxMemoryLimit = ConfigPropertiesReader.getConnectorResponseCacheConfig();
        this.protocolNeCmdRespCache = new MemoryRestrictedCmdRespCache(maxMemoryLimit);
    }

    /**
     * computeIfInvalid<br/>
     *
     * @param sendCmdDelegate sendCmdDelegate
     * @param cmdParam cmdParam
     * @param connectionId connectionId
     * @param connector connector
     * @param sessionMgrDelegate sessionMgrDelegate
     * @return ConnectionResponse
     */
    public ConnectionResponse computeIfInvalid(final SendCmdDelegate sendCmdDelegate, final CommandSendParam cmdParam,
            final String connectionId, final IConnectorOperate connector,
            final SessionMgrDelegate sessionMgrDelegate) {
        final SessionEntity sessionEntity = sessionMgrDelegate.getSession(connectionId);
        // An unknown connection ID yields a failure response with the FAIL code, and nothing is
        // sent or cached.
        if (sessionEntity == null) {
            return ConnectionResponseUtil.assembleConnectionResponse(false, "illegal connectionId",
                    String.valueOf(EnumConnectorErrorCode.FAIL.getCode()), null, null);
        }
        final ConnectionParam connectionArgs = sessionEntity.getConnectionArgs();
        // Protocol name, NE IP and command text are joined with no separator, so the same command
        // on the same NE and protocol hits one entry whichever connection asks.
        String cacheKey = connectionArgs.getProtocolType().name() + connectionArgs.getNeBaseInfo().getIp()
                + cmdParam.getCommand();
        CmdResponse resp = protocolNeCmdRespCache.getResponse(cacheKey);
        // The cache valid time is read only when an entry exists; a missing or expired entry falls
        // through to a real send.
        if (resp != null && !isCacheResponseTimeout(resp, cmdParam.getCmdConfig().getCacheValidTime(), cacheKey)) {
            ConnectionResponse cacheResp = ConnectionResponseUtil.assembleConnectionResponse(true,
                    "get from cache succeed", String.valueOf(EnumConnectorErrorCode.SUCCEED.getCode()),
                    resp.getReponse(), resp.getTempFilePath());
            // Keeping the original collect time lets callers see how old the cached data is.
            cacheResp.setCollectTime(resp.getCollectTime());
            LOGGER.info("MemoryRestrictedCmdRespCache contains cacheKey: {}", cacheKey);
            return cacheResp;
        }
        LOGGER.info("MemoryRestrictedCmdRespCache not contains cacheKey: {} or CacheReponseTimeout", cacheKey);
        final ConnectionResponse response = sendCmdDelegate.sendCommand(cmdParam, connectionId, connector,
                sessionEntity);
        boolean respSuccess = response.getStatus();
        if (respSuccess) {
            // 仅缓存成功的响应
            protocolNeCmdRespCache.put(cacheKey, new CmdResponse(response.getResult(), response.getCollectTime(),
                            response.getTempFilePath()), true);
        }
        return response;
    }

    private boolean isCacheResponseTimeout(final CmdResponse resp, final Long cacheValidTime, final String cacheKey) {
        // Compared in seconds: with collect time 1000 and valid time 60, the entry expires once
        // the current time passes 1060 seconds. cacheValidTime must be non-null, since it is
        // unboxed here.
        boolean isTimeOut = resp.getCollectTime() + cacheValidTime < System.currentTimeMillis() / 1000;
        if (isTimeOut) {
            LOGGER.info("CmdResponse of cacheKey: {} is timeout.", cacheKey);
        }
        return isTimeOut;
    }
}
