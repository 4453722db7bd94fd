/*
 * Holds the collection status of one network element, with its task and instance ids and any error
 * code and message; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.huawei.nce.collector.manager.entity;

import lombok.Data;

/**
 * CollectNeStatusInfo.
 */
@Data
public class CollectNeStatusInfo {
    private String errorCode;
    private String errorMsg;
    private String instanceId;
    private String neId;
    private String neIp;
    private String neType;
    private String neVendor;
    private String neVersion;
    private String status;
    private String taskId;
}
