/*
 * Names one OPM object by id and carries its list of PipelineOpmMetricGroupPo entries, as held in
 * a PipelineSubscriptionPo. The list is stored by reference and is null until set.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import java.util.List;

public class PipelineOpmObjectPo {
    private String id;
    private List<PipelineOpmMetricGroupPo> opmMetricGroups;

    public void setId(String id) {
        this.id = id;
    }

    public void setOpmMetricGroups(List<PipelineOpmMetricGroupPo> opmMetricGroups) {
        this.opmMetricGroups = opmMetricGroups;
    }

    public String getId() {
        return id;
    }

    public List<PipelineOpmMetricGroupPo> getOpmMetricGroups() {
        return opmMetricGroups;
    }
}
