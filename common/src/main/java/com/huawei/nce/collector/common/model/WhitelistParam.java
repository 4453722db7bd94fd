package com.huawei.nce.collector.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * An entry of a pipeline whitelist, identified by the dn of the network element; entries are
 * equal when their dn is.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WhitelistParam {
    private String dn;
}
