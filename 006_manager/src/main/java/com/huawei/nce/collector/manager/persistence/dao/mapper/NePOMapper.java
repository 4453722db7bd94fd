package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.NeInfoMonitor;
import com.huawei.nce.collector.manager.entity.NeProtocolIds;
import com.huawei.nce.collector.manager.entity.po.NeAppRelationPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.service.model.NeAndConnectionInfo;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoVo;
import com.huawei.nce.collector.manager.service.model.QueryNeBaseFieldParam;
import com.huawei.nce.collector.manager.service.model.QueryNeBaseInfoPageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for network element rows. Each method name must match a statement id in the
 * mapper XML, so renaming a method here breaks that binding.
 */
public interface NePOMapper {
    int deleteByUuid(String neUuid);
    
    int insert(NePO record);
    
    int insertSelective(NePO record);
    
    /**
     * 根据NE的uuid信息查询
     *
     * @param neUuid NE uuid
     * @return 网元实体
     */
    NePO selectByUuid(String neUuid);
    
    int updateByUuidSelective(NePO record);
    
    int updateByUuid(NePO record);
    
    /**
     * Takes the whole list as one unnamed argument. MyBatis exposes it to the XML as "list" or
     * "collection", not under the Java parameter name.
     */
    int replaceList(List<NePO> list);
    
    int updateList(@Param("pos") List<NePO> nePOList);
    
    /**
     * Unnamed list argument. The XML must refer to it by the default MyBatis list key.
     */
    List<NePO> selectByUuidInList(List<String> ids);
    
    /**
     * 分页查询网元基本信息
     *
     * @param limit 查询范围
     * @param offset 偏移量
     * @return NeBaseInfoVo
     */
    List<NeBaseInfoVo> queryNeBaseInfosByPage(@Param("limit") Integer limit, @Param("offset") Integer offset);
    
    List<NePO> getNesByPage(@Param("limit") Integer limit,
                            @Param("offset") Integer offset,
                            @Param("queryParam") QueryNeBaseInfoPageParam queryParam);
    
    /**
     * 批量查询网元的protocol
     *
     * @param pos 网元
     * @return NeProtocolIds
     */
    List<NeProtocolIds> getAllProtocolByNes(@Param("nes") List<NePO> pos);
    
    /**
     * Loads every row, so memory use grows with the table.
     */
    List<NePO> selectAll();
    
    /**
     * Returns the affected row count, which is zero on an empty table.
     */
    int deleteAll();
    
    /**
     * Both values are bound by name. Whether a null argument skips that filter is decided in the
     * XML.
     */
    List<NeInfoMonitor> selectNeMonitorList(@Param("neIp") String neIp,
                                            @Param("metricGroupId") String metricGroupId);
    
    /**
     * 根据IP查询
     *
     * @param ip ip
     * @return NeInfoMonitor
     */
    List<NeInfoMonitor> selectListByIp(String ip);
    
    /**
     * 查询接入设备总数
     *
     * @return 接入网元总数
     */
    int getNeTatol();
    
    /**
     * 根据ne uuid查询相关联的网关网元
     *
     * @param uuids list
     * @return list
     */
    List<NePO> selectGateWayNeByUnGatewayNeUuids(@Param("uuids") List<String> uuids);
    
    /**
     * 根据subscriberId 来查询对应的网元
     *
     * @param subscriberId subscriberId
     * @param limit        limit
     * @param offset       offset
     * @return NePO
     */
    List<NePO> selectAppDeliveredNes(@Param("subscriberId") String subscriberId,
                                     @Param("limit") Integer limit,
                                     @Param("offset") Integer offset);
    
    /**
     * Gives the total count that pairs with selectAppDeliveredNes for paging. Both must filter on
     * the same subscriberId.
     */
    int selectAppDeliveredNesTotal(@Param("subscriberId") String subscriberId);
    
    List<NePO> selectAllNes();
    
    /**
     * Batch insert taking an unnamed list. The return value is the row count MyBatis reports.
     */
    int insertNeAppRelation(List<NeAppRelationPO> neAppRelationPOS);
    
    /**
     * The filter is read through the "queryParam." prefix in the XML.
     */
    List<String> selectAllFiledValueByType(@Param("queryParam") QueryNeBaseFieldParam queryParam);
    
    /**
     * 根据 UUID 列表 批量查询 协议 集合 统计数量
     *
     * @param uuidList UUID 列表
     * @return 协议 集合 size
     */
    Integer countProtocols(@Param("uuids") List<String> uuidList);
    
    /**
     * 根据NE uuid获取网络连接信息
     *
     * @param neUuids neUuids
     * @return list
     */
    List<NeAndConnectionInfo> getNeAndConnectionInfoByNeUuids(@Param("neUuids") List<String> neUuids);
}
