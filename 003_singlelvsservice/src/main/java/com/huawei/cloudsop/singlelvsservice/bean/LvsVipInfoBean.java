/*
 * Carries one LVS float address record between JSON and Java: a numeric id plus region, primary
 * and second VIP addresses, their source and the environment. All of these except the id are plain
 * strings, and Jackson maps each field under its own name.
 */
package com.huawei.cloudsop.singlelvsservice.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * lvs的浮动地址信息
 *
 */
public class LvsVipInfoBean {
    /**
     * Primitive long, so an id missing from the JSON reads as 0.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("regionId")
    private String regionId;

    @JsonProperty("vipAddress")
    private String vipAddress;

    /**
     * Null when the JSON leaves it out; nothing here ties its value or family to vipAddress.
     */
    @JsonProperty("secondVipAddress")
    private String secondVipAddress;

    @JsonProperty("vipFrom")
    private String vipFrom;

    @JsonProperty("envId")
    private String envId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getVipAddress() {
        return vipAddress;
    }

    public void setVipAddress(String vipAddress) {
        this.vipAddress = vipAddress;
    }

    public String getSecondVipAddress() {
        return secondVipAddress;
    }

    public void setSecondVipAddress(String secondVipAddress) {
        this.secondVipAddress = secondVipAddress;
    }

    public String getVipFrom() {
        return vipFrom;
    }

    public void setVipFrom(String vipFrom) {
        this.vipFrom = vipFrom;
    }

    public String getEnvId() {
        return envId;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
    }
}
