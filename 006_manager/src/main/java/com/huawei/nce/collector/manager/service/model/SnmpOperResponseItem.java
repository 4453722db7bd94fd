package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: SnmpOperResponseItem.
 */
@Data
public class SnmpOperResponseItem {
    private NEParam neParams;
}
