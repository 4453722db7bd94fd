/*
 * Receives the outcome of one asynchronous built-in input-plugin collection for a single pipeline
 * request. On success the data event is wrapped with the request and plugin context and queued for
 * the pipeline. On failure the request status and the NE error cache are updated instead. Both
 * paths first release the NE connections, the callback cache entry and the plugin instance. They
 * then ask the producer engine to start the next collection for the same NE. The deadline exposed
 * through getTimeoutMillions defaults to six hours after construction.
 */
package com.huawei.nce.collector.agent.service.async;

import com.huawei.cloudsop.nce.pipeline.input.ingestion.IngestionConnectionMgr;
import com.huawei.cloudsop.nce.pipeline.input.ingestion.cache.TaskNeErrorCache;
import com.huawei.nce.collector.agent.pipeline.engine.PipelineEngineHelper;
import com.huawei.nce.collector.agent.pipeline.engine.PipelineProducerEngine;
import com.huawei.nce.collector.agent.pipeline.engine.cache.AsyncCollectionCallbackCache;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineDataEventQueue;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PluginInstancePool;
import com.huawei.nce.collector.agent.pipeline.engine.cache.Request2PluginInstanceCache;
import com.huawei.nce.collector.agent.pipeline.model.PipelineDataEvent;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.spi.input.builtin.IBuiltInPluginCallback;

import java.util.concurrent.TimeUnit;

/**
 * 内置类型接口插件回调的实现<br/>
 *
 */
public class IBuiltInPluginCallbackImpl implements IBuiltInPluginCallback {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(IBuiltInPluginCallbackImpl.class);

    /**
     * Six hours expressed in milliseconds, i.e. 21,600,000.
     */
    private static final long DEFAULT_TIMEOUT = TimeUnit.HOURS.toMillis(6);

    private final PipelineRequestItem requestItem;

    private final PipelinePluginContext context;

    /**
     * An absolute deadline in epoch milliseconds, not a duration.
     */
    private long timeoutMillions;

    /**
     * 构造函数<br/>
     *
     * @param requestItem 请求项
     * @param context     插件上下文
     */
    public IBuiltInPluginCallbackImpl(PipelineRequestItem requestItem, PipelinePluginContext context) {
        this.requestItem = requestItem;
        this.context = context;
        // For example, created at time T, the deadline is T + 21,600,000 ms.
        this.timeoutMillions = System.currentTimeMillis() + DEFAULT_TIMEOUT;
    }

    @Override
    public void onSuccess(DataEvent dataEvent) {
        LOGGER.info("request:{} {} success", requestItem.getRequestId(), requestItem.getMetricGroupId());
        // The event carries the request and context so that downstream consumers can attribute the
        // data to its NE and metric group.
        PipelineDataEvent pplDataEvent = new PipelineDataEvent(dataEvent, requestItem, context);
        PipelineDataEventQueue.getInstance().produce(pplDataEvent);
        releaseResource();

        // 数据采集完成后触发这个实例下次采集
        submitRunner();
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        LOGGER.info("request:{} {} failed", requestItem.getRequestId(), requestItem.getMetricGroupId());
        CollectRequestItem item = new CollectRequestItem();
        item.setFailedRounds(1);
        item.setErrorCode(errorCode);
        item.setErrorMsg(errorMsg);
        item.setMetricGroupId(requestItem.getMetricGroupId());
        item.setNeUuid(requestItem.getNeInfo().getUuid());
        item.setRequestId(requestItem.getRequestId());
        // A periodic request (interval above zero) stays RUNNING after a failed round so later
        // rounds continue; a one-shot request is marked FAILED.
        if (requestItem.getCollectInterval() > 0) {
            item.setStatus(CollectStatusEnum.RUNNING);
        } else {
            item.setStatus(CollectStatusEnum.FAILED);
        }
        // The error is recorded under the MML protocol for this plugin context.
        TaskNeErrorCache.getInstance().add(context, EnumProtocol.MML, new PipelineTaskRunException(errorCode, errorMsg));

        RequestStatusMgr.getInstance().updateRequestStatus(item);
        releaseResource();

        // 数据采集失败后，也触发这个实例下次采集
        submitRunner();
    }

    /**
     * 获取超时时间<br/>
     *
     * @return 超时时间
     */
    @Override
    public long getTimeoutMillions() {
        // Returns the stored absolute deadline, either the constructor default or the last value
        // set.
        return timeoutMillions;
    }

    /**
     * 设置超时时间<br/>
     *
     * @param timeoutMillions 超时时间
     */
    public void setTimeoutMillions(long timeoutMillions) {
        // Replaces the deadline; since the constructor stores an absolute time, a replacement
        // should be on the same epoch-millisecond scale.
        this.timeoutMillions = timeoutMillions;
    }

    /**
     * Returns connections for every protocol of the NE, not only the one used, and removes this
     * callback from the async cache. It then takes the plugin instance mapped to the request out
     * of its cache and returns it to the pool under the input plugin's name. Both callbacks run
     * this before submitRunner, so these resources are back when the next run starts.
     */
    private void releaseResource() {
        for (EnumProtocol protocol : EnumProtocol.values()) {
            // 归还连接
            IngestionConnectionMgr.getInstance().returnConnection(requestItem.getNeInfo().getUuid(), protocol);
        }
        // 从缓存中去除
        AsyncCollectionCallbackCache.getInstance().remove(requestItem.getRequestId());

        // 归还插件实例
        PluginInstancePool.getInstance().
            returnInputObject(PipelineEngineHelper.findPlugin(requestItem, PipelinePluginType.INPUT).getPluginName(),
                Request2PluginInstanceCache.getInstance().remove(requestItem.getRequestId()));
    }

    private void submitRunner() {
        // The next run is keyed by the NE's IP and UUID and keeps the request's priority.
        PipelineProducerEngine.getInstance().asyncStart(requestItem.getNeInfo().getIp(),
            requestItem.getNeInfo().getUuid(), requestItem.getPriority());
    }
}
