package com.huawei.nce.collector.agent.services.model;

import lombok.Data;

/**
 * REST model: Settings.
 */
@Data
public class Settings {
    /**
     * Address settings: an IP and a port, both as strings.
     */
    private String lvsIp;

    private String lvsPort;
}
