/*
 * Receives the server side of one pushDataEvent stream for a single service IP: replies are only
 * logged, while an error or the end of the stream makes the shared AgentGrpcClient forget that
 * IP's stream and shut its channel.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.asyncsource;

import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import io.grpc.stub.StreamObserver;

/**
 * DataEventPushingObserver to handle pushDataEvent rpc response.<br/>
 *
 */
public class DataEventPushingObserver implements StreamObserver<UniconnectorGrpcDialout.PushedResponse> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DataEventPushingObserver.class);
    /**
     * IP whose stream this observer belongs to; it is the key passed to removeStreamObserver.
     */
    private final String serviceIP;

    public DataEventPushingObserver(String serviceIP) {
        this.serviceIP = serviceIP;
    }

    @Override
    public void onNext(UniconnectorGrpcDialout.PushedResponse response) {
        LOGGER.info("rpc client report result, rspCode:{}, message:{}", response.getRspCode(),
                response.getRspMessage());
    }

    @Override
    public void onError(Throwable throwable) {
        // Removal comes before logging, so a failed stream is replaced on the next push.
        AgentGrpcClient.getInstance().removeStreamObserver(serviceIP);
        LOGGER.error("rpc push dataEvent onError", throwable);
    }

    @Override
    public void onCompleted() {
        // Completion removes the map entry as well, so the next push builds a fresh stream.
        AgentGrpcClient.getInstance().removeStreamObserver(serviceIP);
        LOGGER.info("rpc push dataEvent onCompleted,means session closed or someone died.");
    }
}
