package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.manager.entity.CollectRequestGroup2AgentMonitor;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 采集请求持久化对象
 */
public interface CollectRequestGroup2AgentPOMapper {
    /**
     * deleteByUuid
     *
     * @param uuid uuid
     * @return int
     */
    int deleteByUuid(String uuid);

    /**
     * insert
     *
     * @param record record
     * @return int
     */
    int insert(CollectRequestGroup2AgentPO record);

    /**
     * insertSelective
     *
     * @param record record
     * @return int
     */
    int insertSelective(CollectRequestGroup2AgentPO record);

    /**
     * selectByUuid
     *
     * @param uuid uuid
     * @return entity
     */
    CollectRequestGroup2AgentPO selectByUuid(String uuid);

    /**
     * 查询所有任务调度信息
     *
     * @return entity
     */
    List<CollectRequestGroup2AgentPO> selectAllTasks();

    /**
     * updateByUuidSelective
     *
     * @param record record
     * @return result
     */
    int updateByUuidSelective(CollectRequestGroup2AgentPO record);

    /**
     * updateByUuid
     *
     * @param record record
     * @return int
     */
    int updateByUuid(CollectRequestGroup2AgentPO record);

    /**
     * insertList
     *
     * @param record record
     * @return int
     */
    int insertList(List<CollectRequestGroup2AgentPO> record);

    /**
     * selectTasks
     *
     * @param requestGroupUuid requestGroupUuid
     * @param paramUuid        paramUuid
     * @param agentGroupId     agentGroupId
     * @return union
     */
    List<CollectRequestGroup2AgentPO> selectTasks(
            @Param("requestGroupUuid") String requestGroupUuid,
            @Param("paramUuid") String paramUuid,
            @Param("agentGroupId") String agentGroupId);

    /**
     * selectValidTasks
     *
     * @param requestGroupUuid requestGroupUuid
     * @param paramUuid        paramUuid
     * @param agentGroupId     agentGroupId
     * @return CollectRequestGroup2AgentPO
     */
    List<CollectRequestGroup2AgentPO> selectValidTasks(
            @Param("requestGroupUuid") String requestGroupUuid,
            @Param("paramUuid") String paramUuid,
            @Param("agentGroupId") String agentGroupId);

    /**
     * deleteByAgentUuid
     *
     * @param agentUuid agentUuid
     */
    void deleteByAgentUuid(@Param("agentUuid") String agentUuid);

    /**
     * deletePullRelationByUnknownAgent
     *
     * @return int
     */
    int deletePullRelationByUnknownAgent();

    /**
     * selectUuidByAgentUuid
     *
     * @param agentUuid agentUuid
     * @return list
     */
    List<String> selectUuidByAgentUuid(@Param("agentUuid") String agentUuid);

    /**
     * deleteByUuids
     *
     * @param uuids uuids
     */
    void deleteByUuids(@Param("uuids") List<String> uuids);

    /**
     * findAgentTaskByTaskType
     *
     * @param agentGroupId agentGroupId
     * @param taskType     taskType
     * @return union
     */
    List<CollectRequestGroup2AgentPO> findAgentTaskByTaskType(
            @Param("agentGroupId") String agentGroupId, @Param("taskType") String taskType);

    /**
     * findAgentTaskByTaskTypeAndAgentType
     *
     * @param agentGroupId agentGroupId
     * @param taskType     taskType
     * @param agentType    agentType
     * @return entities
     */
    List<CollectRequestGroup2AgentPO> findAgentTaskByTaskTypeAndAgentType(
            @Param("agentGroupId") String agentGroupId,
            @Param("taskType") String taskType,
            @Param("agentType") String agentType);

    /**
     * findTaskType
     *
     * @param agentGroupId agentGroupId
     * @param taskId       taskId
     * @return result
     */
    List<String> findTaskType(
            @Param("agentGroupId") String agentGroupId, @Param("taskId") String taskId);

    /**
     * 通过状态过滤
     *
     * @param statusList statusList
     * @return list
     */
    List<CollectRequestGroup2AgentPO> selectTaskByStatusList(
            @Param("statusList") Set<CollectStatusEnum> statusList);

    /**
     * deleteAll
     *
     * @return int
     */
    int deleteAll();

    /**
     * deleteUnused
     *
     * @return int
     */
    int deleteUnused();

    /**
     * deleteByUuidAndStatus
     *
     * @param uuid   uuid
     * @param status status
     * @return union
     */
    int deleteByUuidAndStatus(@Param("uuid") String uuid, @Param("status") String status);

    /**
     * selectTaskMonitorList
     *
     * @return union
     */
    List<CollectRequestGroup2AgentMonitor> selectTaskMonitorList();

    /**
     * 根据requestGroupId获取该任务组下的采集请求组到agent的映射关系
     *
     * @param requestGroupUuid groupUUid
     * @return list
     */
    List<CollectRequestGroup2AgentPO> selectTasksByGroupId(String requestGroupUuid);
}
