/*
 * Adds a list of DetailStatus entries to InstaceStatus; with callSuper equality, two objects match
 * only when the inherited status fields match too.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: InstanceAndRequestStatus.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InstanceAndRequestStatus extends InstaceStatus {
    private List<DetailStatus> list;
}
