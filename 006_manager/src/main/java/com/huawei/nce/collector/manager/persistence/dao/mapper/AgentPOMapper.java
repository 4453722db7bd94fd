package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.PagerPo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Agent 持久化类
 */
public interface AgentPOMapper {
    /**
     * 根据uuid删除agent
     *
     * @param uuid uuid
     * @return delete result
     */
    int deleteByUuid(String uuid);

    /**
     * 插入Agent记录
     *
     * @param record 待插入的参数
     * @return 插入成功记录数
     */
    int insert(AgentPO record);

    /**
     * 选择性插入agent记录
     *
     * @param record 待插入参数
     * @return 插入成功记录数
     */
    int insertSelective(AgentPO record);

    /**
     * selectByUuid
     *
     * @param uuid uuid
     * @return result
     */
    AgentPO selectByUuid(String uuid);

    /**
     * updateByUuidSelective
     *
     * @param record record
     * @return 更新成功记录数
     */
    int updateByUuidSelective(AgentPO record);

    /**
     * updateByUuid
     *
     * @param record record
     * @return 更新成功记录数
     */
    int updateByUuid(AgentPO record);

    /**
     * select4RequestGroup
     *
     * @param groupId          groupId
     * @param requestGroupUuid requestGroupUuid
     * @return result
     */
    List<AgentPO> select4RequestGroup(
            @Param("groupId") String groupId, @Param("requestGroupUuid") String requestGroupUuid);

    /**
     * 设置时间之后没有设置agent  未知状态
     *
     * @param currentTime 时间阈值
     * @return 更新成功得
     */
    int setAgentUnknownByMonitor(@Param("currentTime") long currentTime);

    /**
     * 查询指定状态得Agent
     *
     * @param status 状态
     * @return 查询结果
     */
    List<AgentPO> selectByStatus(@Param("status") Set<String> status);

    /**
     * updateAgentPo
     *
     * @param agentPO agentPO
     */
    void updateAgentPo(AgentPO agentPO);

    /**
     * selectAllAgentsByGroup
     *
     * @param type    type
     * @param groupId groupId
     * @return result
     */
    List<AgentPO> selectAllAgentsByGroup(
            @Param("type") String type, @Param("group_id") String groupId);

    /**
     * selectAgentsByTypeAndStatus
     *
     * @param type   type
     * @param status status
     * @return result
     */
    List<AgentPO> selectAgentsByTypeAndStatus(
            @Param("type") String type, @Param("status") String status);

    /**
     * selectAgentsByType
     *
     * @param type type
     * @return union
     */
    List<AgentPO> selectAgentsByType(@Param("type") String type);

    /**
     * selectAgentsByStatusAndGroup
     *
     * @param status  status
     * @param groupId groupId
     * @return union
     */
    List<AgentPO> selectAgentsByStatusAndGroup(
            @Param("status") String status, @Param("group_id") String groupId);

    /**
     * selectAgents
     *
     * @return union
     */
    List<AgentPO> selectAgents();

    /**
     * selectAgentsByGroup
     *
     * @param type    type
     * @param status  status
     * @param groupId groupId
     * @return union
     */
    List<AgentPO> selectAgentsByGroup(
            @Param("type") String type,
            @Param("status") String status,
            @Param("group_id") String groupId);

    /**
     * updateAgentByHeartBeat
     *
     * @param agentPO agentPO
     */
    void updateAgentByHeartBeat(AgentPO agentPO);

    /**
     * selectAgentPoByStatus
     *
     * @param status state
     * @return union
     */
    List<AgentPO> selectAgentPoByStatus(String status);

    /**
     * setAgentUnknownByIds
     *
     * @param agentIds agentIds
     * @return int
     */
    int setAgentUnknownByIds(@Param("agentIds") List<String> agentIds);

    /**
     * selectWentDownAgent
     *
     * @param currentTime currentTime
     * @return agent list
     */
    List<AgentPO> selectWentDownAgent(@Param("currentTime") long currentTime);

    /**
     * selectAgentsByPage
     *
     * @param pagerPo pagerPo
     * @return union
     */
    List<AgentPO> selectAgentsByPage(PagerPo pagerPo);

    /**
     * selectAgentByAgentPO
     *
     * @param agentPO agentPO
     * @return union
     */
    List<AgentPO> selectAgentByAgentPO(AgentPO agentPO);

    /**
     * selectAgentByIpAndType
     *
     * @param ip   ip
     * @param type type
     * @return AgentPO
     */
    AgentPO selectAgentByIpAndType(@Param("ip") String ip, @Param("type") String type);

    /**
     * selectAgentByIdIPAndType
     *
     * @param id   id
     * @param ip   ip
     * @param type type
     * @return AgentPO
     */
    AgentPO selectAgentByIdIPAndType(
            @Param("id") String id, @Param("ip") String ip, @Param("type") String type);

    /**
     * selectAgentByIds
     *
     * @param agentIds agentIds
     * @return union
     */
    List<AgentPO> selectAgentByIds(@Param("agentIds") List<String> agentIds);

    /**
     * selectAgentsByGroupId
     *
     * @param groupId groupId
     * @return union
     */
    List<AgentPO> selectAgentsByGroupId(@Param("group_id") String groupId);

    /**
     * selectByStatusAndType
     *
     * @param status status
     * @param type   type
     * @return union
     */
    List<AgentPO> selectByStatusAndType(
            @Param("statusSet") Set<String> status, @Param("type") String type);

    /**
     * updateUniCollectorAgent
     *
     * @param currentTime currentTime
     */
    void updateUniCollectorAgent(@Param("currentTime") long currentTime);
}
