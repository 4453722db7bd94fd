package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.manager.entity.CollectInstanceStatistic;
import com.huawei.nce.collector.manager.entity.CollectNeStatusInfo;
import com.huawei.nce.collector.manager.entity.po.AppNameAndPipelineConfigPO;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 采集实例持久化对象
 */
public interface CollectInstancePOMapper {
    /**
     * deleteByUuids
     *
     * @param uuid uuid
     * @return int
     */
    int deleteByUuids(@Param("uuids") Set<String> uuid);

    /**
     * insert
     *
     * @param record record
     * @return int
     */
    int insert(CollectInstancePO record);

    /**
     * insertSelective
     *
     * @param record record
     * @return int
     */
    int insertSelective(CollectInstancePO record);

    /**
     * selectByUuid
     *
     * @param uuid uuid
     * @return collect entity
     */
    CollectInstancePO selectByUuid(String uuid);

    /**
     * updateByUuidSelective
     *
     * @param record record
     * @return updated entity
     */
    int updateByUuidSelective(CollectInstancePO record);

    /**
     * updateByUuid
     *
     * @param record record
     * @return int
     */
    int updateByUuid(CollectInstancePO record);

    /**
     * selectByStatusInList
     *
     * @param status   status
     * @param limitNum 数量上限
     * @return 采集实例列表
     */
    List<CollectInstancePO> selectByStatusInList(@Param("list") List<String> status, @Param("limitNum") int limitNum);

    /**
     * selectUuidsByStatus
     *
     * @param status status
     * @return 采集实例uuid列表
     */
    List<String> selectUuidsByStatus(@Param("statusList") List<String> status);

    /**
     * 更新实例状态
     *
     * @param instanceUuids      instanceUuids
     * @param originStatus       originStatus
     * @param targetCollectStatus targetCollectStatus
     * @param authChangeStatus   authChangeStatus
     * @return 更新采集实例数
     */
    int updateStatus(@Param("uuids") Set<String> instanceUuids,
        @Param("originStatus") CollectStatusEnum originStatus,
        @Param("targetStatus") CollectStatusInfo targetCollectStatus,
        @Param("authenType") String authChangeStatus);

    /**
     * 统计采集实例状态
     *
     * @return 状态预览
     */
    List<CollectInstanceStatistic> getStatistic();

    /**
     * getNeStatusInfo
     *
     * @param instanceId instanceId
     * @return ne status info
     */
    List<CollectNeStatusInfo> getNeStatusInfo(@Param("instanceId") String instanceId);

    /**
     * selectAllCollectInstance
     *
     * @param resourceType resourceType
     * @return all instances
     */
    List<CollectInstancePO> selectAllCollectInstance(@Param("resourceType") String resourceType);

    /**
     * selectCollectInstanceCount
     *
     * @return instance count
     */
    int selectCollectInstanceCount();

    /**
     * selectCollectInstanceInvalid
     *
     * @param threeMinutesAgo threeMinutesAgo
     * @return instance list
     */
    List<CollectInstancePO> selectCollectInstanceInvalid(long threeMinutesAgo);

    /**
     * selectByAppName
     *
     * @param appName appName
     * @return CollectInstancePO list
     */
    List<CollectInstancePO> selectByAppName(String appName);

    /**
     * selectByAppNameResourceAndStatus
     *
     * @param appName    appName
     * @param resourceId resourceId
     * @param allStatus  allStatus
     * @return instance list
     */
    List<CollectInstancePO> selectByAppNameResourceAndStatus(@Param("appName") String appName,
        @Param("resourceType") String resourceId, @Param("allStatus") List<String> allStatus);


    /**
     * 5G扇区采集实例状态一直为WAITING META则将状态置为采集FINISHED
     * @return int
     */
    int updateFanFinishedInsWaiting();

    /**
     * updateErrorCode509ByNeIdAndMetricGroupId
     * @param neId          neId 网元UUID
     * @param metricGroupId metricGroupId 监控组id
     */
    void updateErrorCode509ByNeIdAndMetricGroupId(@Param("neId") String neId,
        @Param("metricGroupId") String metricGroupId);

    /**
     * 根据 requestUuids 到指标实例表获取订阅名称和发送模板
     *
     * @param requestUuids 采集请求id集合
     * @return 订阅名称和发送模板
     */
    List<AppNameAndPipelineConfigPO> selectAppNameAndPipelineConfigByRequests(
        @Param("requestUuids") List<String> requestUuids);
}
