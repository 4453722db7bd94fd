package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.CollectAgentParamPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 采集Agent参数持久化接口
 */
public interface CollectAgentParamMapper {
    /**
     * insertParam
     *
     * @param collectAgentParamPO collectAgentParamPO
     */
    void insertParam(CollectAgentParamPO collectAgentParamPO);

    /**
     * batchInsert
     *
     * @param collectAgentParamPOList collectAgentParamPOList
     * @return int
     */
    int batchInsert(List<CollectAgentParamPO> collectAgentParamPOList);

    /**
     * deleteParam
     *
     * @param collectAgentParamPO collectAgentParamPO
     */
    void deleteParam(CollectAgentParamPO collectAgentParamPO);

    /**
     * 根据agentId查询关联的所有参数
     *
     * @param uuid agentId
     * @return 参数列表
     */
    List<CollectAgentParamPO> selectParamsByAgentId(@Param("agentId") String uuid);

    /**
     * 根据agentId删除关联的所有参数
     *
     * @param agentId agentId
     */
    void deleteParamByAgent(@Param("agentId") String agentId);
}
