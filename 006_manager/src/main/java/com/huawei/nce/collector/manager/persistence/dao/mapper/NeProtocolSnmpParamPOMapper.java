/*
 * MyBatis mapper for per-NE SNMP protocol parameter rows, keyed by NE uuid, with the same bulk and
 * per-subscriber forms as the CLI parameter mapper.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.service.model.NeProtocolConfigType;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface NeProtocolSnmpParamPOMapper {
    int deleteByNeUuid(String neUuid);
    
    int insert(NeProtocolSnmpParamPO record);
    
    int insertSelective(NeProtocolSnmpParamPO record);
    
    /**
     * Writes the parameter object bound as snmpParamPO for each uuid of the set; duplicate uuids
     * collapse in the Set.
     */
    int insertByNeUuidsAndProparam(@Param("snmpParamPO") NeProtocolSnmpParamPO po,
                                      @Param("neUuids") Set<String> neUuid);
    
    NeProtocolSnmpParamPO selectByNeUuid(String neUuid);
    
    /**
     * The uuid list is bound as nelist, so the statement must iterate that name.
     */
    List<NeProtocolSnmpParamPO> selectByNeUuids(@Param("nelist") List<String> neUuid);
    
    int updateByNeUuidSelective(NeProtocolSnmpParamPO record);
    
    int updateByNeUuid(NeProtocolSnmpParamPO record);
    
    int updateByNeUuidsAndProparam(@Param("snmpParamPO") NeProtocolSnmpParamPO po,
                                      @Param("neUuids") Set<String> neUuid);

    int replaceList(List<NeProtocolSnmpParamPO> list);
    
    List<NeProtocolSnmpParamPO> selectByUuidInList(List<String> uuids);
    
    List<NeProtocolSnmpParamPO> selectAll();

    int selectCount();
    
    List<NeProtocolConfigType> querySnmpParamTypesByPage(@Param("limit") Integer limit,
                                                         @Param("offset") Integer offset);
    
    int insertAppNeSnmpParams(@Param("snmpPOs") List<NeProtocolSnmpParamPO> neProtocolSnmpParamPOS,
                              @Param("subscriberId") String subscriberId);
    
    /**
     * Unlike the CLI mapper, this returns one row: null when none match, and a MyBatis exception
     * when several do.
     */
    NeProtocolSnmpParamPO selectByNeUuidAndAppName(@Param("neUuid") String neUuid,
                                                   @Param("subscriberId") String subscriberId);
    
    /**
     * Returns void, so the number of deleted rows is not reported.
     */
    void deleteByNeUuids(@Param("neUuids") List<String> neUuids);
}
