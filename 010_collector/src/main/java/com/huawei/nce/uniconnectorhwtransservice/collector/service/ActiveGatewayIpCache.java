/*
 * Process-wide singleton mapping a network element UUID to its active gateway IP, capped at 10000
 * entries. The map holds the current IP, and the queue records each UUID once, when it is first
 * added, so eviction drops the earliest first-added UUID; changing a UUID's IP does not move it in
 * the queue.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.StringUtils;

public final class ActiveGatewayIpCache {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ActiveGatewayIpCache.class);
    private static final int MAX_CACHE_SIZE = 10000;
    private static final ActiveGatewayIpCache INSTANCE = new ActiveGatewayIpCache();
    private final Map<String, String> neActiveGatewayIpMap;
    private final Queue<String> neQueue;

    private ActiveGatewayIpCache() {
        this.neActiveGatewayIpMap = new ConcurrentHashMap<>();
        this.neQueue = new ConcurrentLinkedQueue<>();
    }

    public static ActiveGatewayIpCache getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for a UUID never added or already evicted.
     */
    public String getNeActiveGatewayIp(String neUuid) {
        String activeGatewayIp = neActiveGatewayIpMap.get(neUuid);
        LOGGER.info("Get Ne : {} activeGatewayIp: {}", neUuid, activeGatewayIp);
        return activeGatewayIp;
    }

    public void addNeActiveGatewayIp(String neUuid, String activeGatewayIp) {
        LOGGER.info("Add Ne : {} activeGatewayIp: {}", neUuid, activeGatewayIp);
        // An unchanged IP returns at once; StringUtils.equals also treats two nulls as equal.
        if (StringUtils.equals(activeGatewayIp, neActiveGatewayIpMap.get(neUuid))) {
            return;
        }
        String oldActiveGatewayIp = neActiveGatewayIpMap.put(neUuid, activeGatewayIp);
        // Only a brand-new key is queued; for example the 10001st distinct UUID makes the size
        // 10001, above 10000, so the head UUID is polled and its entry removed.
        if (oldActiveGatewayIp == null) {
            boolean offerResult = neQueue.offer(neUuid);
            LOGGER.info("First add Ne : {} activeGatewayIp: {} result: {}", neUuid, activeGatewayIp, offerResult);
            // 超出缓存上限时淘汰最早加入的网元
            if (neQueue.size() > MAX_CACHE_SIZE) {
                String uuid = neQueue.poll();
                neActiveGatewayIpMap.remove(uuid);
            }
        }
    }
}
