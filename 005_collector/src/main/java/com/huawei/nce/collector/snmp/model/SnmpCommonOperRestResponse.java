/*
 * Lombok data holder for a reply: an error code and message, plus the result items.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.List;

import lombok.Data;

/**
 * Model: SnmpCommonOperRestResponse.
 */
@Data
public class SnmpCommonOperRestResponse {
    private String errorCode;

    private String errorMsg;

    private List<SnmpCommonOperResponseItem> resultItems;
}
