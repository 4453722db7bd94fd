/*
 * Port, user name and key that NetconfReceiver uses to reach an NE.
 */
package com.huawei.nce.collector.netconf.model;

import lombok.Data;

/**
 * Model: NetConfTransportParam.
 */
@Data
public class NetConfTransportParam {
    private String port;

    private char[] psKey;

    private String username;
}
