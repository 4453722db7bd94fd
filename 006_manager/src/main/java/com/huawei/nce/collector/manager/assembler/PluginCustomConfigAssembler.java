/*
 * Copies plugin custom-config database records into service-layer PluginCustomConfig objects,
 * either singly or as a list that keeps input order. Only the pipeline id, plugin id, name and
 * type are carried over.
 */
package com.huawei.nce.collector.manager.assembler;

import com.huawei.nce.collector.manager.entity.po.PluginCustomConfigPO;
import com.huawei.nce.collector.manager.service.model.PluginCustomConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * PluginCustomConfigAssembler
 */
public final class PluginCustomConfigAssembler {
    private PluginCustomConfigAssembler() {
    }

    /**
     * 插件自定义属性配置DB对象转对外服务层对象
     *
     * @param allConfigPos DB对象
     * @return 服务层对象
     */
    public static List<PluginCustomConfig> pluginCustomConfigPos2PluginCustomConfigList(
            List<PluginCustomConfigPO> allConfigPos) {
        // The input list is dereferenced before the loop, so it must not be null; an empty list
        // gives an empty result of the same order-preserving shape.
        List<PluginCustomConfig> allConfigInfos = new ArrayList<>(allConfigPos.size());
        for (PluginCustomConfigPO pluginCustomConfigPO : allConfigPos) {
            // Each element goes through the single-record converter, so a null element makes it
            // throw.
            PluginCustomConfig pluginCustomConfig = pluginCustomConfigPo2PluginCustomConfig(pluginCustomConfigPO);

            allConfigInfos.add(pluginCustomConfig);
        }
        return allConfigInfos;
    }

    /**
     * 插件自定义属性配置DB对象转内部配置对象
     *
     * @param pluginCustomConfigPO DB内插件自定义属性配置对象
     * @return 内部使用的插件自定义属性配置对象
     */
    public static PluginCustomConfig pluginCustomConfigPo2PluginCustomConfig(
            PluginCustomConfigPO pluginCustomConfigPO) {
        // Fields not set below stay at PluginCustomConfig's defaults.
        PluginCustomConfig pluginCustomConfig = new PluginCustomConfig();
        pluginCustomConfig.setPipelineId(pluginCustomConfigPO.getPipelineId());
        pluginCustomConfig.setPluginId(pluginCustomConfigPO.getPluginId());
        pluginCustomConfig.setName(pluginCustomConfigPO.getName());
        pluginCustomConfig.setType(pluginCustomConfigPO.getType());
        return pluginCustomConfig;
    }
}
