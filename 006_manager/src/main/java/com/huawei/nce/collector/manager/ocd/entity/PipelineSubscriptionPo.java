/*
 * Wraps the list of OPM objects for one subscription of a pipeline node; the list is kept by
 * reference and is null until set.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import java.util.List;

public class PipelineSubscriptionPo {
    private List<PipelineOpmObjectPo> opmObjects;

    public void setOpmObjects(List<PipelineOpmObjectPo> opmObjects) {
        this.opmObjects = opmObjects;
    }

    public List<PipelineOpmObjectPo> getOpmObjects() {
        return opmObjects;
    }
}
