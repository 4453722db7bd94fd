/*
 * Holds a named region group bounded by a start and an end IP address, both kept as strings, plus
 * a numeric id.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * 区域组
 *
 */
public class CollectRegionGroupPO {


    private long id;

    private String regionGroupName;

    /**
     * Stored as given; this class neither parses the addresses nor compares start with end.
     */
    private String startIP;

    private String endIP;

    public long getId() {
        return id;
    }

    public String getRegionGroupName() {
        return regionGroupName;
    }

    public String getStartIP() {
        return startIP;
    }

    public String getEndIP() {
        return endIP;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRegionGroupName(String regionGroupName) {
        this.regionGroupName = regionGroupName;
    }

    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }

    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }
}
