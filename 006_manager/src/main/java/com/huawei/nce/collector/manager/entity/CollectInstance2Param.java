/*
 * Extends the collect parameter record with the uuid of its collect instance, so one object
 * carries the parameter and that link together.
 */
package com.huawei.nce.collector.manager.entity;

import com.huawei.nce.collector.manager.entity.po.CollectParamPO;

public class CollectInstance2Param extends CollectParamPO {
    private String collectInstanceUuid;

    public CollectInstance2Param() {
    }

    public String getCollectInstanceUuid() {
        return collectInstanceUuid;
    }

    public void setCollectInstanceUuid(String collectInstanceUuid) {
        this.collectInstanceUuid = collectInstanceUuid;
    }
}
