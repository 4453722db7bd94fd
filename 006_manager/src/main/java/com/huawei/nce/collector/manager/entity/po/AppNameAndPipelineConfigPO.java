/*
 * Holds a record pairing an app name and a pipeline configuration string with the uuid of the
 * collect request they belong to, beside the record's own uuid. Plain getters and setters; every
 * field starts null and nothing is validated.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * taskId和taskId对应的appName及pipeline的持久化对象
 *
 */
public class AppNameAndPipelineConfigPO {

    /**
     * 数据库记录的唯一标识
     */
    private String uuid;

    private String appName;

    private String pipelineConfig;

    private String collectRequestUuid;

    public String getUuid() {
        return uuid;
    }

    public String getAppName() {
        return appName;
    }

    public String getPipelineConfig() {
        return pipelineConfig;
    }

    public String getCollectRequestUuid() {
        return collectRequestUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPipelineConfig(String pipelineConfig) {
        this.pipelineConfig = pipelineConfig;
    }

    public void setCollectRequestUuid(String collectRequestUuid) {
        this.collectRequestUuid = collectRequestUuid;
    }
}
