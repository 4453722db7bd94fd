/*
 * Carries a named, typed record with a uuid, a description, an update time and raw byte content.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * OcdEntity.
 */
@Data
public class OcdEntity {
    private byte[] content;
    private String description;
    private String name;
    private String type;
    private long updateTime;
    private String uuid;
}
