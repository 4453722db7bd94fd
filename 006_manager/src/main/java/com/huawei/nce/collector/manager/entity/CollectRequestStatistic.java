/*
 * Holds one count row: the total number of requests for a given pair of NE group id and parameter
 * uuid.
 */
package com.huawei.nce.collector.manager.entity;

public class CollectRequestStatistic {
    private String neGroupId;
    private String paramUuid;
    /**
     * A primitive int that starts at zero, so a total that was never set looks the same as a real
     * count of zero.
     */
    private int totalNum;

    public CollectRequestStatistic() {
    }

    public String getNeGroupId() {
        return this.neGroupId;
    }

    public String getParamUuid() {
        return this.paramUuid;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public void setNeGroupId(String neGroupId) {
        this.neGroupId = neGroupId;
    }

    public void setParamUuid(String paramUuid) {
        this.paramUuid = paramUuid;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
