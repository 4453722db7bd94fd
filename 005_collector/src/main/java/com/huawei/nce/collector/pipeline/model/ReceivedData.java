package com.huawei.nce.collector.pipeline.model;

import java.util.Map;

import lombok.Getter;

/**
 * Data that a push input plug-in received, with what the engine knows about it.
 */
@Getter
public class ReceivedData {
    private final byte[] data;

    private final Map<String, Object> extendData;

    /**
     * The array and map are kept as given, not copied, so later changes to them show through.
     */
    public ReceivedData(byte[] data, Map<String, Object> extendData) {
        this.data = data;
        this.extendData = extendData;
    }
}
