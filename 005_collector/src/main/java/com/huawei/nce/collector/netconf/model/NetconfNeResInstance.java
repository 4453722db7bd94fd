/*
 * Pairs one NE with its resources and login values; NetconfReceiver reads only the model and login
 * values.
 */
package com.huawei.nce.collector.netconf.model;

import java.util.Map;

import lombok.Data;

/**
 * Model: NetconfNeResInstance.
 */
@Data
public class NetconfNeResInstance {
    private NetconfNeModel netconfNeModel;

    private NetconfNeResource netconfNeResource;

    private NetConfTransportParam netConfParam;

    private Map<String, String> extendData;
}
