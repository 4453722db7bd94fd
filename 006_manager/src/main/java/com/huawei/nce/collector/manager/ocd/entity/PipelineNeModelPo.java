/*
 * Pairs a device type with a list of PipelineVersionPo entries. The list is stored and returned by
 * reference, not copied, and both fields are null until set.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import java.util.List;

public class PipelineNeModelPo {
    private String neType;
    private List<PipelineVersionPo> versions;

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public void setVersions(List<PipelineVersionPo> versions) {
        this.versions = versions;
    }

    public String getNeType() {
        return neType;
    }

    public List<PipelineVersionPo> getVersions() {
        return versions;
    }
}
