/*
 * Identifies an element by ip, type, dn and version and carries its SnmpParam settings;
 * SnmpOperParam holds one as neParams.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NEParam.
 */
@Data
public class NEParam {
    private String ip;
    private SnmpParam snmpParams;
    private String type;
    private String dn;
    private String version;
}
