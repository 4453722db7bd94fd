package com.huawei.nce.collector.common.model.neresource;

import java.util.Map;

import lombok.Data;

/**
 * Resource of an NE with its UUID.
 */
@Data
public class ResouceUuidMapper {
    private String resUUID;

    private String resName;

    /**
     * Has no default, so it stays null unless set.
     */
    private Map<String, String> resKeyMap;
}
