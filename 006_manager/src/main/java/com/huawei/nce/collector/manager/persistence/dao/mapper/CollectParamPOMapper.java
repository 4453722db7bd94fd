package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.CollectInstance2Param;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 参数持久化层
 */
public interface CollectParamPOMapper {
    /**
     * 删除采集参数
     *
     * @param uuid uuid
     * @return 影响行数
     */
    int deleteByUuid(String uuid);

    /**
     * 删除所有采集参数
     *
     * @return 删除结果
     */
    int deleteAll();

    /**
     * deleteUnused
     *
     * @return int
     */
    int deleteUnused();

    /**
     * 插入CollectParamPO对象
     *
     * @param record record
     * @return 影响行数
     */
    int insert(CollectParamPO record);

    /**
     * 插入CollectParamPO对象
     *
     * @param record record
     * @return 影响行数
     */
    int insertSelective(CollectParamPO record);

    /**
     * 根据uuid查询参数对象
     *
     * @param uuid uuid
     * @return 采集参数
     */
    CollectParamPO selectByUuid(String uuid);

    /**
     * 更新参数
     *
     * @param record record
     * @return 影响行数
     */
    int updateByUuidSelective(CollectParamPO record);

    /**
     * 更新参数
     *
     * @param record record
     * @return 影响行数
     */
    int updateByUuid(CollectParamPO record);

    /**
     * 根据插件及认证类型查询参数
     *
     * @param protocolPlugin inputPluginId
     * @param modelType      parserPluginId
     * @param type           outputPluginId
     * @param useCredential  authenType
     * @return union
     */
    List<CollectParamPO> select(@Param("inputPluginId") String protocolPlugin,
        @Param("parserPluginId") String modelType, @Param("outputPluginId") String type,
        @Param("authenType") String useCredential);

    /**
     * 根据采集实例uuid集合查询实例与参数的对应关系
     *
     * @param collectInstanceUuids 采集实例uuid集合
     * @return 实例与参数的对应关系
     */
    List<CollectInstance2Param> selectByCollectInstanceUuids(List<String> collectInstanceUuids);

    /**
     * selectAll
     *
     * @return union
     */
    List<CollectParamPO> selectAll();
}
