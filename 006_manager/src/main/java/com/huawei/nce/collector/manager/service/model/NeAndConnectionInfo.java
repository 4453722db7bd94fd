/*
 * Flat row joining an element's uuid, ip and name with one protocol's connection status and error
 * fields, all strings rather than the enums NeProtocolStatus uses.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeAndConnectionInfo.
 */
@Data
public class NeAndConnectionInfo {
    private String neUuid;
    private String neIp;
    private String neName;
    private String protocol;
    private String status;
    private String errorCode;
    private String errorMsg;
}
