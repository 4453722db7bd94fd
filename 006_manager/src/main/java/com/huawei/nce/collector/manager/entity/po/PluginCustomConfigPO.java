/*
 * Holds one stored plugin custom configuration row and converts it into the PluginCustomConfig
 * model used by the service layer. The conversion copies the identifying and content fields one to
 * one and parses the extendData string into a string-to-string map.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.model.PluginCustomConfig;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.io.IOException;
import java.util.Map;

@Getter
@Setter
@Builder
public class PluginCustomConfigPO {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginCustomConfigPO.class);

    private String pluginId;

    private String content;

    private String extendData;

    private long createTime;

    private String pipelineId;

    private String name;

    private String type;

    public static PluginCustomConfig assemblePluginCustomConfigPO2V0(PluginCustomConfigPO pluginCustomConfigPO) {
        PluginCustomConfig pluginCustomConfig = new PluginCustomConfig();
        pluginCustomConfig.setPipelineId(pluginCustomConfigPO.getPipelineId());
        pluginCustomConfig.setPluginId(pluginCustomConfigPO.getPluginId());
        pluginCustomConfig.setName(pluginCustomConfigPO.getName());
        pluginCustomConfig.setType(pluginCustomConfigPO.getType());
        pluginCustomConfig.setContent(pluginCustomConfigPO.getContent());

        try {
            // If unMarshal throws IOException, the error is logged and the model comes back with
            // extendData unset, while the five fields copied above keep their values; the caller
            // gets no exception.
            Map<String, String> extendData = JsonUtil
                    .unMarshal(pluginCustomConfigPO.getExtendData(), new TypeReference<Map<String, String>>() {
                    });
            pluginCustomConfig.setExtendData(extendData);
        } catch (IOException e) {
            LOGGER.error("PluginCustomConfigPO assemble failed", e);
        }

        return pluginCustomConfig;
    }
}
