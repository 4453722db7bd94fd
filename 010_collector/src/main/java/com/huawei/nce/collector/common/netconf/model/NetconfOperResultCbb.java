package com.huawei.nce.collector.common.netconf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a NETCONF task, one per request in the order given.
 */
public class NetconfOperResultCbb {
    /**
     * Mutable list; callers fill it through getParams in request order.
     */
    private final List<Object> params = new ArrayList<>();

    public List<Object> getParams() {
        return params;
    }
}
