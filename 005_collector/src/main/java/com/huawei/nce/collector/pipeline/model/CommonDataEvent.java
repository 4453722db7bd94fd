package com.huawei.nce.collector.pipeline.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Data event of a pipeline: headers and the raw data pushed by a device.
 */
@Getter
@Setter
public class CommonDataEvent implements DataEvent {
    /**
     * This is an empty map by default, so headers is null only if set to null.
     */
    private Map<String, String> headers = new HashMap<>();

    private List<byte[]> pushedRawData;

    @Override
    public Object getBody() {
        // The body is the raw data list itself, so setPushedRawData changes what getBody returns.
        // It is null until set.
        return pushedRawData;
    }
}
