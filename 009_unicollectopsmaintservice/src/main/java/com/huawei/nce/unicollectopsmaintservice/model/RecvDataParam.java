package com.huawei.nce.unicollectopsmaintservice.model;

import java.util.List;

import lombok.Data;

/**
 * The received packets asked for: a data set, a device and its xpaths.
 */
@Data
public class RecvDataParam {
    private String dataSetId;

    private String deviceIp;

    /**
     * Jackson names this xpaths in JSON, after the getter getXPaths.
     */
    private List<String> xPaths;
}
