/*
 * Holds a query result: a return code, a two-level string map of path nodes and a list of subnet
 * node entries.
 */
package com.huawei.nce.collector.manager.entity;

import java.util.List;
import java.util.Map;

public class IvnResQueryNodesPaths {

    private String retCode;
    /**
     * An outer key maps to an inner map of string pairs. The field is null, not an empty map,
     * until setPathNodes is called.
     */
    private Map<String, Map<String, String>> pathNodes;
    private List<SubNetNodeInfo> nodes;

    public String getRetCode() {
        return retCode;
    }

    public Map<String, Map<String, String>> getPathNodes() {
        return pathNodes;
    }

    public List<SubNetNodeInfo> getNodes() {
        return nodes;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setPathNodes(Map<String, Map<String, String>> pathNodes) {
        this.pathNodes = pathNodes;
    }

    public void setNodes(List<SubNetNodeInfo> nodes) {
        this.nodes = nodes;
    }
}
