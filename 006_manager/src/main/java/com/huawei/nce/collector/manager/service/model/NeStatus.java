/*
 * Per-element status row tying instance, task and element id, ip, type, vendor and version to a
 * status string and message; status is free text, not an enum.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeStatus.
 */
@Data
public class NeStatus {
    private String instanceId;
    private String neId;
    private String neIp;
    private String neType;
    private String neVendor;
    private String neVersion;
    private String status;
    private String statusMsg;
    private String taskId;
}
