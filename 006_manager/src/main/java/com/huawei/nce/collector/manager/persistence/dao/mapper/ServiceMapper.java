/*
 * Reads and writes system configuration values by key.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import org.apache.ibatis.annotations.Param;

public interface ServiceMapper {
    String getSysConfigByKey(@Param("paramKey") String paramKey);
    
    /**
     * The value is bound as paramvalue with a lower-case v, unlike the paramValue name in
     * updateWhitelistVersion.
     */
    int updateSysConfig(@Param("paramKey") String paramKey, @Param("paramvalue") String paramValue);
    
    int updateWhitelistVersion(@Param("paramKey") String paramKey, @Param("paramValue") String paramValue);
}
