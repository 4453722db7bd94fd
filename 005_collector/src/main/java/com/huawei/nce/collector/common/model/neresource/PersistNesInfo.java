package com.huawei.nce.collector.common.model.neresource;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Resources of the NEs of a task, as persisted.
 */
@Data
public class PersistNesInfo {
    /**
     * Starts as an empty list, so a new record writes [] rather than null.
     */
    private List<PersistNeResource> neInfos = new ArrayList<>();
}
