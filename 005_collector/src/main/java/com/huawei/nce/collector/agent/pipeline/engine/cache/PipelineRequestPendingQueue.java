/*
 * Keeps pending collection requests for each element and priority, and decides which requests are
 * admitted. produceRequestItem first prunes stale entries. It then rejects a request when the
 * element already has higher-priority work, and enforces the global and per-gateway element limits
 * by evicting a lower-priority element queue to PipelineRequestItemsCache. When an element gets a
 * new queue, it calls PipelineProducerEngine.asyncStart. Consumers then take work through
 * consumeRequestItem one queue head at a time. preferNeRequestMap and gateway2NeIdCache are the
 * shared state, and a per-element read-write lock keeps produce and consume on the same element
 * apart.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.huawei.cloudsop.nce.pipeline.input.ingestion.IngestionConnectionMgr;
import com.huawei.nce.collector.agent.pipeline.constants.PriorityEnum;
import com.huawei.nce.collector.agent.pipeline.engine.PipelineProducerEngine;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 单例，维护全局pending队列
 */
public final class PipelineRequestPendingQueue {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineRequestPendingQueue.class);

    /**
     * Built before the later static fields are initialized, which does no harm because the
     * constructor only touches instance fields.
     */
    private static final PipelineRequestPendingQueue INSTANCE = new PipelineRequestPendingQueue();

    /**
     * 最大同时执行网元数
     */
    private static final int MAX_CONCURRENT_NE = PipelineScheduleProperties.getInstance().getMaxConcurrentNe();

    /**
     * 同网关下最大同时执行网元数
     */
    private static final int MAX_CONCURRENT_NE2SAME_GATEWAY = 10;

    /**
     * 超时网元锁cache
     */
    private static final Cache<String, ReadWriteLock> NE_LOCK_CACHE = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.HOURS).build();

    /**
     * 网关对应网元映射
     */
    private final Map<String, Set<String>> gateway2NeIdCache = new HashMap<>();

    /**
     * 按优先级缓存各网元的请求队列
     */
    private final Map<Integer, ConcurrentHashMap<String, PriorityBlockingQueue<PipelineRequestItem>>> preferNeRequestMap
            = new HashMap<>();

    /**
     * Puts one concurrent map under each PriorityEnum code, and the outer map never changes
     * afterwards, so get(code) finds a map for every defined code.
     */
    private PipelineRequestPendingQueue() {
        for (PriorityEnum value : PriorityEnum.values()) {
            preferNeRequestMap.put(value.getCode(), new ConcurrentHashMap<>());
        }
    }

    public static PipelineRequestPendingQueue getInstance() {
        return INSTANCE;
    }

    /**
     * 将请求加入对应网元的队列。网元已有更高优先级的请求时拒绝；已有更低优先级的请求时将其重新放回缓存。
     *
     * @param requestItem 采集请求
     * @return boolean
     */
    public synchronized boolean produceRequestItem(PipelineRequestItem requestItem) {
        // Runs before the checks so that counts and gateway sets no longer include finished
        // elements or empty queues.
        removeIfEmpty();

        final String neUuid = requestItem.getNeInfo().getUuid();
        final String neIp = requestItem.getNeInfo().getIp();
        final int newRequestWeight = requestItem.getPriority();
        boolean isNewNeReq = true;
        // Defaults to the new request's priority, so when the element has no queue yet the replace
        // step below does nothing.
        int existNePriority = requestItem.getPriority();

        // The instance monitor serializes producers. The element write lock also keeps
        // consumeRequestItem, which takes only that lock, away while this element's queues change.
        final ReadWriteLock neLock = getNeLock(neUuid);
        try {
            neLock.writeLock().lock();
            // Finds the first priority that holds a non-empty queue for this element. A higher
            // code than the new request rejects it, and an equal or lower code is remembered.
            // Example: existing queue at code 3 and new request at code 2 gives false; existing at
            // 2 and new at 3 sets existNePriority to 2.
            for (PriorityEnum priority : PriorityEnum.values()) {
                if (!preferNeRequestMap.get(priority.getCode()).containsKey(neUuid)
                        || preferNeRequestMap.get(priority.getCode()).get(neUuid).size() <= 0) {
                    continue;
                }
                if (priority.getCode() > newRequestWeight) {
                    return false;
                }
                existNePriority = priority.getCode();
                isNewNeReq = false;
                break;
            }

            // Taken before isNeExceed, which adds this element to gateway sets it inspects, so the
            // sizes seen here do not yet include this element.
            final boolean isGatewayFull = this.isGatewayExceed(requestItem.getNeInfo().getGatewayIps());
            // 非网元信息采集接口
            if (!(PriorityEnum.QUERY_BOARD_AND_LOG_RESOURCE.getCode() == requestItem.getPriority()) && isNewNeReq
                    && this.isNeExceed(requestItem.getNeInfo().getGatewayIps(), requestItem.getNeInfo().getUuid())) {
                // When over capacity, one whole lower-priority element queue is evicted back to
                // the request cache to make room; if none exists, or the element's gateway is
                // already at its limit, the request is rejected.
                if (isGatewayFull || !this.reScheduleLowerPriorityReq(requestItem)) {
                    // Logs only the elements pending at the new request's priority, not all
                    // priorities.
                    LOGGER.debug("current pending ne:{}",
                            JacksonUtils.marshalForLog(preferNeRequestMap.get(newRequestWeight).keys()));
                    return false;
                }
            }

            // 新的数据请求大于当前网元已存在的，删除已存在的网元请求队列入队
            if (existNePriority < requestItem.getPriority()) {
                // Example: the element is queued at code 1 and the new request has code 3. The
                // whole code-1 queue is removed and handed to PipelineRequestItemsCache, a code-3
                // queue is created below, and isNewNeReq makes the engine start at priority 3.
                PipelineRequestItemsCache.getInstance()
                        .addAllPipelineRequestItem(preferNeRequestMap.get(existNePriority).remove(neUuid));
                isNewNeReq = true;
            }

            // Reuses the element's queue at this priority when one exists; that is the case where
            // isNewNeReq stays false and no new start is triggered.
            Queue<PipelineRequestItem> neQueue = findOrCreateNeQueue(requestItem);
            // PriorityBlockingQueue is unbounded, so offer never returns false, and the asyncStart
            // call depends on isNewNeReq alone.
            if (neQueue.offer(requestItem) && isNewNeReq) {
                // add cache and notify consumer
                PipelineProducerEngine.getInstance().asyncStart(neIp, neUuid, requestItem.getPriority());
            }
        } finally {
            neLock.writeLock().unlock();
        }
        LOGGER.info("produce item:{} ne:{} end", requestItem.getRequestId(), neIp);
        // Also reached when the request joined an existing queue; only the early returns signal
        // rejection.
        return true;
    }

    /**
     * Double-checked creation. The fast path reads the cache without locking, and the slow path
     * synchronizes on the interned id so that two threads for one element end up with the same
     * lock object. A lock not accessed for an hour is evicted from NE_LOCK_CACHE, and a fresh one
     * is created here on the next call.
     */
    private ReadWriteLock getNeLock(String neUuid) {
        ReadWriteLock neLock = NE_LOCK_CACHE.getIfPresent(neUuid);
        if (neLock != null) {
            return neLock;
        }

        synchronized (neUuid.intern()) {
            neLock = NE_LOCK_CACHE.getIfPresent(neUuid);
            if (neLock != null) {
                return neLock;
            }

            neLock = new ReentrantReadWriteLock();
            NE_LOCK_CACHE.put(neUuid, neLock);
            return neLock;
        }
    }

    /**
     * Returns true when any gateway of the element already holds 10 or more elements. Otherwise it
     * checks whether the number of element queues has reached MAX_CONCURRENT_NE or the ingestion
     * connection manager reports its limit reached.
     */
    private boolean isNeExceed(List<String> gatewayIps, String neUuid) {
        if (CollectionUtils.isNotEmpty(gatewayIps)) {
            for (String gatewayIp : gatewayIps) {
                Set<String> neIds = gateway2NeIdCache.getOrDefault(gatewayIp, new HashSet<>());
                if (CollectionUtils.isNotEmpty(neIds) && (neIds.size() >= MAX_CONCURRENT_NE2SAME_GATEWAY)) {
                    return true;
                }
                // The id lands in the gateway's set only when that gateway is already mapped; for
                // an unmapped gateway the default set is discarded.
                neIds.add(neUuid);
            }
        }
        // MAX_CONCURRENT_NE is read once from PipelineScheduleProperties when the class
        // initializes. With its default of 80, 79 queued elements still admit a new one and 80 do
        // not. An element queued under two priorities counts twice.
        return getPendingNeCount() >= MAX_CONCURRENT_NE
                || IngestionConnectionMgr.getInstance().neConcurrentExceed(MAX_CONCURRENT_NE);
    }

    /**
     * Read-only check. It is true only when a mapped gateway already holds 10 or more elements;
     * unmapped gateways and a null or empty list give false.
     */
    private boolean isGatewayExceed(List<String> gatewayIps) {
        if (CollectionUtils.isNotEmpty(gatewayIps)) {
            for (String gatewayIp : gatewayIps) {
                Set<String> neIds = gateway2NeIdCache.get(gatewayIp);
                if (neIds != null && neIds.size() >= MAX_CONCURRENT_NE2SAME_GATEWAY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清理网关映射中已不活跃的网元及空的网元请求队列
     */
    private void removeIfEmpty() {
        // 刷新留存的网元:去掉执行完毕没及时清除的网元
        Iterator<Entry<String, Set<String>>> iterator = gateway2NeIdCache.entrySet().iterator();
        // Sets that are already empty are dropped. Other sets lose the ids that are neither active
        // in the ingestion connection manager nor present in any priority map. A set emptied in
        // this pass is only dropped on the next call.
        while (iterator.hasNext()) {
            Entry<String, Set<String>> next = iterator.next();
            Set<String> neIds = next.getValue();
            if (CollectionUtils.isEmpty(neIds)) {
                iterator.remove();
                continue;
            }
            neIds.removeIf((neId) -> !IngestionConnectionMgr.getInstance().neActive(neId) && !isNeRunning(neId));
        }

        // 删除空消息对象
        for (PriorityEnum priority : PriorityEnum.values()) {
            // Runs after the gateway pass. During that pass an element with an empty queue still
            // counts as running, so it keeps its gateway slot until the next call.
            preferNeRequestMap.get(priority.getCode()).entrySet()
                    .removeIf(entry -> CollectionUtils.isEmpty(entry.getValue()));
        }
    }

    /**
     * Counts any mapped queue, whether empty or not.
     */
    private boolean isNeRunning(String checkNeUuid) {
        for (PriorityEnum priority : PriorityEnum.values()) {
            if (preferNeRequestMap.get(priority.getCode()).containsKey(checkNeUuid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 将一个优先级低于当前请求的网元请求队列移出并重新放回缓存
     *
     * @param requestItem request item
     * @return true if success
     */
    private boolean reScheduleLowerPriorityReq(PipelineRequestItem requestItem) {
        // Scans priorities in PriorityEnum order. At the first priority lower than the request
        // that has any queues, it evicts the first element queue in map iteration order and gives
        // its items back to PipelineRequestItemsCache. gateway2NeIdCache is left untouched here;
        // removeIfEmpty prunes the element later once it is inactive.
        for (PriorityEnum priority : PriorityEnum.values()) {
            if (priority.getCode() < requestItem.getPriority()
                    && preferNeRequestMap.get(priority.getCode()).size() > 0) {
                Iterator<Entry<String, PriorityBlockingQueue<PipelineRequestItem>>> iterator = preferNeRequestMap.get(
                        priority.getCode()).entrySet().iterator();
                if (iterator.hasNext()) {
                    Entry<String, PriorityBlockingQueue<PipelineRequestItem>> next = iterator.next();
                    iterator.remove();
                    PipelineRequestItemsCache.getInstance().addAllPipelineRequestItem(next.getValue());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs without the instance monitor, taking only the element's write lock; the first call marks
     * the head as scheduled and returns it.
     */
    public PipelineRequestItem consumeRequestItem(String wantedNeUuid, int priority) {
        // 锁定该网元
        ReadWriteLock neLock = getNeLock(wantedNeUuid);
        try {
            neLock.writeLock().lock();
            // 取该网元指定优先级队列的队首请求
            Queue<PipelineRequestItem> runningReqs = preferNeRequestMap.get(priority).get(wantedNeUuid);
            // Null when the element has no queue at this priority, for example after it was
            // evicted or replaced by a higher-priority queue.
            if (runningReqs == null) {
                return null;
            }
            PipelineRequestItem item = runningReqs.peek();
            if (item == null) {
                return null;
            }
            // Two calls per head. The first call marks the head and returns it. The next call
            // treats the marked head as finished, drops it, and marks and returns the following
            // one. Example with queue [a, b]: calls return a, then b, then null, with both items
            // removed.
            if (!item.isScheduled()) {
                item.setScheduled(true);
                return item;
            }
            item.setScheduled(false);
            PipelineRequestItem droppedItem = runningReqs.poll();
            LOGGER.debug("drop request:{}", droppedItem);
            PipelineRequestItem nextItem = runningReqs.peek();
            // The emptied queue stays mapped until the next produceRequestItem prunes it.
            if (nextItem == null) {
                return null;
            }
            nextItem.setScheduled(true);
            return nextItem;
        } finally {
            neLock.writeLock().unlock();
        }
    }

    /**
     * Removes the first queued entry equal to the item, searching every priority and element, and
     * stops after one removal. It takes neither the instance monitor nor an element lock.
     */
    public boolean deleteRequestItem(PipelineRequestItem requestItem) {
        for (PriorityEnum priority : PriorityEnum.values()) {
            for (Entry<String, PriorityBlockingQueue<PipelineRequestItem>> entry : preferNeRequestMap.get(
                    priority.getCode()).entrySet()) {
                if (entry.getValue().remove(requestItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only in the queue for the item's own priority and element, so an item queued under
     * another priority is reported absent.
     */
    public boolean contains(PipelineRequestItem requestItem) {
        String neUuid = requestItem.getNeInfo().getUuid();
        return preferNeRequestMap.get(requestItem.getPriority()).get(neUuid) != null &&
                preferNeRequestMap.get(requestItem.getPriority()).get(neUuid).contains(requestItem);
    }

    /**
     * Counts element queues, not requests, summed over all priorities.
     */
    private int getPendingNeCount() {
        int size = 0;
        for (PriorityEnum priority : PriorityEnum.values()) {
            size += preferNeRequestMap.get(priority.getCode()).size();
        }
        return size;
    }

    /**
     * Registers the element under its gateways only when its queue is first created. The new queue
     * is unbounded and ordered by PipelineRequestItem's natural ordering.
     */
    private Queue<PipelineRequestItem> findOrCreateNeQueue(PipelineRequestItem requestItem) {
        String neUuid = requestItem.getNeInfo().getUuid();
        if (preferNeRequestMap.get(requestItem.getPriority()).containsKey(neUuid)) {
            return preferNeRequestMap.get(requestItem.getPriority()).get(neUuid);
        }
        final List<String> gatewayIps = requestItem.getNeInfo().getGatewayIps();
        if (CollectionUtils.isNotEmpty(gatewayIps)) {
            for (String gatewayIp : gatewayIps) {
                Set<String> neIds = gateway2NeIdCache.computeIfAbsent(gatewayIp, k -> new HashSet<>());
                neIds.add(neUuid);
            }
        }
        PriorityBlockingQueue<PipelineRequestItem> neRequestQueue = new PriorityBlockingQueue<>();
        preferNeRequestMap.get(requestItem.getPriority()).put(neUuid, neRequestQueue);
        return neRequestQueue;
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public Map<Integer, ConcurrentHashMap<String, PriorityBlockingQueue<PipelineRequestItem>>> getPreferNeRequestMap() {
        return this.preferNeRequestMap;
    }
}
