package com.huawei.nce.collector.agent.pipeline.model;

import java.util.Arrays;
import java.util.Map;

/**
 * devie data model
 */
public class DeviceData {
    // device ip address
    private String ip;

    // device receive data from port
    private int port;

    // inner extended data
    private Map<String, Object> extendData;

    // copied on write and on read
    private final byte[] data;

    /**
     * constructor
     *
     * @param ip device ip address
     * @param port device receive data from port
     * @param data receive data from device
     * @param extData inner extended data
     */
    public DeviceData(String ip, int port, byte[] data, Map<String, Object> extData) {
        this.ip = ip;
        this.port = port;
        // Copies the array so later changes by the caller do not reach this object. A null data
        // argument throws NullPointerException here.
        this.data = Arrays.copyOf(data, data.length);
        // Unlike the data array, the map is kept by reference, so changes by the caller are still
        // seen.
        this.extendData = extData;
    }

    /**
     * get data
     *
     * @return device data
     */
    public byte[] getData() {
        // Returns a fresh copy on every call, so callers cannot change the stored bytes.
        return Arrays.copyOf(this.data, this.data.length);
    }

    /**
     * get ip address
     *
     * @return device ip address
     */
    public String getIp() {
        return ip;
    }

    /**
     * get port
     *
     * @return port
     */
    public int getPort() {
        return port;
    }

    /**
     * get extended data
     *
     * @return extended data
     */
    public Map<String, Object> getExtendData() {
        // Returns the stored map itself; callers share it with this object.
        return extendData;
    }
}
