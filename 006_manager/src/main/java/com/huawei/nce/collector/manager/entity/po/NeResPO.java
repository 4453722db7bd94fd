/*
 * Carries one resource row of a network element: its own uuid, the owning element's uuid, a type
 * string, and properties held as one uninterpreted string. All four are nullable strings with
 * plain accessors.
 */
package com.huawei.nce.collector.manager.entity.po;

public class NeResPO {
    private String uuid;
    private String neUuid;
    private String resType;
    private String properties;

    public String getUuid() {
        return uuid;
    }

    public String getNeUuid() {
        return neUuid;
    }

    public String getResType() {
        return resType;
    }

    public String getProperties() {
        return properties;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
