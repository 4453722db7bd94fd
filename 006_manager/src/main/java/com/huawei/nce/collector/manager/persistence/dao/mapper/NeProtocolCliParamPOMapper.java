/*
 * MyBatis mapper for per-NE CLI protocol parameter rows, keyed by NE uuid and, for some lookups,
 * by a type or a subscriber id. Single-row lookups return one object, and the bulk forms take
 * lists or sets of uuids.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.service.model.NeProtocolConfigType;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface NeProtocolCliParamPOMapper {
    int deleteByNeUuid(String neUuid);
    
    int insert(NeProtocolCliParamPO record);

    int batchInsert(@Param("neProtocolCliParamPOList") List<NeProtocolCliParamPO> neProtocolCliParamPOList);

    int insertSelective(NeProtocolCliParamPO record);
    
    /**
     * One parameter object, bound as sshParamPO, is written for every uuid in the set; because it
     * is a Set, repeated uuids collapse before binding. updateByNeUuidsAndProparam binds the same
     * two names.
     */
    int insertByNeUuidsAndProparam(@Param("sshParamPO") NeProtocolCliParamPO po,
                                      @Param("neUuids") Set<String> neUuid);
    
    NeProtocolCliParamPO selectByNeUuid(String neUuid);
    
    int updateByNeUuidSelective(NeProtocolCliParamPO record);
    
    int updateByNeUuid(NeProtocolCliParamPO record);
    
    int updateByNeUuidsAndProparam(@Param("sshParamPO") NeProtocolCliParamPO po,
                                      @Param("neUuids") Set<String> neUuid);

    int selectCount();

    /**
     * Unannotated lists reach the statement under the MyBatis default names list and collection.
     */
    int replaceList(List<NeProtocolCliParamPO> list);
    
    int updateCliProtocolByUuid(List<NeProtocolCliParamPO> list);
    
    List<NeProtocolCliParamPO> selectByUuidInList(List<String> ids);
    
    /**
     * Zero matches give null; if one uuid and type match several rows, MyBatis throws instead of
     * returning the first.
     */
    NeProtocolCliParamPO getCliParam(@Param("neUuid") String neUuid, @Param("type") String type);
    
    List<NeProtocolCliParamPO> getCliParams(@Param("neUuids") List<String> neUuid,
                                            @Param("type") String type);
    
    List<NeProtocolCliParamPO> selectAll();
    
    List<NeProtocolConfigType> queryCliParamTypesByPage(@Param("limit") Integer limit,
                                                        @Param("offset") Integer offset);
    
    /**
     * The one subscriberId is shared by every row bound as cliPOs.
     */
    int insertAppNeSshParams(@Param("cliPOs") List<NeProtocolCliParamPO> neProtocolCliParamPOS,
                             @Param("subscriberId") String subscriberId);
    
    List<NeProtocolCliParamPO> selectByNeUuidAndAppName(@Param("neUuid") String neUuid,
                                                        @Param("subscriberId") String subscriberId);
    
    void deleteByNeUuids(@Param("neUuids") List<String> neUuids);
}
