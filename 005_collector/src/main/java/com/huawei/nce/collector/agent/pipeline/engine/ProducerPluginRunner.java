/*
 * Drains the pending requests for one network element at one priority and runs each one through
 * either a pull input plugin or a push-mode receiver setup. run() keeps asking
 * PipelineRequestPendingQueue for the next request until it gets null. For each request it borrows
 * an input plugin instance, records it in Request2PluginInstanceCache and runs it. A synchronous
 * plugin's result goes straight onto PipelineDataEventQueue; an asynchronous plugin starts
 * PPLDataEventReceiver, registers a callback and stops the loop. A request with no input plugin is
 * registered with PPLDataEventReceiver and PipelineContextPool so that pushed events can be
 * matched to it later. Failures go through notifyFailure, and runners sort by descending priority.
 */
package com.huawei.nce.collector.agent.pipeline.engine;

import com.huawei.cloudsop.nce.pipeline.input.ingestion.IngestionInputPlugin4Builtin;
import com.huawei.nce.collector.agent.pipeline.engine.asyncsource.PPLDataEventReceiver;
import com.huawei.nce.collector.agent.pipeline.engine.cache.AsyncCollectionCallbackCache;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineContextPool;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineDataEventQueue;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestPendingQueue;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PluginInstancePool;
import com.huawei.nce.collector.agent.pipeline.engine.cache.Request2PluginInstanceCache;
import com.huawei.nce.collector.agent.pipeline.model.PipelineDataEvent;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.service.async.IBuiltInPluginCallbackImpl;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;
import com.huawei.nce.collector.pipeline.spi.input.builtin.IBuiltInPluginCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.ThreadContext;

/**
 * 采集线程，按优先级消费当前网元的请求，执行输入插件并将数据推入
 * Queue中等待消费
 */
public class ProducerPluginRunner implements Runnable, Comparable<ProducerPluginRunner> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ProducerPluginRunner.class);

    /**
     * 内置的处理DataEvent的Receiver的Plugin名称
     */
    private static final String BUILT_IN_TELEMETRY_RECEIVER_PLUGIN = "HW_BUILT_IN_TELEMETRY_RECEIVER_PLUGIN";

    /**
     * Element IP, used here only in log messages.
     */
    private final String wantedNeIp;

    /**
     * Element UUID; it is the key used to pull requests for this runner from the pending queue.
     */
    private final String wantedNeUuid;

    /**
     * Passed to consumeRequestItem, and the only field compareTo uses; equals and hashCode use it
     * along with the IP and UUID.
     */
    private final int priority;

    public ProducerPluginRunner(String wantedNeIp, String wantedNeUuid, int priority) {
        this.wantedNeIp = wantedNeIp;
        this.wantedNeUuid = wantedNeUuid;
        this.priority = priority;
    }

    @Override
    public void run() {
        // Sets the log routing key for the thread that executes this runner.
        ThreadContext.put("ROUTINGKEY", "input-plugin");
        PipelineRequestPendingQueue pendingQueue = PipelineRequestPendingQueue.getInstance();
        PipelineRequestItem requestItem;
        // Once set to true, the loop ends after the current iteration, and the finally block
        // leaves the plugin instance out of the pool and keeps its cache entry.
        boolean isAsyncCollect = false;
        LOGGER.info("runner for ne:{} start", wantedNeIp);
        while (!isAsyncCollect) {
            // 根据优先级轮循获取当前网元指令
            requestItem = pendingQueue.consumeRequestItem(wantedNeUuid, priority);
            // 没有待处理的指令时退出，结束当前线程
            if (requestItem == null) {
                // Null means no request is left for this element at this priority, so run logs its
                // exit and returns.
                break;
            }
            // Both are declared outside the try block so that the finally block can return the
            // instance to the pool.
            String pluginName = null;
            AbstractPullCollectionInput input = null;
            try {
                // A configured INPUT plugin selects pull mode; without one the request goes to
                // push-mode receiver handling.
                PluginModel inputPlugin = PipelineEngineHelper.findPlugin(requestItem, PipelinePluginType.INPUT);
                // 1.是否配置了InputPlugin, 选择拉模式
                if (inputPlugin != null) {
                    pluginName = inputPlugin.getPluginName();
                    // borrow负责加载/刷新任务插件
                    input = PluginInstancePool.getInstance().forceBorrowInputObject(pluginName);
                    // 异步采集插件执行后当前线程不再继续消费指令
                    isAsyncCollect = isAsyncCollect(input);
                    if (input != null) {
                        // 放入正在处理的请求缓存
                        Request2PluginInstanceCache.getInstance().add(requestItem.getRequestId(), input);
                        handleRequestItem(isAsyncCollect, requestItem, input);
                    } else {
                        LOGGER.error("Failed to borrow input Plugin, PluginName : {}", inputPlugin
                            .getPluginName());
                        // The callback is built with a null context, and it is only used when
                        // isAsyncCollect is true, which cannot happen with a null input.
                        notifyFailure(requestItem, new PipelineTaskRunException("Failed to borrow input Plugin"),
                            isAsyncCollect, new IBuiltInPluginCallbackImpl(requestItem, null));
                    }
                } else {
                    //2.选择推模式
                    handleReceiverRequest(requestItem);
                }
            } catch (Throwable exception) {
                // Throwable is caught so that one failing request does not end the thread; the
                // callback handed over here has no context.
                LOGGER.error("pull input plugin run error", exception);
                notifyFailure(requestItem, exception, isAsyncCollect, new IBuiltInPluginCallbackImpl(requestItem,
                    null));
            } finally {
                //移除并归还数据
                if (input != null && !isAsyncCollect) {
                    // 对象锁
                    synchronized (input) {
                        // 处理完指令后从缓存中清除请求id
                        Request2PluginInstanceCache.getInstance().remove(requestItem.getRequestId());
                        // The cache removal and the pool return both happen while the instance's
                        // monitor is held, so code that synchronizes on the same instance sees
                        // both changes together.
                        if (pluginName != null) {
                            PluginInstancePool.getInstance().returnInputObject(pluginName, input);
                        }
                    }
                }
            }
        }

        LOGGER.info("runner for ne:{} exit", wantedNeIp);
    }

    /**
     * Only IngestionInputPlugin4Builtin instances can count as async, based on their own
     * isAsyncPlugin(); any other type, or null, gives false.
     */
    private boolean isAsyncCollect(AbstractPullCollectionInput input) {
        return (input instanceof IngestionInputPlugin4Builtin)
            ? (((IngestionInputPlugin4Builtin) input).isAsyncPlugin())
            : false;
    }

    /**
     * Push mode accepts only a RECEIVER plugin with BUILT_IN_SDK whose template ID equals the
     * built-in telemetry constant; anything else throws, and run catches and reports it. If no
     * receiver plugin is configured, the request is neither run nor reported.
     */
    private void handleReceiverRequest(PipelineRequestItem requestItem) throws IOException, PipelineTaskRunException {
        // 2.1.是否配置了ReceiverPlugin, 如果配置了，那么根据插件配置，然后进行推模式采集
        PluginModel rcvPlugin = PipelineEngineHelper.findPlugin(requestItem, PipelinePluginType.RECEIVER);
        if (rcvPlugin != null) {
            // 2.1.1.是否期望的组件SDK类型
            PluginModel.PluginSDKTypeEnum sdkType = rcvPlugin.getPluginSDKType();
            if (sdkType != PluginModel.PluginSDKTypeEnum.BUILT_IN_SDK) {
                throw new PipelineTaskRunException("Producer plugin meet unsupported sdkType:" + sdkType);
            }
            // 2.1.2.是否期望的组件模版类型
            String pluginTemplate = PipelineEngineHelper.getPluginTemplateId(rcvPlugin, BUILT_IN_TELEMETRY_RECEIVER_PLUGIN);
            // The value returned by getPluginTemplateId must match the constant exactly, by
            // equals.
            if (!BUILT_IN_TELEMETRY_RECEIVER_PLUGIN.equals(pluginTemplate)) {
                throw new PipelineTaskRunException("Consumer plugin meet unsupported pluginTemplate:" + pluginTemplate);
            }
            // 2.1.3.将请求放入PPLDataEventReceiver缓存,用于接收到DataEvent时构建PipelineDataEvent
            // 2.1.4.构建PipelineContext并放入缓存PipelineContextPool
            // 2.1.5.启动PPLDataEventReceiver的底层grpc-server(如果需要)
            cacheRequestItemAndStartGrpc(requestItem);
        }
    }

    /**
     * Runs one borrowed plugin on one request. It reports only PipelineTaskRunException and
     * IOException itself; any other exception propagates to run's catch.
     */
    private void handleRequestItem(boolean isAsyncPlugin, PipelineRequestItem requestItem,
            AbstractPullCollectionInput input) {
        // A fresh context is built for each request; pull mode stores it in PipelineContextPool
        // under the pipeline ID, while push mode uses the request ID.
        PipelinePluginContext context = PipelineContextBuilder.createPipelineContext(requestItem);
        IBuiltInPluginCallback iBuiltInPluginCallback = new IBuiltInPluginCallbackImpl(requestItem, context);
        try {
            LOGGER.info("create context:{} for metricGroup {}, ne {} success", requestItem.getRequestId(),
                    context.getCollectionMetricGroup(), context.getRuntimeParams().get("neIp"));
            //保留PipelineContext
            PipelineContextPool.getInstance().putContext(requestItem.getPipelineId(), context);
            DataEvent dataEvent;
            // 是否异步插件
            if (isAsyncPlugin) {
                // start() returns at once when the server is already up; its IOException is
                // handled by the catch below.
                PPLDataEventReceiver.getInstance().start();
                // 异步模式，生产dataEvent需要调用callback
                AsyncCollectionCallbackCache.getInstance()
                    .add(requestItem.getRequestId(), iBuiltInPluginCallback);
                // The callback is handed to the plugin under the interface's class name as the
                // key. In async mode the return value of execute is ignored, because data comes
                // back through the callback.
                Map<String, Object> initParam = new HashMap<>();
                initParam.put(IBuiltInPluginCallback.class.getName(), iBuiltInPluginCallback);
                // 在initialize里面初始化资源
                input.initialize(initParam);
                // 异步模式，生产dataEvent需要调用callback
                input.execute(context);
            } else {
                // 在initialize里面初始化资源
                input.initialize(null);
                // A synchronous plugin returns its event directly; it is wrapped with its request
                // and context and queued for the consumer side.
                dataEvent = input.execute(context);
                PipelineDataEventQueue.getInstance()
                    .produce(new PipelineDataEvent(dataEvent, requestItem, context));
            }

        } catch (PipelineTaskRunException e) {
            // Raised by the plugin itself or by the receiver-template checks.
            LOGGER.error("Task execute failed, with error:", e);
            notifyFailure(requestItem, e, isAsyncPlugin, iBuiltInPluginCallback);

        } catch (IOException e) {
            // Only PPLDataEventReceiver.start() can throw IOException on this path.
            LOGGER.error("grpc server start failed, with error:", e);
            notifyFailure(requestItem, e, isAsyncPlugin, iBuiltInPluginCallback);
        }
    }

    /**
     * Works out the error code, then reports either through the async callback or by updating the
     * request status. Example: a PipelineTaskRunException with an empty code yields the UNKNOWN
     * connector code, and any other exception type yields PULL_TASK_ACTION_RUN_ERROR.
     */
    private void notifyFailure(PipelineRequestItem requestItem, Throwable e, boolean isAsyncPlugin,
        IBuiltInPluginCallback iBuiltInPluginCallback) {
        LOGGER.info("notifyFailure ne {} requestItem {}", wantedNeIp, requestItem.getRequestId());
        CollectRequestItem item = new CollectRequestItem();
        String errorCode = String.valueOf(EnumServiceErrorType.PULL_TASK_ACTION_RUN_ERROR.getErrorCode());
        if (e instanceof PipelineTaskRunException) {
            String realErrorCode = ((PipelineTaskRunException) e).getErrorCode();
            errorCode = StringUtils.isNotEmpty(realErrorCode)
                ? realErrorCode
                : String.valueOf(EnumConnectorErrorCode.UNKNOWN.getCode());
        }
        item.setErrorCode(errorCode);
        // Async failures go only to the callback; the CollectRequestItem built above is then not
        // sent anywhere.
        if (isAsyncPlugin && iBuiltInPluginCallback != null) {
            // call on callback
            iBuiltInPluginCallback.onFailed(errorCode, e.getMessage());
        } else {
            // Each report counts as exactly one failed round.
            item.setFailedRounds(1);
            item.setErrorMsg(e.getMessage());
            item.setMetricGroupId(requestItem.getMetricGroupId());
            // requestItem.getNeInfo() must not be null here.
            item.setNeUuid(requestItem.getNeInfo().getUuid());
            // Example: an interval of 60 gives RUNNING, so a periodic task keeps its status, while
            // an interval of 0 or less gives FAILED.
            item.setRequestId(requestItem.getRequestId());
            // 如果指令间隔大于0，表示是循环任务,当前任务执行失败不做收敛
            item.setStatus((requestItem.getCollectInterval() > 0) ? CollectStatusEnum.RUNNING
                : CollectStatusEnum.FAILED);
            // 更新任务状态的缓存信息
            RequestStatusMgr.getInstance().updateRequestStatus(item);
        }
    }

    /**
     * 缓存AgentRequest,以及创建PipelineContext,最后确认grpc服务端启动
     *
     * @param requestItem 下发的请求
     * @throws IOException grpc服务端启动失败
     */
    private void cacheRequestItemAndStartGrpc(PipelineRequestItem requestItem) throws IOException {
        // Stored under the request ID, but DataEventPushingObserver looks entries up by
        // subscription ID, so pushed events must carry the request ID as their subscription ID.
        PPLDataEventReceiver.getInstance().putPplRequest(requestItem.getRequestId(), requestItem);
        // The context uses the same key, so the observer can find it with the same subscription
        // ID.
        PipelineContextPool.getInstance().putContext(requestItem.getRequestId(),
            PipelineContextBuilder.createPipelineContext(requestItem));
        // Caching comes first, so both entries already exist by the time a newly started server
        // can deliver events for this request.
        PPLDataEventReceiver.getInstance().start();
    }

    /**
     * 根据优先级做降序
     *
     * @param o producerRunner
     * @return result
     */
    @Override
    public int compareTo(ProducerPluginRunner o) {
        // Example: this=5 and o=3 gives -2, so the higher-priority runner sorts first.
        return o.getPriority() - this.getPriority();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProducerPluginRunner)) {
            return false;
        }
        ProducerPluginRunner other = (ProducerPluginRunner) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$wantedNeIp = this.wantedNeIp;
        Object other$wantedNeIp = other.wantedNeIp;
        if (this$wantedNeIp == null ? other$wantedNeIp != null : !this$wantedNeIp.equals(other$wantedNeIp)) {
            return false;
        }
        Object this$wantedNeUuid = this.wantedNeUuid;
        Object other$wantedNeUuid = other.wantedNeUuid;
        if (this$wantedNeUuid == null ? other$wantedNeUuid != null : !this$wantedNeUuid.equals(other$wantedNeUuid)) {
            return false;
        }
        if (this.getPriority() != other.getPriority()) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ProducerPluginRunner;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using 59 as the multiplier and 43
        // in place of a null field, so equal runners hash equally.
        final int PRIME = 59;
        int result = 1;
        Object $wantedNeIp = this.wantedNeIp;
        result = result * PRIME + ($wantedNeIp == null ? 43 : $wantedNeIp.hashCode());
        Object $wantedNeUuid = this.wantedNeUuid;
        result = result * PRIME + ($wantedNeUuid == null ? 43 : $wantedNeUuid.hashCode());
        result = result * PRIME + this.getPriority();
        return result;
    }

    public int getPriority() {
        return this.priority;
    }
}
