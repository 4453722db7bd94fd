/*
 * An answer listing system configuration entries, with a boolean status and an error code and
 * message.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * REST model: SystemConfigByTypeResult.
 */
@Data
public class SystemConfigByTypeResult {
    private String errorCode;
    private String errorMsg;
    private boolean status;
    /**
     * Starts as an empty list, so the getter returns an empty list, not null, until a setter
     * replaces it.
     */
    private List<SystemConfig> systemConfigs = new ArrayList<>();
}
