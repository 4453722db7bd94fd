package com.huawei.nce.collector.pipeline.spi.input;

import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the input plug-ins that receive data pushed by devices and hand it to their observers.
 */
public abstract class AbstractPushCollectionInput implements ICollectionPlugin {
    /**
     * Copy-on-write lets observers be added while another thread iterates in notifyObservers. Each
     * iteration sees a snapshot.
     */
    private final List<DataReceiverObserver> observers = new CopyOnWriteArrayList<>();

    private Map<String, Object> config = new HashMap<>();

    /**
     * Keeps the plug-in's properties, among them the "ip" and "port" to listen on.
     *
     * @param param properties
     */
    @Override
    public void initialize(Map<String, Object> param) {
        // The map is replaced, not copied. A null param makes getListenIp and getListenPort throw
        // NullPointerException.
        config = param;
    }

    /**
     * Address to listen on: the property "ip", by default all addresses.
     *
     * @return address
     */
    protected String getListenIp() {
        // The default applies only when "ip" is absent. A non-String value throws
        // ClassCastException.
        return (String) config.getOrDefault("ip", "0.0.0.0");
    }

    /**
     * Port to listen on: the property "port".
     *
     * @return port
     */
    protected int getListenPort() {
        // "port" must be a String of digits. If absent, parseInt(null) throws
        // NumberFormatException; an Integer value throws ClassCastException.
        return Integer.parseInt((String) config.get("port"));
    }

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
        // An exception from one observer ends the loop, so later observers miss that data.
        for (DataReceiverObserver observer : observers) {
            observer.receiveData(ip, port, data, extendData);
        }
    }
}
