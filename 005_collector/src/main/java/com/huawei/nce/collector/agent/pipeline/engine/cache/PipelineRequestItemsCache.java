/*
 * Sorts collection request items into three groups held by one shared instance: push items,
 * one-time pull items, and periodic pull items keyed by their interval in whole minutes. An item
 * counts as push when its first plugin uses a push SDK type. addPipelineRequestItem chooses the
 * group. Schedulers drain the push and one-time queues with the poll methods and walk a period's
 * queue through getRoundRequestItemIter without removing items. deletePipelineRequestItem searches
 * the periodic and one-time queues, then the pending queue, and finally stops a running input
 * instance found in Request2PluginInstanceCache.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.agent.pipeline.engine.PipelineEngineHelper;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 管道流配置缓存类
 *
 */
public final class PipelineRequestItemsCache {
    
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineRequestItemsCache.class);
    
    private static final PipelineRequestItemsCache INSTANCE = new PipelineRequestItemsCache();
    
    /**
     * These are the plugin SDK types whose items go to the push queue instead of the pull queues.
     * The set is filled once in the static block and only read afterwards.
     */
    private static final Set<PluginModel.PluginSDKTypeEnum> PUSH_SDK_TYPE_SET = new HashSet<>();
    
    static {
        PUSH_SDK_TYPE_SET.add(PluginModel.PluginSDKTypeEnum.UDP_CONFIGURABLE_SDK);
        PUSH_SDK_TYPE_SET.add(PluginModel.PluginSDKTypeEnum.TCP_CONFIGURABLE_SDK);
        PUSH_SDK_TYPE_SET.add(PluginModel.PluginSDKTypeEnum.HTTP2_CONFIGURABLE_SDK);
        PUSH_SDK_TYPE_SET.add(PluginModel.PluginSDKTypeEnum.GRPC_CONFIGURABLE_SDK);
    }
    
    private static final long ONE_MINUTE_MS = 60000L;
    
    /**
     * 存放一次性拉取任务，按拉数据设备优先级进行排序
     */
    private final Queue<PipelineRequestItem> onceRequestItemQueue = new PriorityBlockingQueue<>();
    
    /**
     * 周期性拉取任务，按分钟级周期分组的有序优先队列
     */
    private final Map<Long, Queue<PipelineRequestItem>> roundRequestItemQueueMap = new ConcurrentHashMap<>();
    
    /**
     * This holds items with a push SDK type. Like the other queues it is a PriorityBlockingQueue,
     * so poll returns the item that sorts first under PipelineRequestItem's ordering.
     */
    private final Queue<PipelineRequestItem> pushRequestItemQueue = new PriorityBlockingQueue<>();
    
    
    private PipelineRequestItemsCache() {
    }
    
    /**
     * 获取PipelineRequestItemsCache的单例模式.
     *
     * @return PipelineRequestItemsCache的单例实例
     */
    public static PipelineRequestItemsCache getInstance() {
        return INSTANCE;
    }
    
    /**
     * 添加到缓存的有序拉取队列
     *
     * @param pplRequestItem 拉取任务item
     */
    public void addPipelineRequestItem(PipelineRequestItem pplRequestItem) {
        // Only the first plugin of the chain decides push versus pull. An item with an empty
        // plugin list makes get(0) throw IndexOutOfBoundsException.
        PluginModel inputModel = pplRequestItem.getPluginsFollowing().get(0);
        if (PUSH_SDK_TYPE_SET.contains(inputModel.getPluginSDKType())) {
            this.pushRequestItemQueue.add(pplRequestItem);
        } else {
            Long period = pplRequestItem.getCollectInterval();
            PluginModel rcvPlugin = PipelineEngineHelper.findPlugin(pplRequestItem, PipelinePluginType.RECEIVER);
            // 管控下发interval为毫秒级时间，此处转换为分钟级 60000L
            if (rcvPlugin != null || period <= 0) {
                this.onceRequestItemQueue.add(pplRequestItem);
            } else {
                // Integer division by 60000 means 300000 ms gives queue key 5, and 330000 ms also
                // gives 5.
                Long minutePeriod = period / ONE_MINUTE_MS;
                Queue<PipelineRequestItem> queue;
                // A new period gets its own queue on first use, and later items with the same
                // minute value join that queue.
                if (this.roundRequestItemQueueMap.containsKey(minutePeriod)) {
                    queue = roundRequestItemQueueMap.get(minutePeriod);
                } else {
                    queue = new PriorityBlockingQueue<>();
                    this.roundRequestItemQueueMap.put(minutePeriod, queue);
                }
                queue.add(pplRequestItem);
            }
        }
        LOGGER.info("add request:{} ne: {} to queue", pplRequestItem.getRequestId(),
                pplRequestItem.getNeInfo().getIp());
    }
    
    /**
     * 添加到缓存的有序拉取队列
     *
     * @param pplRequestItems 多条拉取任务item
     */
    public void addAllPipelineRequestItem(Queue<PipelineRequestItem> pplRequestItems) {
        if (CollectionUtils.isEmpty(pplRequestItems)) {
            return;
        }
        
        // Each item is routed on its own, so one batch can land in several queues.
        pplRequestItems.forEach(this::addPipelineRequestItem);
    }
    
    /**
     * 批量删除任务
     *
     * @param pipelineRequestIds 批量ID
     */
    public void batchDeletePipelineReq(List<String> pipelineRequestIds) {
        for (String pipelineRequestId : pipelineRequestIds) {
            getInstance().deletePipelineRequestItem(pipelineRequestId);
        }
    }

    /**
     * 根据采集请求ID，从缓存中删除对应的采集任务数据
     *
     * @param pipelineRequestId 采集请求ID
     */
    public void deletePipelineRequestItem(String pipelineRequestId) {
        // The probe carries only the request id, so each remove call finds a queued item by
        // PipelineRequestItem's equals against this probe.
        PipelineRequestItem requestItem = new PipelineRequestItem();
        requestItem.setRequestId(pipelineRequestId);
        for (Map.Entry<Long, Queue<PipelineRequestItem>> longQueueEntry : this.roundRequestItemQueueMap.entrySet()) {
            Queue<PipelineRequestItem> reqQueue = longQueueEntry.getValue();
            if (reqQueue.remove(requestItem)) {
                // The search stops after the first periodic queue that held the id, but the
                // one-time queue is still checked afterwards.
                break;
            }
        }
        if (this.onceRequestItemQueue.remove(requestItem)) {
            return;
        }
        // 查看拉取任务是否保存在真正执行的线程池内
        AbstractPullCollectionInput inputInstance = Request2PluginInstanceCache.getInstance().get(pipelineRequestId);
        // This returns early only when the item was still pending and no input instance is running
        // for it. Otherwise the method goes on to stop the running instance.
        if (PipelineRequestPendingQueue.getInstance().deleteRequestItem(requestItem)
                && inputInstance == null) {
            return;
        }
        if (inputInstance != null) {
            // Locking the instance and reading the cache again means the stop is skipped when the
            // entry was removed between the first lookup and taking the lock.
            synchronized (inputInstance) {
                inputInstance =
                        Request2PluginInstanceCache.getInstance().get(pipelineRequestId);
                try {
                    if (inputInstance != null) {
                        LOGGER.info("start stop running request:{}", pipelineRequestId);
                        inputInstance.stop();
                    }
                } catch (PipelineTaskRunException e) {
                    LOGGER.error("stop input instance error", e);
                }
            }
        }
    }
    
    /**
     * 处理一次性采集任务队列，获取其中头部数据并删除, 返回值为空代表无可执行任务
     *
     * @return 拉取任务Item
     */
    public PipelineRequestItem pollOnceRequestItem() {
        return this.onceRequestItemQueue.poll();
    }
    
    /**
     * 获取周期拉取队列迭代器
     *
     * @param minutePeriod 分钟级采集周期
     * @return 对应周期队列的迭代器，无队列时为空迭代器
     */
    public Iterator<PipelineRequestItem> getRoundRequestItemIter(Long minutePeriod) {
        // An unknown period yields an empty iterator rather than null. The PriorityBlockingQueue
        // iterator does not follow priority order, and reading through it leaves the items queued.
        return Optional.ofNullable(this.roundRequestItemQueueMap.get(minutePeriod))
                .map(Collection::iterator).orElse(Collections.emptyIterator());
    }
    
    /**
     * 获取推送队列的任务
     *
     * @return 推送请求
     */
    public PipelineRequestItem pollPushRequestItem() {
        return this.pushRequestItemQueue.poll();
    }
    
    /**
     * 是否有周期性拉取任务
     *
     * @return 是否
     */
    public boolean hasRoundPullRequest() {
        // This is true once any period queue has been created, even if that queue is now empty,
        // because entries are never removed from this map.
        return !this.roundRequestItemQueueMap.isEmpty();
    }
    
    /**
     * 获取当前管道任务队列大小
     *
     * @return 队列大小
     */
    public long size() {
        // Sums each period queue's length, then adds the one-time and push queues. For example,
        // period queues holding 2 and 3 items plus 1 one-time and 4 push items give 10. Items
        // still pending or running elsewhere are not counted.
        long roundRequestSize = 0L;
        for (Map.Entry<Long, Queue<PipelineRequestItem>> entry : this.roundRequestItemQueueMap.entrySet()) {
            roundRequestSize = roundRequestSize + entry.getValue().size();
        }
        return this.onceRequestItemQueue.size()
                + roundRequestSize
                + this.pushRequestItemQueue.size();
    }
}
