/*
 * Connector row used during registration: convertModel builds a new row from
 * ConnectorRegisterParams, updateModel refreshes an existing row in place, and clone returns a
 * field-by-field copy through Object.clone. Both helpers set status to ONLINE and refresh
 * lastUpdateTime.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.util.IdGenerator;
import com.huawei.nce.collector.manager.service.model.ConnectorRegisterParams;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Connector表实体对象
 */
@Setter
@Getter
public class ConnectorPO implements Cloneable {
    /**
     * id
     */
    private long id;

    /**
     * connectorId
     */
    private String connectorId;

    /**
     * groupId
     */
    private String groupId;

    /**
     * connectorType类型
     */
    private String type;

    /**
     * connectorIP
     */
    private String ip;

    /**
     * 业务IP
     */
    private String businessIp;

    /**
     * connectStatus
     */
    private String status;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 上一次更新时间
     */
    private long lastUpdateTime;

    public static ConnectorPO convertModel(ConnectorRegisterParams params) {
        ConnectorPO connectorPO = new ConnectorPO();
        String connectorId = params.getConnectorId();
        // A null, empty or whitespace-only connectorId gets a fresh IdGenerator id, written as a
        // decimal string; a non-blank one is kept as given.
        if (StringUtils.isBlank(connectorId)) {
            IdGenerator idGenerator = new IdGenerator();
            connectorId = String.valueOf(idGenerator.nextId());
        }
        connectorPO.setConnectorId(connectorId);
        connectorPO.setGroupId(params.getConnectorGroupId());
        connectorPO.setType(params.getType());
        connectorPO.setIp(params.getIp());
        connectorPO.setBusinessIp(params.getBusinessIp());
        connectorPO.setStatus("ONLINE");
        // Two separate clock reads, so createTime and lastUpdateTime can differ by a millisecond
        // or more.
        connectorPO.setCreateTime(System.currentTimeMillis());
        connectorPO.setLastUpdateTime(System.currentTimeMillis());
        return connectorPO;
    }

    /**
     * Leaves connectorId, groupId, id and createTime unchanged, so a re-registered connector keeps
     * its identity and group while ip, type and businessIp follow the new params.
     */
    public static void updateModel(ConnectorRegisterParams params, ConnectorPO connectorPO) {
        connectorPO.setStatus("ONLINE");
        connectorPO.setLastUpdateTime(System.currentTimeMillis());
        connectorPO.setIp(params.getIp());
        connectorPO.setType(params.getType());
        connectorPO.setBusinessIp(params.getBusinessIp());
    }

    @Override
    public ConnectorPO clone() throws CloneNotSupportedException {
        return (ConnectorPO) super.clone();
    }
}
