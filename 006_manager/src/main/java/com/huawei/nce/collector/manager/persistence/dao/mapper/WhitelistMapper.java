package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.whitelist.model.WhitelistEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for whitelist entries, one per task type and agent group.
 */
public interface WhitelistMapper {
    /**
     * 插入白名单数据
     *
     * @param whitelistEntity 白名单定义实体类
     * @return 插入数据条数
     */
    int insertWhitelist(WhitelistEntity whitelistEntity);
    
    /**
     * 按照任务类型以及agentGroup删除条目
     *
     * @param agentGroupId agentGroup的id
     * @param taskType     任务类型
     * @return 删除的条数
     */
    int delByTaskTypeAndGroupId(@Param("agentGroupId") String agentGroupId,
                                @Param("taskType") String taskType);
    
    /**
     * 按照taskType，agentGroup进行查询
     *
     * @param taskType     任务类型
     * @param agentGroupId 任务的agent组的id，用于标记
     * @return 白名单
     */
    WhitelistEntity selectWhitelistByTaskTypeAndGroupId(@Param("taskType") String taskType,
                                                        @Param("agentGroupId") String agentGroupId);
    
    /**
     * Loads every whitelist entry.
     */
    List<WhitelistEntity> selectAll();
    
}
