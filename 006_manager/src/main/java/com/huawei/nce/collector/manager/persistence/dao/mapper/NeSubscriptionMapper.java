/*
 * MyBatis mapper for NE subscription rows and the pipeline-linked subscription view. Rows are
 * selected by parameter uuid, NE uuids, status, sensor path or subscription name, and updated in
 * bulk by uuid sets. Every filter set is a java.util.Set, so repeated uuids or statuses collapse
 * before binding.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionStatisticsPO;
import com.huawei.nce.collector.manager.entity.po.PipelineSubscriptionPO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface NeSubscriptionMapper {
    /**
     * 批量插入
     *
     * @param neSubscriptionPOS 订阅实体
     * @return 成功数量
     */
    int insertList(@Param("list") List<NeSubscriptionPO> neSubscriptionPOS);
    
    /**
     * Takes an unannotated list, which MyBatis exposes as list or collection.
     */
    int insertPipelineSubscription(List<PipelineSubscriptionPO> pipelineSubscriptionPoList);
    
    /**
     * OPM subscriptions of a NE with the subscriber (app) of their pipeline, narrowed by subscriber and by
     * subscription uuids where they are given.
     */
    List<PipelineSubscriptionPO> selectOpmSubscriptions(@Param("neUuid") String neUuid,
                                                        @Param("subscriberId") String subscriberId,
                                                        @Param("uuids") Set<String> uuids);
    
    int deleteByUuids(@Param("uuids") Set<String> uuids);
    
    /**
     * 查询网元订阅
     *
     * @param paramUuid  参数uuid
     * @param neUuids    网元uuid列表
     * @param statusList 采集状态列表
     * @return NeSubscriptionPO
     */
    List<NeSubscriptionPO> select(@Param("paramUuid") String paramUuid,
                                  @Param("neUuids") Set<String> neUuids,
                                  @Param("statusList") Set<CollectStatusEnum> statusList);
    
    /**
     * Same three filters as select, read into PipelineSubscriptionPO rows.
     */
    List<PipelineSubscriptionPO> selectPipelineSubscription(@Param("paramUuid") String paramUuid,
                                                            @Param("neUuids") Set<String> neUuids,
                                                            @Param("statusList") Set<CollectStatusEnum> statusList);
    
    /**
     * The current time passed by the caller is bound as currentTimeMillions, so the statement must
     * use that name.
     */
    List<NeSubscriptionPO> selectSubscribeTimeoutUuids(@Param("expireDuration") long expireDuration,
                                                       @Param("currentTimeMillions") long currentTimeMillis);
    
    /**
     * The sensor path set is bound as sensorPathlist, with a lower-case l.
     */
    List<NeSubscriptionPO> selectBySubNameAndNeUuidsAndSensorPathList(@Param("subscriptionName") String subScriptionName,
                                                                      @Param("neUuids") Set<String> neUuids, @Param("sensorPathlist")
                                                                              Set<String> sensorPathList);
    
    List<NeSubscriptionPO> selectBySubNameAndNeUuid(@Param("subscriptionNameList") List<String> subScriptionNameList,
                                                    @Param("neUuid") String neUuid);
    
    /**
     * Null on no match; several rows for one uuid make MyBatis throw.
     */
    NeSubscriptionPO selectByUuid(@Param("uuid") String uuid);
    
    List<NeSubscriptionPO> selectBySubUuids(@Param("uuids") List<String> subUuids);
    
    List<NeSubscriptionPO> selectNeedUnsubscribeSensorGroup(@Param("uuids") Set<String> needUnsubscribeNeUuids);
    
    /**
     * Applies the one CollectStatusInfo, bound as statusInfo, to every uuid in the set and returns
     * the affected row count.
     */
    int updateStatus(@Param("uuids") Set<String> uuids,
                     @Param("statusInfo") CollectStatusInfo statusInfo);
    
    int updateDestPort(@Param("uuids") Set<String> uuids,
                       @Param("servicePort") int servicePort);
    
    List<NeSubscriptionPO> selectNeedUnsubscribeXpath(@Param("uuids") Set<String> needUnsubscribeXpathNeUuids);
    
    /**
     * delete all records of subscription.
     *
     * @return number of result.
     */
    int deleteAll();
    
    /**
     * The group name and the port are bound separately as destGroupName and servicePort.
     */
    int updateDestGroupNameWithPortSuffix(@Param("uuids") Set<String> needUpdateNeUuids,
                                          @Param("destGroupName") String destGroupName,
                                          @Param("servicePort") int servicePort);
    
    List<NeSubscriptionPO> selectAll();
    
    /**
     * Status here is a plain String, whereas the other queries take CollectStatusEnum values.
     */
    List<NeSubscriptionStatisticsPO> countXpathNum(@Param("neUuids") Set<String> neUuids,
                                                   @Param("sensorGroupName") String sensorGroupName,
                                                   @Param("status") String status);
    
    /**
     * Offset comes before limit here, the reverse of the other paging methods in these mappers.
     * Both are primitive ints, so neither can be null.
     */
    List<NeSubscriptionPO> selectSubscriptionByPage(@Param("offset") int offset,
                                                    @Param("limit") int limit,
                                                    @Param("status") CollectStatusEnum status);
    
    /**
     * Takes the aging time as a long and returns the affected row count.
     */
    int clearInvalidNeSubscriptions(@Param("agingTime") long agingTime);
    
    /**
     * Writes one destIp to every subscription in the uuid set.
     */
    int updateDestIp(@Param("uuids") Set<String> needUpdateNeUuids, @Param("destIp") String destIp);
}
