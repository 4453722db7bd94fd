/*
 * Adds a list of NeInfo elements to BaseCollectionParam; equality includes the inherited fields
 * too.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: ReceiverInstanceParam.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReceiverInstanceParam extends BaseCollectionParam {
    private List<NeInfo> neInfos;
}
