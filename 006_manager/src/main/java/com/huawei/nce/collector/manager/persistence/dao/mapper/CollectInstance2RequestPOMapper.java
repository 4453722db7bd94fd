package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.CollectInstance2RequestPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 采集实例与采集请求关联关系持久化对象
 */
public interface CollectInstance2RequestPOMapper {
    /**
     * insert
     *
     * @param record record
     * @return int
     */
    int insert(CollectInstance2RequestPO record);

    /**
     * insertList
     *
     * @param record 记录
     * @return 结果
     */
    int insertList(List<CollectInstance2RequestPO> record);

    /**
     * delete
     *
     * @param record record
     * @return int
     */
    int delete(CollectInstance2RequestPO record);

    /**
     * 通过实例uuid删除所有关联关系
     *
     * @param collectInstanceUuids collectInstanceUuids
     * @return 删除的记录数
     */
    int deleteRelationByInstanceUuids(
            @Param("collectInstanceUuids") List<String> collectInstanceUuids);

    /**
     * deleteReusedRelation
     *
     * @param collectInstanceUuid collectInstanceUuid
     * @param requestUuids        requestUuids
     * @return 结果
     */
    int deleteReusedRelation(
            @Param("collectInstanceUuid") String collectInstanceUuid,
            @Param("requestUuids") List<String> requestUuids);

    /**
     * deleteRelationsByApp
     *
     * @param appName          appName
     * @param resourceType     resourceType
     * @param metricGroupNames metricGroupNames
     * @param neUuids          neUuids
     * @return int
     */
    int deleteRelationsByApp(
            @Param("appName") String appName,
            @Param("resourceType") String resourceType,
            @Param("metricGroupNames") List<String> metricGroupNames,
            @Param("neUuids") List<String> neUuids);

    /**
     * deleteAllRelations
     *
     * @return 刪除結果
     */
    int deleteAllRelations();

    /**
     * 删除请求和实例的联系
     *
     * @param collectInstanceUuid  collectInstanceUuid
     * @param collectRequestUuids collectRequestUuids
     * @return 删除的记录数
     */
    int deleteRelations(
            @Param("collectInstanceUuid") String collectInstanceUuid,
            @Param("collectRequestUuids") List<String> collectRequestUuids);

    /**
     * selectRequestUuidByInstanceUuid
     *
     * @param instanceUuid instanceUuid
     * @return result
     */
    List<String> selectRequestUuidByInstanceUuid(String instanceUuid);

    /**
     * selectInstanceUuidByRequestUuid
     *
     * @param requestUuid requestUuid
     * @return result
     */
    List<String> selectInstanceUuidByRequestUuid(String requestUuid);
}
