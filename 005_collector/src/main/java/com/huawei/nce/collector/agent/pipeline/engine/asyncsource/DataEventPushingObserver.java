/*
 * Handles one pushed stream of RawDataEvent messages. onNext treats every non-GRPC-protocol event
 * as a set of command replies and forwards each item to AsyncCmdCallbackCache. A GRPC event is
 * converted by parseFrom, joined with the context from PipelineContextPool and the request from
 * PPLDataEventReceiver (both looked up by subscription ID), and queued on PipelineDataEventQueue.
 * Errors and completion on the stream are passed to the response observer, which
 * DataEventSourceServiceImpl sets before returning this observer.
 */
package com.huawei.nce.collector.agent.pipeline.engine.asyncsource;

import com.huawei.cloudsop.nce.pipeline.input.ingestion.model.protocol.AsyncCmdCallbackCache;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineContextPool;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineDataEventQueue;
import com.huawei.nce.collector.agent.pipeline.model.PipelineDataEvent;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.builtin.CmdResponse;
import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;

import io.grpc.stub.StreamObserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义处理单个rpc的处理逻辑类，包含底层实现逻辑
 */
public class DataEventPushingObserver implements StreamObserver<UniconnectorGrpcDialout.RawDataEvent> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DataEventPushingObserver.class);

    /**
     * Null until setResponseObserver is called; onError and onCompleted dereference it.
     */
    private StreamObserver<UniconnectorGrpcDialout.PushedResponse> responseObserver;

    @Override
    public void onNext(UniconnectorGrpcDialout.RawDataEvent rawDataEvent) {
        LOGGER.debug("Connector pushed dataEvent: SubscriptionId={}, protocol:{}", rawDataEvent.getSubscriptionId(),
            rawDataEvent.getProtocol());
        // 执行命令的回调的处理
        if (callbackPullCmd(rawDataEvent)) {
            // The event was consumed as command replies, so it does not reach the data queue.
            return;
        }

        DataEvent dataEvent = parseFrom(rawDataEvent);
        // Either lookup may return null when nothing was registered under this subscription ID;
        // the event is queued anyway.
        PipelinePluginContext context = PipelineContextPool.getInstance()
            .getContext(rawDataEvent.getSubscriptionId());
        // 根据rawDataEvent.getSubscriptionId()获取真实下发的request
        PipelineRequestItem pplRequestItem = PPLDataEventReceiver
            .getInstance().getPplRequest(rawDataEvent.getSubscriptionId());
        // the output files the data under the request's metric group and task (the pipeline it runs in)
        if (pplRequestItem != null) {
            // Headers are only added when the request is known. The map comes from parseFrom as a
            // mutable HashMap, so put works.
            dataEvent.getHeaders().put("metricGroupId", pplRequestItem.getMetricGroupId());
            dataEvent.getHeaders().put("taskId", pplRequestItem.getPipelineId());
        }
        // pplRequestItem may be null here.
        PipelineDataEvent newDataEvent = new PipelineDataEvent(dataEvent, pplRequestItem, context);
        PipelineDataEventQueue.getInstance().produce(newDataEvent);
    }

    private boolean callbackPullCmd(UniconnectorGrpcDialout.RawDataEvent rawDataEvent) {
        // Any protocol other than GRPC counts as a command reply, even when the items list is
        // empty.
        if (!UniconnectorGrpcDialout.RawDataEvent.Protocol.GRPC.equals(rawDataEvent.getProtocol())) {
            List<UniconnectorGrpcDialout.DataEventItem> items =
                rawDataEvent.getItemsList();
            CmdResponse response;
            for (UniconnectorGrpcDialout.DataEventItem item : items) {
              // 原始字符串编码时
                if (rawDataEvent.getEncoding().equals(UniconnectorGrpcDialout.RawDataEvent.Encoding.RAW_STR)) {
                    // Content is decoded as UTF-8. RAW_STR content goes into the first CmdResponse
                    // argument and any other encoding into the second, each with the event's pull
                    // timestamp.
                    response = new CmdResponse(new String(item.getContent().toByteArray(),
                        StandardCharsets.UTF_8), null, rawDataEvent.getPullTimestamp());
                } else {
                    // 其他编码
                    response = new CmdResponse(null, new String(item.getContent().toByteArray(),
                        StandardCharsets.UTF_8), rawDataEvent.getPullTimestamp());
                }
                // The item's status picks onSuccess or onError, both keyed by subscription ID and
                // sensor path.
                if (item.getStatus()) {
                  // 成功时调用
                    AsyncCmdCallbackCache.getInstance().onSuccess(
                        rawDataEvent.getSubscriptionId(), item.getSensorPath(), response);
                } else {
                  // 失败时调用
                    AsyncCmdCallbackCache.getInstance().onError(rawDataEvent.getSubscriptionId(),
                        item.getSensorPath(), response, item.getErrorCode(), item.getErrorMsg());
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
        LOGGER.error("recv dataEvent onError:{}", throwable.getMessage(), throwable);
        // Passes the stream error on to the client side of the call.
        this.responseObserver.onError(throwable);
    }

    @Override
    public void onCompleted() {
        LOGGER.info("recv dataEvent onCompleted,means session closed or someone died.");
        // Completes the response stream once the client closes its side.
        this.responseObserver.onCompleted();
    }

    public void setResponseObserver(StreamObserver<UniconnectorGrpcDialout.PushedResponse> responseObserver) {
        this.responseObserver = responseObserver;
    }

    /**
     * The data event of a raw data event: its items' contents as the body, its values and the sensor
     * path of its last item as the headers.
     *
     * @param rawDataEvent raw data event
     * @return data event
     */
    public static DataEvent parseFrom(UniconnectorGrpcDialout.RawDataEvent rawDataEvent) {
        // Each item's content bytes become one body element, kept in order.
        List<byte[]> pushedRawData = new ArrayList<>();
        String sensorPath = "";
        for (UniconnectorGrpcDialout.DataEventItem item : rawDataEvent.getItemsList()) {
            pushedRawData.add(item.getContent().toByteArray());
            // Overwritten on every item, so the last item's path wins; with no items the header is
            // "" and the body list is empty.
            sensorPath = item.getSensorPath();
        }
        CommonDataEvent dataEvent = new CommonDataEvent();
        dataEvent.setPushedRawData(pushedRawData);

        Map<String, String> headers = new HashMap<>();
        headers.put("subscriptionId", rawDataEvent.getSubscriptionId());
        headers.put("vendorId", rawDataEvent.getVendorId());
        headers.put("neId", rawDataEvent.getNeId());
        // Enum names are stored, for example "GRPC" and "RAW_STR".
        headers.put("protocol", rawDataEvent.getProtocol().name());
        headers.put("encoding", rawDataEvent.getEncoding().name());
        headers.put("pullTimestamp", String.valueOf(rawDataEvent.getPullTimestamp()));
        headers.put("sensorPath", sensorPath);
        dataEvent.setHeaders(headers);

        return dataEvent;
    }
}
