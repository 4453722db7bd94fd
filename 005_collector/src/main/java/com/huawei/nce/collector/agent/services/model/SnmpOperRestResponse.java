/*
 * Reply to an SNMP operation: error code and message plus the per-NE result items.
 */
package com.huawei.nce.collector.agent.services.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: SnmpOperRestResponse.
 */
@Data
public class SnmpOperRestResponse {
    private String errorCode;

    private String errorMsg;

    private List<SnmpOperResponseItem> resultItems;
}
