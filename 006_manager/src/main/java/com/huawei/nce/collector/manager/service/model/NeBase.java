/*
 * Extended by NeBaseInfo and NeBaseInfoWithProtocolStatus, whose callSuper equality compares all
 * of these fields too.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: NeBase, the base info that all network element models share.
 */
@Data
public class NeBase {
    /**
     * Boxed Boolean, so it may be null, and Lombok names its getter getGateWayFlag, not
     * isGateWayFlag.
     */
    private Boolean gateWayFlag;
    private String gatewayIp;
    /**
     * Held next to the single gatewayIp; nothing in this class keeps the two in step.
     */
    private List<String> gatewayIps;
    private String groupId;
    private String ip;
    private List<String> localSrcIps;
    private String phyNeId;
    private String productType;
    private String productVersion;
    private String snmpSysName;
    private String subnet;
    private String sysname;
    private String uuid;
    private String vpnInstance;
    private VendorEnum vendor;

    /**
     * Vendor.
     */
    public enum VendorEnum {
        /**
         * Only one vendor constant exists, so any other name fails Enum.valueOf.
         */
        HUAWEI
    }
}
