package com.huawei.cloudsop.singlelvsservice.model;

import lombok.Data;

/**
 * LVS configuration of a region: its float address and, for a type (subsystem), its LVS port.
 */
@Data
public class LvsInfo {
    private String regionId;

    private String typeId;

    private String accessSystemTypeId;

    private String vipAddress;

    /**
     * Start-up registration of the node's float address stores "lvs" here.
     */
    private String vipFrom;

    private String lvsPort;
}
