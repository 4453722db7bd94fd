package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.SnmpSetPo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for SNMP set records.
 */
public interface SnmpSetMapper {
    
    /**
     * 插入多条数据
     *
     * @param snmpSetPoList snmpSetPoList
     */
    public void insertSnmpSetPo(List<SnmpSetPo> snmpSetPoList);
    
    /**
     * 根据操作id查询snmpset
     *
     * @param operationId operationId
     * @return List<SnmpSetPo>
     */
    public List<SnmpSetPo> getSnmpSetPoByOperationId(@Param("operationId") String operationId);
    
    
    /**
     * 根据操作id和状态查询snmpset
     *
     * @param operationId operationId
     * @param status      status
     * @return List<SnmpSetPo>
     */
    public List<SnmpSetPo> getSnmpSetPoByOperIdAndStatus(@Param("operationId") String operationId,
                                                         @Param("status") String status);
    
    /**
     * timeClean is a primitive long. Which rows it compares against is decided in the XML.
     */
    void deleteSnmpSetByTime(@Param("timeClean") long timeClean);
    
}
