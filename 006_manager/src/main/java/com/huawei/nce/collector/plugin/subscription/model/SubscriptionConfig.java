/*
 * Lombok bean holding one telemetry subscription; the script managers copy its fields into the
 * template parameters that render create, update and delete configurations.
 */
package com.huawei.nce.collector.plugin.subscription.model;

import java.util.List;

import lombok.Data;

/**
 * SubscriptionConfig.
 */
@Data
public class SubscriptionConfig {
    private String destinationIp;
    private String destinationName;
    private Integer destinationPort;
    /**
     * Null leaves the heartbeat-interval leaf out of the rendered create script.
     */
    private Integer heartbeatInterval;
    private String neProtocol;
    private String originIp;
    private String reportProtocolType;
    private Integer sampleInterval;
    private String sensorGroupName;
    private List<String> sensorPaths;
    /**
     * True uses the device's first local source IP, if it has any, as local-source-address;
     * otherwise the device IP is used.
     */
    private boolean specifyLocalSrcIp;
    private String subscriptionName;
    private String subscriptionTemplate;
    private Boolean suppressRedundant;
}
