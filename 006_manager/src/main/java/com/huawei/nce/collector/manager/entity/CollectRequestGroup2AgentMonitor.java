/*
 * Extends the request-group-to-agent record with an NE group id and a service port, so a single
 * object carries both sides of the join.
 */
package com.huawei.nce.collector.manager.entity;

import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;

/**
 * 采集请求组和NE信息的融合对象
 *
 */
public class CollectRequestGroup2AgentMonitor extends CollectRequestGroup2AgentPO {

    private String neGroupId;

    /**
     * Integer rather than int, so a missing port reads as null instead of zero.
     */
    private Integer servicePort;

    public CollectRequestGroup2AgentMonitor() {
    }

    public String getNeGroupId() {
        return neGroupId;
    }

    public Integer getServicePort() {
        return servicePort;
    }

    public void setNeGroupId(String neGroupId) {
        this.neGroupId = neGroupId;
    }

    public void setServicePort(Integer servicePort) {
        this.servicePort = servicePort;
    }
}
