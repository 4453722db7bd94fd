/*
 * MyBatis access to custom plugin configuration rows, by plugin id or by pipeline, plugin and
 * type.
 */
package com.huawei.nce.collector.manager.persistence.dao.mapper;

import com.huawei.nce.collector.manager.entity.po.PluginCustomConfigPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The plugin config PO mapper
 *
 */
public interface PluginCustomConfigPOMapper {
    /**
     * Returns void and takes an unannotated list, which MyBatis binds as list or collection.
     */
    void batchInsert(List<PluginCustomConfigPO> customConfigPOList);
    
    /**
     * Returns a single result, so more than one row for the plugin id makes MyBatis throw.
     */
    PluginCustomConfigPO selectPluginConfigById(@Param("pluginId") String pluginId);
    
    List<PluginCustomConfigPO> selectByPipelineIdAndPluginIdAndType(@Param("pipelineId") String pipelineId,
                                                                    @Param("pluginId") String pluginId,
                                                                    @Param("type") String type);
    
    List<PluginCustomConfigPO> selectAll();
}
