/*
 * Links a collect instance uuid to a collect request uuid as one row of the mapping between the
 * two.
 */
package com.huawei.nce.collector.manager.entity.po;

/**
 * CollectInstance与CollectRequest中间表
 *
 */
public class CollectInstance2RequestPO {

    private String collectInstanceUuid;

    /**
     * 一级查询请求id，二级查询请求为空
     */
    private String collectRequestUuid;

    public String getCollectInstanceUuid() {
        return collectInstanceUuid;
    }

    public String getCollectRequestUuid() {
        return collectRequestUuid;
    }

    public void setCollectInstanceUuid(String collectInstanceUuid) {
        this.collectInstanceUuid = collectInstanceUuid;
    }

    public void setCollectRequestUuid(String collectRequestUuid) {
        this.collectRequestUuid = collectRequestUuid;
    }

    /**
     * 新建实例
     *
     * @param collectInstanceUuid  二级uuid
     * @param collectRequestUuid 一级uuid
     */
    public CollectInstance2RequestPO(String collectInstanceUuid, String collectRequestUuid) {
        // Argument order is instance uuid first, request uuid second; swapping them links the
        // wrong ids without any error.
        this.collectInstanceUuid = collectInstanceUuid;
        this.collectRequestUuid = collectRequestUuid;
    }

    /**
     * Leaves both fields null for filling through the setters.
     */
    public CollectInstance2RequestPO() {
    }
}
