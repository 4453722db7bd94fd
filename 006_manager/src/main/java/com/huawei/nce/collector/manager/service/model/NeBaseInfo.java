package com.huawei.nce.collector.manager.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: NeBaseInfo.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NeBaseInfo extends NeBase {
}
