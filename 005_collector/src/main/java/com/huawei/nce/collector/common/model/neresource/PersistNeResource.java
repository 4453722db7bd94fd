/*
 * Persisted resources of one NE, keyed by id and IP.
 */
package com.huawei.nce.collector.common.model.neresource;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Resources of one NE, as persisted.
 */
@Data
public class PersistNeResource {
    private String id;

    private String ip;

    /**
     * Starts as an empty mutable list, so readers never get null.
     */
    private List<ResouceUuidMapper> neResourceValues = new ArrayList<>();
}
