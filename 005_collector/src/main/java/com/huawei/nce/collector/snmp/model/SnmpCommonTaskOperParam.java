/*
 * Lombok data holder for a batch of SNMP operations plus an async flag.
 */
package com.huawei.nce.collector.snmp.model;

import java.util.List;

import lombok.Data;

/**
 * Model: SnmpCommonTaskOperParam.
 */
@Data
public class SnmpCommonTaskOperParam {
    private Boolean async;

    private List<SnmpCommonOperParam> operParam;
}
