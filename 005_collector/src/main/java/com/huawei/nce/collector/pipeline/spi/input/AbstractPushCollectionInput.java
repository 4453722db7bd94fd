package com.huawei.nce.collector.pipeline.spi.input;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the input plug-ins that receive data pushed by devices and hand it to their observers.
 */
public abstract class AbstractPushCollectionInput implements ICollectionPlugin {
    private final List<DataReceiverObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(DataReceiverObserver observer) {
        observers.add(observer);
    }

    /**
     * Hands received data to the observers.
     *
     * @param ip device ip
     * @param port device port
     * @param data data
     * @param extendData extra data
     */
    protected void notifyObservers(String ip, int port, byte[] data, Map<String, Object> extendData) {
        for (DataReceiverObserver observer : observers) {
            observer.receiveData(ip, port, data, extendData);
        }
    }
}
