package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.ConnectorPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 连接器持久化接口
 */
public interface ConnectorMapper {
    /**
     * selectConnectorByIpAndType
     *
     * @param ip ip
     * @param type type
     * @return ConnectorPO
     */
    ConnectorPO selectConnectorByIpAndType(
            @Param("ip") String ip, @Param("type") String type);

    /**
     * selectConnectorByConnectorId
     *
     * @param connectorId connectorId
     * @return ConnectorPO
     */
    ConnectorPO selectConnectorByConnectorId(String connectorId);

    /**
     * insertConnectorPO
     *
     * @param connectorPO connectorPO
     */
    void insertConnectorPO(ConnectorPO connectorPO);

    /**
     * updateConnectorPO
     *
     * @param connectorPO connectorPO
     */
    void updateConnectorPO(ConnectorPO connectorPO);

    /**
     * updateConnectorByHeartBeat
     *
     * @param connectorPO connectorPO
     */
    void updateConnectorByHeartBeat(ConnectorPO connectorPO);

    /**
     * 设置时间之后没有设置connector 为未知状态
     */
    void setConnectorUnknownByMonitor();

    /**
     * 根据状态列出连接器
     *
     * @param status 状态
     * @return 查询结果
     */
    List<ConnectorPO> listByStatus(@Param("status") String status);
}
