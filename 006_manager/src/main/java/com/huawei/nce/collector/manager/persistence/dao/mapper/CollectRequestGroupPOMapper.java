package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.CollectRequestGroupExt;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * 采集请求组持久化对象
 */
public interface CollectRequestGroupPOMapper {
    /**
     * deleteByUuids
     *
     * @param uuids uuids
     * @return int
     */
    int deleteByUuids(@Param("uuids") Set<String> uuids);

    /**
     * 删除所有CollectRequestGroup记录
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
     * insert
     *
     * @param record record
     * @return int
     */
    int insert(CollectRequestGroupPO record);

    /**
     * insertSelective
     *
     * @param record record
     * @return int
     */
    int insertSelective(CollectRequestGroupPO record);

    /**
     * selectByUuid
     *
     * @param uuid uuid
     * @return collect entity
     */
    CollectRequestGroupPO selectByUuid(String uuid);

    /**
     * updateByUuidSelective
     *
     * @param record record
     * @return updated entities
     */
    int updateByUuidSelective(CollectRequestGroupPO record);

    /**
     * updateByUuid
     *
     * @param record record
     * @return int
     */
    int updateByUuid(CollectRequestGroupPO record);

    /**
     * insertList
     *
     * @param record record
     * @return int
     */
    int insertList(List<CollectRequestGroupPO> record);

    /**
     * 查询采集请求组
     *
     * @param neGroupId neGroupId
     * @param paramId   paramId
     * @return list
     */
    List<CollectRequestGroupExt> select(
            @Param("neGroupId") String neGroupId, @Param("paramUuid") String paramId);

    /**
     * 查询网元所属的采集请求组
     *
     * @param uuids uuids
     * @param name  name
     * @return map
     */
    @MapKey("neUuid")
    Map<String, CollectRequestPO> selectGroupId4Ne(
            @Param("paramUuid") String name, @Param("neUuids") Set<String> uuids);

    /**
     * 获取采集任务组下的解析插件和传输插件的主机信息
     *
     * @param requestGroupId requestGroupId
     * @return list
     */
    List<String> selectGatewayIpsInRequestGroup(@Param("requestGroupId") String requestGroupId);

    /**
     * 查询指定端口范围内已使用的端口
     *
     * @param startPort startPort
     * @param endPort   endPort
     * @return port list
     */
    List<Integer> selectUsedPorts(
            @Param("portStart") int startPort, @Param("portEnd") int endPort);

    /**
     * 查询所有采集请求组
     *
     * @return list
     */
    List<CollectRequestGroupPO> selectAll();
}
