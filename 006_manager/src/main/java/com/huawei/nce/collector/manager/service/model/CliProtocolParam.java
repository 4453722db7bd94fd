/*
 * CLI protocol settings layered on the base protocol type; equals and hashCode also compare the
 * inherited type.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: CliProtocolParam.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CliProtocolParam extends BaseProtocolParam {
    private Integer port;
    private char[] psKey;
    private Boolean sslSwitch;
    private String username;
}
