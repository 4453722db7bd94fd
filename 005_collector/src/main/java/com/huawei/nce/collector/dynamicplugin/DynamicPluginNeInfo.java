/*
 * Holds an NE of a dynamic plug-in task as strings and lists, and converts it into the NE model
 * that the connector service takes.
 */
package com.huawei.nce.collector.dynamicplugin;

import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * NE of a dynamic plug-in task.
 */
@Data
public class DynamicPluginNeInfo {
    private String uuid;

    private Map<String, String> connectors;

    private String ip;

    private String productType;

    private String productVersion;

    /**
     * Held as the name of an EnumVendor constant; it is converted only in toConnectorNeInfo.
     */
    private String vendor;

    private String groupId;

    private String phyNeId;

    private Boolean gateWayFlag;

    /**
     * A single gateway IP, widened to a list on conversion.
     */
    private String gatewayIp;

    private List<String> localSrcIps;

    private String sysName;

    /**
     * Gives the NE as the connector service takes it.
     *
     * @return connector NE info
     */
    public ConnectorNeInfo toConnectorNeInfo() {
        ConnectorNeInfo info = new ConnectorNeInfo();
        info.setUuid(uuid);
        info.setIp(ip);
        info.setProductType(productType);
        info.setProductVersion(productVersion);
        info.setSysname(sysName);
        // valueOf needs an exact EnumVendor constant name and throws IllegalArgumentException for
        // any other string; null stays null.
        info.setVendor(vendor == null ? null : EnumVendor.valueOf(vendor));
        info.setPhyNeId(phyNeId);
        info.setGateWayFlag(gateWayFlag);
        info.setGroupId(groupId);
        info.setGatewayIps(gatewayIp == null ? null : Collections.singletonList(gatewayIp));
        info.setLocalSrcIps(localSrcIps);
        // Every converted NE gets the COMMON communication-parameter scene.
        info.setCommuParamScene(EnumCommuParamScene.COMMON);
        return info;
    }
}
