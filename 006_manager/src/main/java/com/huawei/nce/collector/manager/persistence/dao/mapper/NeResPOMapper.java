/*
 * MyBatis mapper for NE resource rows; selectByUuid returns a list, so one NE uuid can hold
 * several resource rows.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.NeResPO;

import java.util.List;

public interface NeResPOMapper {
    int deleteByUuid(String neUuid);
    
    int insert(NeResPO record);
    
    int insertSelective(NeResPO record);
    
    List<NeResPO> selectByUuid(String neUuid);
    
    int updateByUuidSelective(NeResPO record);
    
    int updateByUuid(NeResPO record);
    
    int replaceList(List<NeResPO> list);
    
    List<NeResPO> selectByUuidInList(List<String> ids);
}
