/*
 * Keeps the latest reported heartbeat time for each agent in memory and writes it to the agent
 * table on each flush, marking the agent online. updateHeartBeat2Cache overwrites an agent's
 * entry, so only the newest report survives. updateHeartBeatCache2Db copies the map under its lock
 * and updates each existing row whose stored time is older. Entries are never removed, so every
 * flush revisits every agent seen so far.
 */
package com.huawei.nce.collector.manager.heartbeat;

import com.google.common.collect.Maps;
import com.huawei.nce.collector.common.model.EnumAgentStatus;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;

import java.util.Collections;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public enum AgentHeartBeatMgr {
    INSTANCE;

    private static final Logger LOGGER;

    static {
        LOGGER = UniCollectLogFactory.getLogger(AgentHeartBeatMgr.class);
    }

    /**
     * This is a synchronized map, so concurrent heartbeat writes and the flush share it under
     * its lock; the flush iterates a copy taken while holding that lock.
     */
    private final Map<String, Long> agentHeartBeatCache = Collections.synchronizedMap(Maps.newHashMap());

    public void updateHeartBeat2Cache(String agentId, Long heartBeatTime) {
        agentHeartBeatCache.put(agentId, heartBeatTime);
    }

    public void updateHeartBeatCache2Db() {
        // The try wraps the whole loop, so an exception for one agent ends this flush for the
        // remaining agents; they are tried again on the next call.
        try {
            Map<String, Long> snapshot;
            synchronized (agentHeartBeatCache) {
                snapshot = Maps.newHashMap(agentHeartBeatCache);
            }
            snapshot.forEach((agentId, heartBeatTime) -> {
                    LOGGER.info("save agent {} heartbeat time {} to db", agentId, heartBeatTime);
                    AgentPOMapper agentPOMapper = SpringBeanUtil.getInstance().getBean(AgentPOMapper.class);
                    if (agentPOMapper == null) {
                        LOGGER.warn("failed to get AgentPOMapper");
                        return;
                    }
                    AgentPO agentPo = agentPOMapper.selectByUuid(agentId);
                    // With cached 1000 and stored 900, the row gets 1000 and ONLINE; the next
                    // flush sees 1000 > 1000 as false and skips it. Ids with no row are skipped.
                    if (agentPo != null && heartBeatTime > agentPo.getLastUpdateTime()) {
                        agentPo.setLastUpdateTime(heartBeatTime);
                        agentPo.setStatus(EnumAgentStatus.ONLINE.toString());
                        agentPOMapper.updateAgentByHeartBeat(agentPo);
                        LOGGER.info("agent {} heartbeat status is ok", agentId);
                    }
            });
        } catch (DataAccessException e) {
            LOGGER.error("failed to get agentPO", e);
        } catch (Throwable e) {
            LOGGER.error("execute update agent heartbeat failed,exception happened.", e);
        }
    }
}
