package com.huawei.nce.collector.plugin.model;

import java.util.List;
import java.util.Map;

/**
 * Results a command model gathers over its command dialogue.
 */
public abstract class AbstractParseResultCache {
    /**
     * Whether the gathered result may be handed on.
     *
     * @return true when valid
     */
    public abstract boolean isResultValid();

    /**
     * Explains an invalid result; read it when isResultValid gives false.
     */
    public abstract String getErrorMsg();

    /**
     * The gathered metrics, one map per record.
     *
     * @return the records
     */
    public abstract List<Map<String, String>> getMetricMapList();
}
