/*
 * Lombok generates accessors, so instances are mutable holders; Jackson fills them from JSON and
 * skips unknown properties, so extra fields do not fail parsing. Fields absent from the input stay
 * null, including the boxed gateWayFlag.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import lombok.Data;

/**
 * Base information of a network element.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeBaseInfo {
    private String uuid;

    private String groupId;

    private String ip;

    private List<String> localSrcIps;

    private EnumVendor vendor;

    private String productType;

    private String productVersion;

    private String sysname;

    private Boolean gateWayFlag;

    private String gatewayIp;

    private List<String> gatewayIps;

    private String phyNeId;

    private String vpnInstance;
}
