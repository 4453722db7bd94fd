/*
 * Consumer task that drains PipelineDataEventQueue, running each event through its request's
 * parser plugin, if any, and then its output plugin. The outcome for that request item goes to
 * RequestStatusMgr as one successful or failed round. Plugin instances are borrowed from
 * PluginInstancePool and returned in finally blocks, with separate borrow and return calls for
 * built-in and open SDK plugins. handleParser signals failure with a null result and handleOutput
 * with a non-zero code, and run turns both into failure notices.
 */
package com.huawei.nce.collector.agent.pipeline.engine;

import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineDataEventQueue;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PluginInstancePool;
import com.huawei.nce.collector.agent.pipeline.model.PipelineDataEvent;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;
import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;
import com.huawei.nce.collector.sftp.entity.RequestErrorCodeEnum;

import org.apache.logging.log4j.ThreadContext;

class ConsumerPluginRunner implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConsumerPluginRunner.class);


    @Override
    public void run() {
        // Tags this thread's log context so output written while the plugins run can be routed by
        // this key.
        ThreadContext.put("ROUTINGKEY", "output-plugin");
        PipelineDataEvent pplDataEvent = PipelineDataEventQueue.getInstance().consume();
        // The loop ends when consume returns null, which ends the task and frees the pool thread;
        // PipelineConsumerEngine.asyncStart is what submits new runners.
        while (pplDataEvent != null) {
            PipelineRequestItem requestItem = pplDataEvent.getPplRequestItem();
            try {
                PipelinePluginContext ctx = pplDataEvent.getContext();
                // first run parser
                DataEvent parsedDataEvent = handleParser(ctx, pplDataEvent);
                // A null result means the parser returned null or failed; parser exceptions are
                // logged inside handleParser.
                if (parsedDataEvent == null) {
                    // Reached when the parser returned null or threw a PipelineTaskRunException.
                    notifyFailure(requestItem, RequestErrorCodeEnum.FAILED.getValue(), "parser error");
                } else {
                    int retCode = handleOutput(ctx, requestItem, parsedDataEvent);
                    if (retCode == 0) {
                        notifySuccess(requestItem);
                    } else {
                        // Also reached when the request has no output plugin, since handleOutput
                        // returns -1 in that case.
                        notifyFailure(requestItem, RequestErrorCodeEnum.FAILED.getValue(), "outoput error");
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable means that unexpected errors, such as a failed cast or a
                // plugin runtime exception, fail only this event, and the loop moves on to the
                // next one.
                LOGGER.error("Parser and output plugin runtime error,pplId={}", requestItem.getPipelineId(), e);
                notifyFailure(requestItem, RequestErrorCodeEnum.FAILED.getValue(), e.getMessage());
            }
            pplDataEvent = PipelineDataEventQueue.getInstance().consume();
        }
    }

    /**
     * Returns the parsed event, the input event when no parser is configured, or null when a
     * PipelineTaskRunException occurs.
     */
    private DataEvent handleParser(PipelinePluginContext ctx, PipelineDataEvent pplDataEvent) {
        ICollectionPlugin plugin;
        DataEvent dataEvent = pplDataEvent.getDataEvent();
        PluginModel parserPluginModel;
        // Only the first PARSER plugin in the request's plugin list is used; with none, the input
        // event passes through unchanged.
        parserPluginModel = PipelineEngineHelper.findPlugin(pplDataEvent.getPplRequestItem(), PipelinePluginType.PARSER);
        if (parserPluginModel != null) {
            try {
                PluginModel.PluginSDKTypeEnum sdkType = parserPluginModel.getPluginSDKType();
                if (sdkType == PluginModel.PluginSDKTypeEnum.BUILT_IN_SDK) {
                    // Built-in SDK parsers are borrowed by their model and cast to
                    // AbstractCollectionParser; open SDK parsers are borrowed by name.
                    plugin = PluginInstancePool.getInstance().forceBorrowPlugin(parserPluginModel);
                    assertPluginIsNull(plugin, parserPluginModel.getPluginName());
                    AbstractCollectionParser parserInstance = CommonUtils.cast(plugin, AbstractCollectionParser.class);
                    try {
                        dataEvent = parserInstance.parse(ctx, dataEvent);
                    } finally {
                        // Returned in finally so the instance goes back to the pool even when
                        // parse throws.
                        PluginInstancePool.getInstance().returnPluginObject(parserPluginModel, parserInstance);
                    }
                } else if (sdkType == PluginModel.PluginSDKTypeEnum.OPEN_SDK) {
                    String parserPluginName = parserPluginModel.getPluginName();
                    AbstractCollectionParser parserPluginInst = PluginInstancePool.getInstance().forceBorrowParserObject(parserPluginName);
                    assertPluginIsNull(parserPluginInst, parserPluginName);
                    try {
                        dataEvent = parserPluginInst.parse(ctx, dataEvent);
                    } finally {
                        PluginInstancePool.getInstance().returnParserObject(parserPluginName, parserPluginInst);
                    }
                } else {
                    // An unknown SDK type is raised as PipelineTaskRunException, so it reaches the
                    // catch below and the parser step yields null.
                    throw new PipelineTaskRunException("Consumer plugin meet unsupported sdkType:" + sdkType);
                }
            } catch (PipelineTaskRunException e) {
                // Only PipelineTaskRunException is caught here; other exceptions from parse
                // propagate to the Throwable catch in run.
                LOGGER.error("Parser plugin error,pplId={}", pplDataEvent.getPplRequestItem().getPipelineId(), e);
                return null;
            }
        }
        return dataEvent;
    }

    /**
     * Returns 0 once the output plugin has processed the event. Returns -1 when no OUTPUT plugin
     * is configured or a PipelineTaskRunException occurs; other exceptions propagate to run.
     */
    private int handleOutput(PipelinePluginContext ctx, PipelineRequestItem pplRequestItem, DataEvent dataEvent) {
        PluginModel outputPluginModel = PipelineEngineHelper.findPlugin(pplRequestItem, PipelinePluginType.OUTPUT);
        if (outputPluginModel != null) {
            try {
                PluginModel.PluginSDKTypeEnum sdkType = outputPluginModel.getPluginSDKType();
                // 使用内置SDK模式直接调用过程
                if (sdkType == PluginModel.PluginSDKTypeEnum.BUILT_IN_SDK) {
                    ICollectionPlugin plugin = PluginInstancePool.getInstance().forceBorrowPlugin(outputPluginModel);
                    assertPluginIsNull(plugin, outputPluginModel.getPluginName());
                    AbstractCollectionOutput outputInstance = CommonUtils.cast(plugin, AbstractCollectionOutput.class);
                    try {
                        outputInstance.process(ctx, dataEvent);
                    } finally {
                        // Returned in finally for the same reason as in the parser step.
                        PluginInstancePool.getInstance().returnPluginObject(outputPluginModel, outputInstance);
                    }
                } else if (sdkType == PluginModel.PluginSDKTypeEnum.OPEN_SDK) {
                    String pluginName = outputPluginModel.getPluginName();
                    AbstractCollectionOutput outputPluginInst = PluginInstancePool.getInstance().forceBorrowOutputObject(pluginName);
                    assertPluginIsNull(outputPluginInst, outputPluginModel.getPluginName());
                    try {
                        outputPluginInst.process(ctx, dataEvent);
                    } finally {
                        PluginInstancePool.getInstance().returnOutputObject(pluginName, outputPluginInst);
                    }
                } else {
                    throw new PipelineTaskRunException("Consumer plugin meet unsupported sdkType:" + sdkType);
                }
                // Reached only after process returns normally in either SDK branch.
                return 0;
            } catch (PipelineTaskRunException e) {
                LOGGER.error("Output plugin error,pplId={}", pplRequestItem.getPipelineId(), e);
            }
        }
        return -1;
    }


    /**
     * Throws when the borrowed plugin is null, so a name the pool cannot supply fails the event
     * instead of causing a null dereference later.
     */
    private void assertPluginIsNull(ICollectionPlugin plugin, String pluginName) throws PipelineTaskRunException {
        if (plugin == null) {
            throw new PipelineTaskRunException("Consumer plugin meet unsupported pluginName:" + pluginName);
        }
    }


    private void notifySuccess(PipelineRequestItem requestItem) {
        LOGGER.info("notifySuccess ne {} requestItemId {}", requestItem.getNeInfo().getIp(), requestItem.getRequestId());
        CollectRequestItem item = new CollectRequestItem();
        item.setRequestId(requestItem.getRequestId());
        item.setMetricGroupId(requestItem.getMetricGroupId());
        item.setNeUuid(requestItem.getNeInfo().getUuid());
        item.setSuccessRounds(1);
        // A positive collect interval marks a periodic request, so success keeps it RUNNING; an
        // interval of 0 or less, such as a one-off request, is marked FINISHED.
        if (requestItem.getCollectInterval() > 0) {
            item.setStatus(CollectStatusEnum.RUNNING);
        } else {
            item.setStatus(CollectStatusEnum.FINISHED);
        }
        RequestStatusMgr.getInstance().updateRequestStatus(item);
    }

    private void notifyFailure(PipelineRequestItem requestItem, String errorCode, String errorMsg) {
        LOGGER.info("notifyFailure ne {} requestItemId {}", requestItem.getNeInfo().getIp(), requestItem.getRequestId());
        CollectRequestItem item = new CollectRequestItem();
        item.setRequestId(requestItem.getRequestId());
        item.setMetricGroupId(requestItem.getMetricGroupId());
        item.setNeUuid(requestItem.getNeInfo().getUuid());
        // Each failure counts one failed round and sets status FAILED, whatever the request's
        // interval.
        item.setFailedRounds(1);
        item.setStatus(CollectStatusEnum.FAILED);
        item.setErrorMsg(errorMsg);
        item.setErrorCode(errorCode);
        RequestStatusMgr.getInstance().updateRequestStatus(item);
    }
}
