/*
 * Extends NeBase directly, not NeBaseInfo, so it cannot be passed where a NeBaseInfo is expected;
 * adds per-protocol statuses.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: NeBaseInfoWithProtocolStatus.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NeBaseInfoWithProtocolStatus extends NeBase {
    private List<NeProtocolStatus> protocolStatus;
}
