/*
 * Pushes command results from this process to a remote service over gRPC, with one client stream
 * per target IP. A single eager instance holds two concurrent maps keyed by IP: the outbound
 * stream observer and the channel beneath it. pushDataEvent turns a ResponseData into one
 * RawDataEvent, fetches or lazily opens the stream for that IP and sends the event on it; the
 * stream stays open across pushes. When the server errors or completes the stream,
 * DataEventPushingObserver calls removeStreamObserver, which drops both entries and shuts the
 * channel down, so the next push to that IP opens a fresh channel and stream.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.asyncsource;

import com.google.protobuf.ByteString;
import com.huawei.nce.collector.aoto.DataEventSourceServiceGrpc;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ResponseData;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.validation.constraints.NotNull;

/**
 * agent grpc客户端<br/>
 *
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public final class AgentGrpcClient {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentGrpcClient.class);

    /**
     * Eagerly built singleton; DataEventPushingObserver reaches it through getInstance to tear
     * streams down.
     */
    private static final AgentGrpcClient INSTANCE = new AgentGrpcClient();

    /** Grpc通道的端口号 */
    private static final int INNER_GRPC_PORT = 28200;

    private AgentGrpcClient() {
    }

    public static AgentGrpcClient getInstance() {
        return INSTANCE;
    }

    /**
     * Outbound half of each open pushDataEvent stream, keyed by the IP it targets; an entry lives
     * until removeStreamObserver drops it.
     */
    private final Map<String, StreamObserver<UniconnectorGrpcDialout.RawDataEvent>> streamObserverMap =
            new ConcurrentHashMap<>();

    /** Channel behind the stream of each target IP */
    private final Map<String, ManagedChannel> channelMap = new ConcurrentHashMap<>();

    /**
     * rpc 链接端主动上报结果数据
     *
     * @param ip microService实例的IP地址
     * @param responseData rpc结果数据
     */
    public void pushDataEvent(@NotNull String ip, @NotNull ResponseData responseData) {
        // Each CommandResult becomes one item: the command text goes in as the sensor path, and
        // the result text is encoded with the response's charset into the content bytes, next to
        // its error code, message and status.
        List<UniconnectorGrpcDialout.DataEventItem> dataEventItems = new ArrayList<>();
        for (CommandResult commandResult : responseData.getCommandResults()) {
            ByteString bytes = ByteString.copyFrom(commandResult.getResult().getBytes(responseData.getCharset()));
            dataEventItems.add(UniconnectorGrpcDialout.DataEventItem.newBuilder().setSensorPath(
                    commandResult.getCommand()).setContent(bytes).setErrorCode(
                    commandResult.getErrorCode()).setErrorMsg(commandResult.getErrorMsg()).setStatus(
                    commandResult.isStatus()).build());
        }
        // All items go into a single event, so one push sends every command result of the response
        // together.
        UniconnectorGrpcDialout.RawDataEvent rawDataEvent = UniconnectorGrpcDialout.RawDataEvent.newBuilder().setNeId(
                responseData.getUuId()).setEncoding(responseData.getEncoding()).setSubscriptionId(
                responseData.getConnectionId()).setProtocol(responseData.getProtocol()).setVendorId(
                responseData.getVendorId()).setPullTimestamp(responseData.getPullTimestamp()).addAllItems(
                dataEventItems).build();
        // The event is built before the stream is looked up; if no observer can be had after the
        // one retry below, the event is dropped without an error.
        StreamObserver<UniconnectorGrpcDialout.RawDataEvent> observer = getStreamObserver(ip);
        // A retry of 1 allows exactly one extra lookup: the loop test decrements it to 0 on the
        // first pass and fails on the second.
        int retry = 1;
        while (observer == null && retry-- > 0) {
            observer = getStreamObserver(ip);
        }
        if (observer != null) {
            // onNext is called from whatever thread pushes; concurrent pushes to the same IP are
            // serialised on the observer.
            synchronized (observer) {
                observer.onNext(rawDataEvent);
            }
        }
    }

    /**
     * Opens a stream on the first push to an IP and reuses the stored one for later pushes until
     * it is removed.
     */
    private StreamObserver<UniconnectorGrpcDialout.RawDataEvent> getStreamObserver(String ip) {
        if (!streamObserverMap.containsKey(ip)) {
            streamObserverMap.put(ip, createStreamObserver(ip));
        }
        return streamObserverMap.get(ip);
    }

    private StreamObserver<UniconnectorGrpcDialout.RawDataEvent> createStreamObserver(String ip) {
        LOGGER.info("create connect, connect ip:{} ", ip);
        // The target is the IP joined with the fixed port, as in "<ip>:28200", over plaintext
        // transport; the channel is stored so removeStreamObserver can shut it down.
        ManagedChannel channel = ManagedChannelBuilder.forTarget(ip + ":" + INNER_GRPC_PORT).usePlaintext().build();
        channelMap.put(ip, channel);
        DataEventSourceServiceGrpc.DataEventSourceServiceStub dataStub = DataEventSourceServiceGrpc.newStub(channel);
        // Starts the client-streaming call and returns its request side; server replies and the
        // end of the stream are delivered to a DataEventPushingObserver bound to this IP.
        return dataStub.pushDataEvent(new DataEventPushingObserver(ip));
    }

    /**
     * 移除指定IP对应的observer
     *
     * @param ip streamObserverMap中的key
     */
    public void removeStreamObserver(@NotNull String ip) {
        LOGGER.info("remove connect, connect ip:{} ", ip);
        // The map entry is removed and the channel behind it is shut down.
        streamObserverMap.remove(ip);
        // channelMap.remove returns null when the IP has no channel, for example on a repeated
        // removal, and then shutdown is skipped.
        ManagedChannel channel = channelMap.remove(ip);
        if (channel != null) {
            channel.shutdown();
        }
    }
}
