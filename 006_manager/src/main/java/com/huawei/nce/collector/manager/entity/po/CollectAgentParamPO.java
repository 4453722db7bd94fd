/*
 * Holds one key and value parameter tied to an agent id, plus a numeric record id; plain getters
 * and setters with no checks.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * agent配置参数类
 *
 */
public class CollectAgentParamPO {
    /**
     * Primitive long, so 0 until set and never null.
     */
    private long id;

    private String agentId;

    private String paramKey;

    private String paramValue;

    public long getId() {
        return id;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
