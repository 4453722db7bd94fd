/*
 * Posts a plugin file path to the agent's ocd-plugin endpoint, wrapped in a small entity whose
 * name field is "OCD".
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;

public class OcdUpdatePluginRequest  extends AbstractAgentRequest {
    /**
     * Built once in the constructor. Nothing in this class replaces it or calls the entity's
     * setters, so the entity keeps the name "OCD" and the path given at construction.
     */
    private PluginEntity pluginEntity;

    public OcdUpdatePluginRequest(String agentId, String pluginPath) {
        super(agentId, CollectorRestful.TYPE_POST);
        pluginEntity = new PluginEntity(pluginPath);
    }

    @Override
    public String requestParamToJson() {
        return JsonFormatParser.parse(pluginEntity);
    }

    @Override
    public String getRelativeUrl() {
        return "/rest/unicollectagentservice/v3/pipeline/ocd-plugin";
    }

    private static class PluginEntity {
        private String pluginFilePath;
        private String pluginName = "OCD";

        PluginEntity(String pluginPath) {
            this.pluginFilePath = pluginPath;
        }

        public String getPluginFilePath() {
            return pluginFilePath;
        }

        public String getPluginName() {
            return pluginName;
        }

        public void setPluginFilePath(String pluginFilePath) {
            this.pluginFilePath = pluginFilePath;
        }

        public void setPluginName(String pluginName) {
            this.pluginName = pluginName;
        }
    }
}
