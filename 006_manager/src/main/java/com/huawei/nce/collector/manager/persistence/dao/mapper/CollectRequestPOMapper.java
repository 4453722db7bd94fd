package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.manager.entity.CollectRequestAndNeRes;
import com.huawei.nce.collector.manager.entity.CollectRequestStatistic;
import com.huawei.nce.collector.manager.entity.InstanceDetailSortParm;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.service.model.RequestInfo;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Param;

/**
 * 采集请求持久化对象
 */
public interface CollectRequestPOMapper {
    /**
     * deleteByUuid
     *
     * @param uuid uuid
     * @return 删除结果
     */
    int deleteByUuid(String uuid);

    /**
     * deleteAllCollectRequest
     *
     * @return int
     */
    int deleteAllCollectRequest();

    /**
     * insert
     *
     * @param record 请求单元
     * @return int
     */
    int insert(CollectRequestPO record);

    /**
     * insertSelective
     *
     * @param record 请求单元
     * @return int
     */
    int insertSelective(CollectRequestPO record);

    /**
     * selectByUuid
     *
     * @param uuid uuid
     * @return 采集请求
     */
    CollectRequestPO selectByUuid(String uuid);

    /**
     * selectUuidsByNeUuid
     *
     * @param neUuid 网元uuid
     * @return 采集请求uuid列表
     */
    List<String> selectUuidsByNeUuid(String neUuid);

    /**
     * selectUuidsByNeUuidAndNeResId
     *
     * @param neUuid   neUuid 网元uuid
     * @param neResId 网元下资源标识
     * @return 采集请求uuid列表
     */
    List<String> selectUuidsByNeUuidAndNeResId(@Param("neUuid") String neUuid,
        @Param("neResId") String neResId);

    /**
     * updateByUuidSelective
     *
     * @param record record
     * @return 更新采集请求
     */
    int updateByUuidSelective(CollectRequestPO record);

    /**
     * updateByUuid
     *
     * @param record record
     * @return 更新采集请求
     */
    int updateByUuid(CollectRequestPO record);

    /**
     * insertList
     *
     * @param record 采集请求列表
     * @return 插入结果
     */
    int insertList(List<CollectRequestPO> record);

    /**
     * 更新采集请求
     *
     * @param uuidList        uuidList
     * @param collectRequestPO record
     * @return 更新结果
     */
    int updateSelectiveByUuidInList(@Param("uuidList") List<String> uuidList,
        @Param("collectRequestPO") CollectRequestPO collectRequestPO);

    /**
     * 更新采集请求状态
     *
     * @param requestUuids        requestUuids
     * @param originStatus        originStatus
     * @param targetCollectStatus targetCollectStatus
     * @return 更新结果
     */
    int updateStatus(@Param("uuids") List<String> requestUuids,
        @Param("originStatus") CollectStatusEnum originStatus,
        @Param("targetStatus") CollectRequestPO targetCollectStatus);

    /**
     * updateRequestGroupId
     *
     * @param uuids          uuids
     * @param groupId        groupId
     * @param paramUuid      paramUuid
     * @param requestGroupId requestGroupId
     * @return 更新结果
     */
    int updateRequestGroupId(@Param("uuids") Set<String> uuids,
        @Param("neGroupId") String groupId,
        @Param("paramUuid") String paramUuid,
        @Param("requestGroupUuid") String requestGroupId);

    /**
     * updateRequestStatus
     *
     * @param collectTime  collectTime
     * @param status       status
     * @param requestInfos requestInfos
     * @return 更新结果
     */
    int updateRequestStatus(@Param("lastUpdateTime") long collectTime,
        @Param("status") String status,
        @Param("requestInfoList") List<RequestInfo> requestInfos);

    /**
     * updateRequestErrorMsgBySubscriptionUuid
     *
     * @param subscriptionUuids subscriptionUuids
     * @param statusInfo        statusInfo
     * @return 更新结果
     */
    int updateRequestErrorMsgBySubscriptionUuid(@Param("subscriptionUuids") List<String> subscriptionUuids,
        @Param("statusInfo") CollectStatusInfo statusInfo);

    /**
     * updateRequestStatusByRequestGroupId
     *
     * @param requestGroupUuids requestGroupUuids
     * @param status            status
     * @return int
     */
    int updateRequestStatusByRequestGroupId(@NotNull @Param("requestGroupUuids") Set<String> requestGroupUuids,
        @Param("status") String status);

    /**
     * updateRequestsSubscriptionUuid
     *
     * @param requestUuids     requestUuids
     * @param subscriptionUuid subscriptionUuid
     * @return int
     */
    int updateRequestsSubscriptionUuid(@NotNull @Param("requestUuids") List<String> requestUuids,
        @Param("subscriptionUuid") String subscriptionUuid);

    /**
     * selectTopN
     *
     * @param neGroupId              neGroupId
     * @param paramUuid              paramUuid
     * @param selectRequestMaxLimit selectRequestMaxLimit
     * @param statuses               statuses 状态
     * @return 执行结果
     */
    List<CollectRequestPO> selectTopN(@Param("neGroupId") String neGroupId,
        @Param("paramUuid") String paramUuid,
        @Param("selectRequestMaxLimit") int selectRequestMaxLimit,
        @Param("statuses") List<CollectStatusEnum> statuses);

    /**
     * selectWithPage
     *
     * @param neGroupId   neGroupId 网元组ID
     * @param paramUuid   paramUuid 参数UUID
     * @param offset      offset 每页起始记录的下标
     * @param limitCount  limitCount 每页展示的记录数
     * @param statusInfos statusInfos 查询状态
     * @return 结果列表
     */
    List<CollectRequestPO> selectWithPage(@Param("neGroupId") String neGroupId,
        @Param("paramUuid") String paramUuid,
        @Param("limitFrom") int offset,
        @Param("limitCount") int limitCount,
        @Param("statuses") Set<CollectStatusEnum> statusInfos);

    /**
     * countActiveRequest
     *
     * @return 统计结果
     */
    List<CollectRequestStatistic> countActiveRequest();

    /**
     * selectByParamUuidAndMetricGroupId
     *
     * @param paramUuid     参数UUID
     * @param metricGroupId 指标组ID
     * @return 采集请求列表
     */
    List<CollectRequestPO> selectByParamUuidAndMetricGroupId(
        @Param("paramUuid") String paramUuid,
        @Param("metricGroupId") String metricGroupId);

    /**
     * deleteByUuidInList
     * @param collectRequestUuids    采集请求列表uuid集合
     * @return                       执行删除结果
     */
    int deleteByUuidInList(List<String> collectRequestUuids);

    /**
     * getDetailStatusByPage
     *
     * @param requestUuids 采集请求uuid集合
     * @param limit 每页条数
     * @param offset 页号
     * @param collectRequestPO 入参
     * @param instanceDetailSortParm 排序参数
     * @return 结果
     */
    List<CollectRequestPO> getDetailStatusByPage(@Param("requestUuids") List<String> requestUuids,
        @Param("limit") Integer limit, @Param("offset") Integer offset,
        @Param("collectRequestPO") CollectRequestPO collectRequestPO,
        @Param("instanceDetailSortParm")InstanceDetailSortParm instanceDetailSortParm);

    /**
     * Counts the requests that getDetailStatusByPage pages through.
     *
     * @param requestUuids 采集请求uuid集合
     * @param collectRequestPO 入参
     * @return 结果
     */
    int countDetailStatus(@Param("requestUuids") List<String> requestUuids,
        @Param("collectRequestPO") CollectRequestPO collectRequestPO);

    /**
     * 根据采集请求uuid集合获取CollectRequestPO的简略信息
     *
     * @param requestUuids 采集请求uuid集合
     * @return 采集请求列表
     */
    List<CollectRequestPO> selectByRequestUuids(@Param("requestUuids") List<String> requestUuids);

    /**
     * 列出网元请求
     *
     * @param neUuids         网元条件
     * @param metricGroupIds  指标组条件
     * @param authenType      使用凭据
     * @param interval        采集间隔
     * @param statusClasses   请求状态列表
     * @return 采集请求
     */
    List<CollectRequestPO> listNeRequests(@NotEmpty @Param("neUuids") Set<String> neUuids,
                                          @NotEmpty @Param("metricGroupIds") Set<String> metricGroupIds,
                                          @Param("authenType") String authenType,
                                          @Param("interval") Integer interval,
                                          @Param("statusList") Set<CollectStatusEnum> statusClasses);

    /**
     * 列出资源请求
     *
     * @param resUuids        资源条件
     * @param metricGroupIds  指标组条件
     * @param authenType      使用凭据
     * @param interval        采集间隔
     * @param statusClasses   请求状态列表
     * @return 采集请求
     */
    List<CollectRequestPO> listResRequests(@NotEmpty @Param("resUuids") Set<String> resUuids,
                                          @NotEmpty @Param("metricGroupIds") Set<String> metricGroupIds,
                                          @Param("authenType") String authenType,
                                          @Param("interval") Integer interval,
                                          @Param("statusList") Set<CollectStatusEnum> statusClasses);

    /**
     * 根据采集请求uuid集合, neUuid集合获取NeUuid集合
     *
     * @param neUuids        网元uuid集合
     * @param metricGroupIds 规则组uuid集合
     * @return NeUuid集合
     */
    List<String> selectNeUuidsByUuidsAndMetricGroupIds(@Param("neUuids") List<String> neUuids,
                                                       @Param("metricGroupIds") List<String> metricGroupIds);

    /**
     * clearInvalidRequests
     * @param limit 数量上限
     * @return 记录数
     */
    int clearInvalidRequests(@Param("limit") int limit);

    /**
     * clearInvalidRequestsNoRelInstances
     * @param limit 数量上限
     * @return 清理的记录数
     */
    int clearInvalidRequestsNoRelInstances(@Param("limit") int limit);

    /**
     * setInvalidRequestStopping
     * @param instanceUuid 删除实例 UUID
     * @param metricGroups 指标组
     * @param neUuids 网元 UUIDs
     * @param resUuid 资源 UUID
     * @return 更新记录数
     */
    int setInvalidRequestStopping(@Param("instanceUuid") String instanceUuid,
            @Param("metricGroups") List<String> metricGroups,
            @Param("neUuids") List<String> neUuids, @Param("resUuid") String resUuid);

    /**
     * selectReqNotReuse
     * @param collectRequestUuids 禁用实例关联采集请求 UUIDs
     * @return 未被引用的采集请求
     */
    List<CollectRequestPO> selectReqNotReuse(@Param("requestUuids") List<String> collectRequestUuids);

    /**
     * 根据采集请求状态列表返回采集请求
     *
     * @param statusList 采集请求状态列表
     * @param size       获取数量
     * @return 采集请求列表
     */
    List<CollectRequestPO> selectByStatusList(@Param("statusList") Set<CollectStatusEnum> statusList,
                                              @Param("limit") int size);

    /**
     * 获取无效采集请求列表
     *
     * @return 无效采集请求列表
     */
    List<CollectRequestPO> selectInvaildRequests();


    /**
     * 获取 RequestGroupAgent 与 CollectRequest 、 NetWorkElement 关联关系
     *
     * @param requestGroupId 采集请求组id
     * @return 关联关系列表
     */
    List<CollectRequestAndNeRes> selectListByRequestGroupId(String requestGroupId);


    /**
     * 根据采集请求uuid集合获取CollectRequestPO的详细信息
     *
     * @param requestUuids 订阅采集请求集合
     * @return 采集请求列表
     */
    List<CollectRequestPO> getRequestDetailByRequestUuids(@Param("requestUuids") List<String> requestUuids);

    /**
     * 获取待删除采集实例的可重用实例数
     *
     * @param invalidRequestUuids 待删除采集实例的关联采集请求uuid
     * @param subscriptionUuid    待删除实例uuid
     * @return count
     */
    int countReuseSubscriptionRequest(@Param("invalidRequestUuids") List<String> invalidRequestUuids,
                                      @Param("subscriptionUuid") String subscriptionUuid);

    /**
     * 批量停止任务
     *
     * @param requestUuids 采集请求集合
     * @return 请求状态更新行数
     */
    int stopRequestByUUid(@Param("requestUuidList") List<String> requestUuids);

    /**
     * 批量启动任务
     *
     * @param requestUuids 采集请求集合
     * @return 请求状态更新行数
     */
    int startRequestByUUid(@Param("requestUuidList") List<String> requestUuids);


    /**
     * 查询需要重启的采集请求集合
     *
     * @param requestGroupUuids 请求组uuid
     * @return 采集请求集合
     */
    List<String> listRequestsNeedRestart(@Param("requestGroupIdList") Set<String> requestGroupUuids);

    /**
     * 根据参数uuid统计运行中的请求数量
     *
     * @param paramUuid 参数uuid
     * @return 请求数量
     */
    int countRunningRequestByParamuuid(@Param("paramUuid") String paramUuid);

    /**
     * 统计与指定请求相同但采集间隔不同的请求数量
     *
     * @param entity 请求POJO
     * @return 请求数量
     */
    int countSameRequestDiffInterval(@Param("request") CollectRequestPO entity);

    /**
     * getRequestsBySubUuid
     *
     * @param subscriptionUuids 订阅集合
     * @return CollectRequestPO集合
     */
    List<CollectRequestPO> getRequestsBySubUuid(@Param("subscriptionUuids") List<String> subscriptionUuids);
    /**
     * 根据网元id查询所有运行的的采集任务
     *
     * @param neId 网元ID
     * @return 采集组
     */
    List<String> selRunningTaskGroupInfoByNeId(@Param("neUuid") String neId);


    /**
     * 根据网元id和指标组id更新采集请求
     *
     * @param request 请求实体
     * @return 更新记录数
     */
    int updateByNeIdAndMetricGroupId(@Param("request") RequestInfo request);

    /**
     * selectDispatchNes
     *
     * @param paramUuid 参数uuid
     * @param statuses  请求状态集合
     * @param limit     获取数量
     * @return 采集请求列表
     */
    List<CollectRequestPO> selectDispatchNes(@Param("paramUuid") String paramUuid,@Param("statuses") Set<CollectStatusEnum> statuses, @Param("limit") int limit);
}
