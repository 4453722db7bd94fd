/*
 * Relation row linking an neIp, together with a caller-supplied hash of it, to a connector's type
 * and IP.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 网元和Connector关系表
 */
@Setter
@Getter
@NoArgsConstructor
@ToString
@EqualsAndHashCode(of = {"neIp", "connectorType", "connectorIp"})
public class NeConnectorRelationPO {

    /**
     * id
     */
    private long id;

    /**
     * 网元IP
     */
    private String neIp;

    /**
     * 网元IP的哈希值
     */
    private int neIpHashcode;

    /**
     * connector type
     */
    private String connectorType;

    /**
     * connector IP
     */
    private String connectorIp;

    /**
     * 上次更新时间
     */
    private long lastUpdateTime;

    // Copies only type and ip from connectorPO; id and lastUpdateTime stay 0. Equality and
    // hashCode cover only neIp, connectorType and connectorIp, so rows that differ in id, hash or
    // time compare equal.
    public NeConnectorRelationPO(String neIp, int neIpHashcode, ConnectorPO connectorPO) {
        this.neIp = neIp;
        this.neIpHashcode = neIpHashcode;
        connectorType = connectorPO.getType();
        connectorIp = connectorPO.getIp();
    }

    // neIpHashcode is stored as given and is not derived from neIp.
    public NeConnectorRelationPO(String neIp, int neIpHashcode, String connectorType, String connectorIp) {
        this.neIp = neIp;
        this.neIpHashcode = neIpHashcode;
        this.connectorType = connectorType;
        this.connectorIp = connectorIp;
    }
}
