/*
 * Load-balancer types for this system; FloatIpService maps the bizCollectLBType environment
 * variable onto these constants with valueOf.
 */
package com.huawei.nce.collector.manager.subscription;

/**
 * 本系统的负载均衡设置
 */
public enum CollectLBType {
    /**
     * 表示本系统负载均衡服务未安装，由通道厂家负责
     */
    NONE("NONE"),

    /**
     * 表示本系统负载均衡服务安装类型为LVS
     */
    LVS("LVS"),

    /**
     * 表示本系统负载均衡服务安装类型为DPDK
     */
    DPDK("DPDK");

    private final String lbType;

    public String getName() {
        return lbType;
    }

    CollectLBType(String lbType) {
        this.lbType = lbType;
    }
}
