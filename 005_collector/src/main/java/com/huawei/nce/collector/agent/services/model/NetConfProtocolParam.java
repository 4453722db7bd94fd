/*
 * NETCONF connection settings: port, username and a key held as a char array.
 */
package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: NetConfProtocolParam.
 */
@Data
public class NetConfProtocolParam {
    private String port;

    private char[] psKey;

    private String username;
}
