/*
 * Builds the NE description handed to a connector, from NE base info and a protocol, always with
 * the COMMON communication-parameter scene. The class holds only a static factory and cannot be
 * instantiated.
 */
package com.huawei.nce.collector.manager.assembler;

import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;

/**
 * ConnectorNeInfoAssembler
 */
public final class ConnectorNeInfoAssembler {
    private ConnectorNeInfoAssembler() {
    }

    /**
     * 构造连接器Connector用NE信息对象组装
     *
     * @param neBaseInfo connnector内部专用的网元基础信息
     * @param protocol 协议枚举
     * @return ConnectorNeInfo 连接器Connector用NE信息对象
     */
    public static ConnectorNeInfo assembleConnectorNeInfo(NeBaseInfo neBaseInfo, EnumProtocol protocol) {
        // The NE's own IP is used when the gateway flag is null or true; the gateway IP is used
        // only when the flag is explicitly false. Example: flag false with gatewayIp set picks
        // gatewayIp.
        String neIp = neBaseInfo.getGateWayFlag() == null || neBaseInfo.getGateWayFlag()
                ? neBaseInfo.getIp() : neBaseInfo.getGatewayIp();
        ConnectorNeInfo connectorNeInfo = new ConnectorNeInfo();
        connectorNeInfo.setIp(neIp);
        connectorNeInfo.setUuid(neBaseInfo.getUuid());
        connectorNeInfo.setProductType(neBaseInfo.getProductType());
        connectorNeInfo.setProductVersion(neBaseInfo.getProductVersion());
        connectorNeInfo.setSysname(neBaseInfo.getSysname());
        // The vendor is mapped onto EnumVendor by constant name; a name with no matching constant
        // makes valueOf throw IllegalArgumentException.
        connectorNeInfo.setVendor(EnumVendor.valueOf(neBaseInfo.getVendor().name()));
        connectorNeInfo.setPhyNeId(neBaseInfo.getPhyNeId());
        // The raw flag is passed through, including null, even though the IP choice above treated
        // null like true.
        connectorNeInfo.setGateWayFlag(neBaseInfo.getGateWayFlag());
        connectorNeInfo.setGroupId(neBaseInfo.getGroupId());
        connectorNeInfo.setGatewayIps(neBaseInfo.getGatewayIps());
        connectorNeInfo.setLocalSrcIps(neBaseInfo.getLocalSrcIps());
        connectorNeInfo.setProtocol(protocol);
        connectorNeInfo.setCommuParamScene(EnumCommuParamScene.COMMON);
        return connectorNeInfo;
    }
}
