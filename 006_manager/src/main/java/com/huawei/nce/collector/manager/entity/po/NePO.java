/*
 * Ne row with uuid, group, gateway and address fields plus vendor, type, version, name and subnet
 * descriptors. Every field is a String or a boxed Boolean, so any of them may be null, and
 * unboxing a null gateWayFlag throws NullPointerException.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.Getter;
import lombok.Setter;

/**
 * 网元表
 */
@Getter
@Setter
public class NePO {
    /**
     * 网元uuid.
     */
    private String uuid;

    /**
     * 网元所属组的id.
     */
    private String groupId;

    /**
     * 是否为网关
     */
    private Boolean gateWayFlag;

    /**
     * 真实网元id
     */
    private String phyNeId;

    /**
     * 网元ip.
     */
    private String ip;

    /**
     * 本地源IP
     */
    private String localSrcIps;

    /**
     * 网元厂家
     */
    private String vendor;

    /**
     * 网元类型
     */
    private String type;

    /**
     * 网元版本
     */
    private String version;

    /**
     * 网元名称
     */
    private String name;

    private String snmpSysName;

    /**
     * Stored independently of gateWayFlag; nothing in this class keeps the two consistent.
     */
    private String gateWayUuid;

    /**
     * vpnInstance
     */
    private String vpnInstance;

    /**
     * 管理ip
     */
    private String mgrIp;

    /**
     * 网关ip
     */
    private String gatewayIps;

    /**
     * 网元硬件版本
     */
    private String hwVersion;

    /**
     * 网元系统版本
     */
    private String osVersion;

    /**
     * 网元所属子网
     */
    private String subnet;

    /**
     * 引用网元的父子网
     */
    private String refParentSubnet;
}
