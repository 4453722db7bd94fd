package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.CollectRequestAgentRelationPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupAgentRelationPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;
import com.huawei.nce.collector.manager.service.model.TrafficLimitPolicyInput;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 采集请求组与Agent关联关系持久化接口
 */
public interface CollectRequestGroupAgentRelationMapper {
    /**
     * getTrafficLimitAgent
     *
     * @param input input
     * @return List
     */
    List<CollectRequestAgentRelationPO> getTrafficLimitAgent(@Param("trafficLimitPolicyInput")
        TrafficLimitPolicyInput input);

    /**
     * selectAgentIdByRequestGroupId
     *
     * @param requestGroupId requestGroupId
     * @return String
     */
    String selectAgentIdByRequestGroupId(@Param("requestGroupUuid") String requestGroupId);

    /**
     * 通过采集请求信息查询在运行的采集组与Agent的对应关系
     *
     * @param ne 采集请求列表
     * @return 关联关系列表
     */
    List<CollectRequestGroupAgentRelationPO> selectRelationByRequests(
        @Param("requestGroup") List<CollectRequestPO> ne);
}
