package com.huawei.nce.collector;

import java.util.HashMap;
import java.util.Map;

/**
 * One piece of collected data as a data receiver hands it on: the device it came from, when, its
 * describing values ("metricGroupId", "res_id", "datasetName", ...) and its body.
 *
 * @param <T> kind of data the event carries
 */
public class BasicEvent<T> {
    private String sourceIP;

    private long timestamp;

    /**
     * There is no setter; callers fill this map through the getter.
     */
    private final Map<String, String> extendDataMap = new HashMap<>();

    private byte[] body;

    public String getSourceIP() {
        return sourceIP;
    }

    public void setSourceIP(String sourceIP) {
        this.sourceIP = sourceIP;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, String> getExtendDataMap() {
        // This is the map itself, so changes made to it land in the event.
        return extendDataMap;
    }

    public byte[] getBody() {
        // The array is returned as stored, without a copy.
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
