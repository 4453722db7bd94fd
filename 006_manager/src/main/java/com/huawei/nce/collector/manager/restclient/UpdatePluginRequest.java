/*
 * Posts a plugin's name, bytes and SDK type to the agent's pipeline plugin endpoint as a
 * JSON-serialized entity.
 */
package com.huawei.nce.collector.manager.restclient;

import com.huawei.nce.collector.common.util.JsonFormatParser;

public class UpdatePluginRequest extends AbstractAgentRequest {
    private PluginEntity pluginEntity;

    /**
     * base64Plugin must not be null, because clone() is called on it. The copy taken here means
     * later changes to the caller's array do not reach the request body.
     */
    public UpdatePluginRequest(String agentId, String pluginName, byte[] base64Plugin, String sdkType) {
        super(agentId, CollectorRestful.TYPE_POST);
        pluginEntity = new PluginEntity(pluginName,base64Plugin.clone(),sdkType);
    }

    @Override
    public String requestParamToJson() {
        return JsonFormatParser.parse(pluginEntity);
    }

    @Override
    public String getRelativeUrl() {
        return "/rest/unicollectagentservice/v3/pipeline/plugin";
    }

    public PluginEntity getPluginEntity() {
        return pluginEntity;
    }

    public void setPluginEntity(PluginEntity pluginEntity) {
        this.pluginEntity = pluginEntity;
    }

    private static class PluginEntity {
        private String pluginName;
        private byte[] base64Plugin;
        private String sdkType;

        /**
         * Clones again, so the entity owns its own array even when it is built from the outer
         * constructor's copy.
         */
        PluginEntity(String pluginName, byte[] base64Plugin, String sdkType) {
            this.pluginName = pluginName;
            this.base64Plugin = base64Plugin.clone();
            this.sdkType = sdkType;
        }

        public String getPluginName() {
            return pluginName;
        }

        /**
         * Returns the stored array itself, not a copy. setBase64Plugin likewise stores the given
         * array without cloning, unlike the constructor.
         */
        public byte[] getBase64Plugin() {
            return base64Plugin;
        }

        public String getSdkType() {
            return sdkType;
        }

        public void setPluginName(String pluginName) {
            this.pluginName = pluginName;
        }

        public void setBase64Plugin(byte[] base64Plugin) {
            this.base64Plugin = base64Plugin;
        }

        public void setSdkType(String sdkType) {
            this.sdkType = sdkType;
        }
    }

}
