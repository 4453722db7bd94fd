/*
 * Adds two int counters, payload and active task number, to the stored request-group record.
 */
package com.huawei.nce.collector.manager.entity;

import com.huawei.nce.collector.manager.entity.po.CollectRequestGroupPO;

public class CollectRequestGroupExt extends CollectRequestGroupPO {
    /**
     * Both counters are primitive ints, so each reads as zero until its setter is called.
     */
    private int payload;
    private int activeTaskNum;

    public CollectRequestGroupExt() {
    }

    public int getPayload() {
        return this.payload;
    }

    public int getActiveTaskNum() {
        return this.activeTaskNum;
    }

    public void setPayload(int payload) {
        this.payload = payload;
    }

    public void setActiveTaskNum(int activeTaskNum) {
        this.activeTaskNum = activeTaskNum;
    }

}
