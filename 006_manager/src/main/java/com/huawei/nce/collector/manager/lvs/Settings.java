/*
 * Holds the lvsIp and lvsPort values, with the port kept as a string.
 */
package com.huawei.nce.collector.manager.lvs;

import lombok.Data;

/**
 * Settings.
 */
@Data
public class Settings {
    private String lvsIp;
    private String lvsPort;
}
