/*
 * Collection request adding intervals and per-element protocol details to the base settings;
 * equality includes inherited fields.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: CollectInstanceParam.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CollectInstanceParam extends BaseCollectionParam {
    private Integer collectInterval;
    private Integer heartbeatInterval;
    /**
     * Starts empty, so it is non-null unless set to null.
     */
    private List<NeInfoWithProtocol> neInfos = new ArrayList<>();
    private Boolean suppressRedundant;
}
