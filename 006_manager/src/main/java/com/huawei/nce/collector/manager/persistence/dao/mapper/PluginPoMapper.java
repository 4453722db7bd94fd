/*
 * MyBatis access to plugin rows by plugin id, with full and paged listing and a total count.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.PluginPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PluginPoMapper {
    int deleteByPluginId(String pluginId);

    /**
     * MyBatis returns true when the insert affected at least one row.
     */
    boolean insert(PluginPO pluginPO);

    PluginPO selectByPluginID(String pluginId);

    int updatePlugin(PluginPO pluginPO);

    List<PluginPO> listPlugins();

    /**
     * 分页查询插件
     *
     * @param limit  limit
     * @param offset offset
     * @return list
     */
    List<PluginPO> selectPluginByPage(@Param("limit") Integer limit, @Param("offset") Integer offset);
    
    int selectPluginTotal();
}
