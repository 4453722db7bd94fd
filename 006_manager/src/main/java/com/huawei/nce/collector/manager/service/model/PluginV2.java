/*
 * Id and parameter string, the same shape as Plugin but a separate class.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: PluginV2.
 */
@Data
public class PluginV2 {
    private String id;
    private String param;
}
