package com.huawei.nce.collector.common.model.ne;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import lombok.Data;

/**
 * Base information of a network element: identity, address, product and how it is reached
 * (directly, or through gateway network elements).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeBaseInfo {
    private String uuid;

    private String groupId;

    private String ip;

    /**
     * Null when not sent; the list is not defaulted.
     */
    private List<String> localSrcIps;

    private EnumVendor vendor;

    private String productType;

    private String productVersion;

    private String sysname;

    private String snmpSysName;

    /**
     * Boxed, so null means not reported; unboxing it directly throws.
     */
    private Boolean gateWayFlag;

    private String gatewayIp;

    private List<String> gatewayIps;

    private String phyNeId;

    private String vpnInstance;
}
