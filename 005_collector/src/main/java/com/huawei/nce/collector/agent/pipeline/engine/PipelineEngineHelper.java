/*
 * Static lookups over a request item's plugin list and a plugin's parameters, used by the engine
 * to pick the parser and output plugins.
 */
package com.huawei.nce.collector.agent.pipeline.engine;

import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public final class PipelineEngineHelper {

    private PipelineEngineHelper() {
    }

    /**
     * Returns the first plugin whose type string equals the enum name, so list order decides
     * between duplicates; returns null when none matches.
     */
    public static PluginModel findPlugin(PipelineRequestItem pplReqItem, PipelinePluginType wantedPluginType) {
        List<PluginModel> plugins = pplReqItem.getPluginsFollowing();
        for (PluginModel pluginItem : plugins) {
            if (pluginItem.getPluginType().equals(wantedPluginType.name())) {
                return pluginItem;
            }
        }
        return null;
    }

    /**
     * Falls back to defaultTemplateId when the parameter map is null or empty, or has no
     * pluginTemplate key.
     */
    public static String getPluginTemplateId(PluginModel plugin, String defaultTemplateId) {
        Map<String, Object> pluginParam = plugin.getPluginParam();
        if (!MapUtils.isEmpty(pluginParam) && pluginParam.containsKey("pluginTemplate")) {
            return CommonUtils.cast(pluginParam.get("pluginTemplate"), String.class);
        }
        return defaultTemplateId;
    }
}
