/*
 * Implements pushDataEvent by giving each incoming client stream its own DataEventPushingObserver,
 * linked to that stream's response observer.
 */
package com.huawei.nce.collector.agent.pipeline.engine.asyncsource;

import com.huawei.nce.collector.aoto.DataEventSourceServiceGrpc;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import io.grpc.stub.StreamObserver;

/**
 * 对RPC服务定义的实现类
 */
public class DataEventSourceServiceImpl extends DataEventSourceServiceGrpc.DataEventSourceServiceImplBase {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DataEventSourceServiceImpl.class);

    /**
     * rpc调用的定义
     *
     * @param responseObserver a custom stream observer
     * @return StreamObserver
     */
    @Override
    public StreamObserver<UniconnectorGrpcDialout.RawDataEvent> pushDataEvent(
            StreamObserver<UniconnectorGrpcDialout.PushedResponse> responseObserver) {
        LOGGER.info("Connector is connected and ready to push DataEvent");
        // 保存一下 返回的响应的对象，通知是否断开
        DataEventPushingObserver streamObserver = new DataEventPushingObserver();
        // This must be set before the observer is returned, because its onError and onCompleted
        // forward to the response observer.
        streamObserver.setResponseObserver(responseObserver);
        return streamObserver;
    }
}
