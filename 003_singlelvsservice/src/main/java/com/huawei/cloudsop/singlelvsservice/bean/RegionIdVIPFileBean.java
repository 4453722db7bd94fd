/*
 * Pairs a region id with one float address for JSON records. Unknown keys are ignored when
 * reading, and null fields are left out when writing.
 */
package com.huawei.cloudsop.singlelvsservice.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 此类用于记录浮动地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionIdVIPFileBean {

    @JsonProperty("regionId")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String regionId;

    /**
     * The JSON key is the upper-case VIP; the getter and setter carry the same annotation, so the
     * property is always read and written under that exact name.
     */
    @JsonProperty("VIP")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String vip;

    public RegionIdVIPFileBean(String regionId0, String vip0) {
        this.regionId = regionId0;
        this.vip = vip0;
    }

    /**
     * Lets Jackson create an empty instance before it fills the fields through the setters.
     */
    public RegionIdVIPFileBean() {
    }

    public String getRegionId() {
        return regionId;
    }

    @JsonProperty("VIP")
    public String getVIP() {
        return vip;
    }

    @JsonProperty("VIP")
    public void setVIP(String vip0) {
        this.vip = vip0;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
