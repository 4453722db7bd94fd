/*
 * A list of field value strings together with per-protocol NeAllProtocolStatus entries.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeBaseFieldValuesInfo.
 */
@Data
public class NeBaseFieldValuesInfo {
    private List<String> list;
    private List<NeAllProtocolStatus> statusList;
}
