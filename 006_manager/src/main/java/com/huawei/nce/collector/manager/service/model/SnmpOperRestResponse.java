/*
 * Reply to an SNMP operation with its id, error fields and one SnmpOperResponseItem per element in
 * resultItems.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: SnmpOperRestResponse.
 */
@Data
public class SnmpOperRestResponse {
    private String errorCode;
    private String errorMsg;
    private String operationId;
    private List<SnmpOperResponseItem> resultItems;
}
