package com.huawei.nce.collector.pipeline.spi.input;

import java.util.Map;

/**
 * Observer told of the data that a push input receives.
 */
public interface DataReceiverObserver {
    /**
     * Receives data that a device sent.
     *
     * @param ip device ip
     * @param port device port
     * @param data data
     * @param extendData extra data of the input
     */
    void receiveData(String ip, int port, byte[] data, Map<String, Object> extendData);

    /**
     * Takes a context update of the input.
     *
     * @param context context
     */
    void updateContext(String context);
}
