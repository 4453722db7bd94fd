/*
 * Lists the load balancing modes for the collector's business traffic, each with a name that
 * getName returns.
 */
package com.huawei.nce.collector.agent.register.model;

/**
 * @Brief 采集器业务（采控系统间）负载均衡模式
 */
public enum CollectLBType {

    /**
     * 不填写
     */
    NONE("NONE"),

    /**
     * LVS负载均衡模式
     */
    LVS("LVS"),

    /**
     * DPDK负载均衡模式
     */
    DPDK("DPDK");

    private String lbType;

    public String getName() {
        return lbType;
    }

    CollectLBType(String lbType){
        this.lbType = lbType;
    }

}
