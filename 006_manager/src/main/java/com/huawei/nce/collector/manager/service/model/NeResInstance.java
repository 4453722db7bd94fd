package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeResInstance.
 */
@Data
public class NeResInstance {
}
