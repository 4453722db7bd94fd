/*
 * Mutable result holder for one command model, with a validity flag, an error message and a list
 * of command-to-reply maps. The model appends to this list directly through the list
 * getMetricMapList returns.
 */
package com.huawei.nce.collect.pipeline.input.getversion;

import com.huawei.nce.collector.plugin.model.AbstractParseResultCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 缓存该插件生成的中间结果
 *
 */
public class VersionGetterParsedResultCache extends AbstractParseResultCache {
    /**
     * False until parse stores a non-empty reply.
     */
    private boolean resultValid;
    private String errorMsg;
    private final List<Map<String, String>> metricMapList = new ArrayList<>();

    public VersionGetterParsedResultCache() {
    }

    public boolean isResultValid() {
        return resultValid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns the field itself, so callers add entries straight into the cache.
     */
    public List<Map<String, String>> getMetricMapList() {
        return metricMapList;
    }

    public void setResultValid(boolean resultValid) {
        this.resultValid = resultValid;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
