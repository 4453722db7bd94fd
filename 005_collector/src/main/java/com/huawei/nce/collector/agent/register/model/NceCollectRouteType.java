/*
 * Lists the route types for collected data, NONE, FLUME and PIPELINE, each with a name that
 * getName returns.
 */
package com.huawei.nce.collector.agent.register.model;

/**
 * @Brief nce采集器采集数据路由方式类型
 */
public enum NceCollectRouteType {

    /**
     * 不填写
     */
    NONE("NONE"),

    /**
     * FLUME路由模式
     */
    FLUME("FLUME"),

    /**
     * PIPELINE路由模式
     */
    PIPELINE("PIPELINE");

    private String routeType;

    public String getName() {
        return routeType;
    }

    NceCollectRouteType(String routeType) {
        this.routeType = routeType;
    }

}
