/*
 * Flattened element view with uuid, name, ip, type, vendor, version and group id, all strings, so
 * vendor is not limited to NeBase.VendorEnum.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: NeBaseInfoVo.
 */
@Data
public class NeBaseInfoVo {
    private String uuid;
    private String name;
    private String ip;
    private String type;
    private String vendor;
    private String version;
    private String groupId;
}
