/*
 * Lombok wrapper holding a list of CollectInstanceInfo entries.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: CollectInstanceInfos.
 */
@Data
public class CollectInstanceInfos {
    private List<CollectInstanceInfo> list;
}
