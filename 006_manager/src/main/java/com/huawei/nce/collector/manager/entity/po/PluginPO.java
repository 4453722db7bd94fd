/*
 * Carries a plugin's raw bytes together with its id, name, vendor, type, SDK type, upload user and
 * update time; Lombok @Data generates the accessors and equality methods.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;

import lombok.Data;

/**
 * PluginPO.
 */
@Data
public class PluginPO {
    /**
     * Lombok's generated equals and hashCode compare this array by its contents.
     */
    private byte[] content;
    private String pluginId;
    private String pluginName;
    private SdkTypeEnum sdkType;
    private PluginTypeEnum type;
    private long updateTime;
    private String uploadUser;
    private String vendor;
}
