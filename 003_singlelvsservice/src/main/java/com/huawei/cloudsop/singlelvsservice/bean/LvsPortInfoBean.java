package com.huawei.cloudsop.singlelvsservice.bean;

import lombok.Data;

/**
 * The LVS port of a type (subsystem) in a region.
 */
@Data
public class LvsPortInfoBean {
    private long id;

    private String regionId;

    private String typeId;

    /**
     * The port is held as text, e.g. "9001", with one row per region and type.
     */
    private String lvsPort;
}
