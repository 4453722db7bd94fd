package com.huawei.nce.collector.yang.getter;

import com.google.protobuf.Message;

import java.util.List;
import java.util.Map;

/**
 * Flattens the telemetry message of one YANG module into rows of field name to value.
 */
public interface IHuaweiFieldsGetter {
    /**
     * Returns one row per entry of the deepest list the sensor path reaches, each carrying the
     * timestamp; an empty list when the path belongs to another module.
     */
    List<Map<String, String>> parse(Message message, String sensorPath, String timestampKey, String timestampValue);
}
