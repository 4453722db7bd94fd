package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.AgentPO;

import java.util.List;

/**
 * MyBatis mapper that only reads agent rows.
 */
public interface OpsAgentPOMapper {
    /**
     * get all agent info
     * @return list of agent info
     */
    List<AgentPO> selectAllAgent();
}
