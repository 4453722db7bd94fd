/*
 * Holds a single configuration item type string for a pipeline; it is stored without checks and is
 * null until set.
 */
package com.huawei.nce.collector.manager.ocd.entity;

public class PipelineConfigPo {
    private String configItemType;

    public void setConfigItemType(String configItemType) {
        this.configItemType = configItemType;
    }

    public String getConfigItemType() {
        return configItemType;
    }
}
