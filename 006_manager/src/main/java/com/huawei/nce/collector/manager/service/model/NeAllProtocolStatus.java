/*
 * One protocol name with a list of status strings for it, collected in
 * NeBaseFieldValuesInfo.statusList.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeAllProtocolStatus.
 */
@Data
public class NeAllProtocolStatus {
    private List<String> status;
    private String protocol;
}
