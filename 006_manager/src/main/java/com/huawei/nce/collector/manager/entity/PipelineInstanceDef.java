/*
 * Describes one pipeline instance as a JSON-bound bean: its identity and uploader, its plugin
 * instances, the users it supports and a nested support table. Lookup helpers return the first
 * plugin whose type string matches a PluginTypeEnum value, and getSupportUsers joins the user
 * names into one string. These helpers are marked @JsonIgnore, so they are not written out as
 * properties, and updateTime is excluded in the same way. Two nested static classes hold each user
 * entry and each plugin entry.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PipelineInstanceDef {
    /**
     * 更新时间，不参与序列化
     */
    @JsonIgnore
    private long updateTime;
    /**
     * Has no annotation or default, so it is serialized under its own name and is null until set.
     */
    private String appName;
    /**
     * pipeline名称
     */
    private String name;
    /**
     * pipeline的uuid
     */
    private String uuid;
    /**
     * pipeline的上传用户
     */
    private String user4Upload;
    /**
     * 插件的实例列表
     */
    private List<PluginInstanceDef> plugins = new ArrayList<>();
    /**
     * 支持的用户列表
     */
    private List<PipelineUserDef> pipelineUser = new ArrayList<>();
    /**
     *  pipeline支持配置表
     *  <resServer, <resType, <resTypeSupportInfo, Values>>>
     */
    private Map<String,Map<String,Map<String,List<String>>>> pipelineSupport;

    @JsonIgnore
    public PluginInstanceDef getInputPluginDef() {
        return getPluginIdByType(PluginTypeEnum.INPUT.getType());
    }

    @JsonIgnore
    public PluginInstanceDef getOutputPluginDef() {
        return getPluginIdByType(PluginTypeEnum.OUTPUT.getType());
    }

    @JsonIgnore
    public PluginInstanceDef getParserPluginDef() {
        return getPluginIdByType(PluginTypeEnum.PARSER.getType());
    }

    @JsonIgnore
    public PluginInstanceDef getSubscriptionPluginDef() {
        return getPluginIdByType(PluginTypeEnum.SUBSCRIPTION.getType());
    }

    /**
     * Scans plugins in list order and stops at the first entry whose type equals the given string,
     * ignoring case. If two plugins share a type, the earlier one wins. With types [INPUT,
     * parser], a request for input returns the first entry. Returns null when nothing matches or
     * the list is empty. Every plugin must have a non-null type, since equalsIgnoreCase is called
     * on it.
     */
    private PluginInstanceDef getPluginIdByType(String type) {
        PluginInstanceDef plugin = null;
        for (PluginInstanceDef pluginInstanceDef : plugins) {
            if (pluginInstanceDef.getType().equalsIgnoreCase(type)) {
                plugin = pluginInstanceDef;
                break;
            }
        }
        return plugin;
    }

    /**
     * Appends each user name followed by one space, then trim drops the last space. Names a and b
     * give "a b". An empty list gives an empty string, and a null name shows up as the text null.
     */
    @JsonIgnore
    public String getSupportUsers() {
        StringBuilder pipelineUsers = new StringBuilder();
        for (PipelineUserDef pipelineUserDef : pipelineUser) {
            pipelineUsers.append(pipelineUserDef.getName()).append(' ');
        }

        String pipelineUsersStr = pipelineUsers.toString();
        return pipelineUsersStr.trim();
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getName() {
        return this.name;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getUser4Upload() {
        return this.user4Upload;
    }

    public List<PluginInstanceDef> getPlugins() {
        // Returns the live list, so adding or removing entries changes what the type lookups find.
        return this.plugins;
    }

    public List<PipelineUserDef> getPipelineUser() {
        return this.pipelineUser;
    }

    /**
     * Null until set, unlike plugins and pipelineUser, which start as empty lists.
     */
    public Map<String, Map<String, Map<String, List<String>>>> getPipelineSupport() {
        return this.pipelineSupport;
    }

    public void setUpdateTime(final long updateTime) {
        this.updateTime = updateTime;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setUser4Upload(final String user4Upload) {
        this.user4Upload = user4Upload;
    }

    /**
     * Replaces the initial empty list. If null is passed, the type lookups throw
     * NullPointerException when they iterate.
     */
    public void setPlugins(final List<PluginInstanceDef> plugins) {
        this.plugins = plugins;
    }

    /**
     * Replaces the initial empty list. If null is passed, getSupportUsers throws when it iterates.
     */
    public void setPipelineUser(final List<PipelineUserDef> pipelineUser) {
        this.pipelineUser = pipelineUser;
    }

    public void setPipelineSupport(final Map<String, Map<String, Map<String, List<String>>>> pipelineSupport) {
        this.pipelineSupport = pipelineSupport;
    }

    /**
     * One supported user. Of its fields, only name is read by the enclosing class, when
     * getSupportUsers joins the names.
     */
    public static class PipelineUserDef {
        private String name;
        private String uuid;
        private String description;

        public void setName(final String name) {
            this.name = name;
        }

        public void setUuid(final String uuid) {
            this.uuid = uuid;
        }

        public void setDescription(final String description) {
            this.description = description;
        }

        public String getName() {
            return this.name;
        }

        public String getUuid() {
            return this.uuid;
        }

        public String getDescription() {
            return this.description;
        }
    }

    /**
     * One plugin entry. type is a free string that the outer lookups compare, ignoring case,
     * against the PluginTypeEnum strings. sdkType names the collect SDK the plugin uses.
     */
    public static class PluginInstanceDef {
        private String name;
        private String uuid;
        private String type;
        private SdkTypeEnum sdkType;
        private Map<String, String> runtimeParams;

        public String getName() {
            return this.name;
        }

        public String getUuid() {
            return this.uuid;
        }

        public String getType() {
            return this.type;
        }

        public SdkTypeEnum getSdkType() {
            return this.sdkType;
        }

        public Map<String, String> getRuntimeParams() {
            return this.runtimeParams;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setUuid(final String uuid) {
            this.uuid = uuid;
        }

        public void setType(final String type) {
            this.type = type;
        }

        public void setSdkType(final SdkTypeEnum sdkType) {
            this.sdkType = sdkType;
        }

        public void setRuntimeParams(final Map<String, String> runtimeParams) {
            this.runtimeParams = runtimeParams;
        }
    }
}
