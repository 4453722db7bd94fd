/*
 * Mutable holder for the data passed along while resolving resource collection: two maps of
 * requests and instance-request relations, three sets of string ids, and a collect parameter. Each
 * field has a plain getter and setter with no checks or defaults, so any field not set stays null.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.huawei.nce.collector.manager.entity.po.CollectInstance2RequestPO;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestPO;

import java.util.Map;
import java.util.Set;

/**
 * 资源数据采集请求参数类
 */
public class ResRequestsParam {
    /**
     * 资源请求集合，key为 neUuid:metricGroupId
     */
    private Map<String, CollectRequestPO> resRequestMap;

    /**
     * 请求关联集合，key为 neUuid:metricGroupId
     */
    private Map<String, CollectInstance2RequestPO> relationMap;

    /**
     * 已被资源采集实例资源采集的网元
     */
    private Set<String> neUuids4Res;

    /**
     * 通过相同的资源规格采集的资源实例列表
     */
    private Set<String> resUuids;

    /**
     * 资源数据采集的指标分组
     */
    private Set<String> metricGroupIds;

    /**
     * 采集模版参数
     */
    private CollectParamPO param;

    public Map<String, CollectRequestPO> getResRequestMap() {
        return this.resRequestMap;
    }

    public Map<String, CollectInstance2RequestPO> getRelationMap() {
        return this.relationMap;
    }

    public Set<String> getNeUuids4Res() {
        return this.neUuids4Res;
    }

    public Set<String> getResUuids() {
        return this.resUuids;
    }

    public Set<String> getMetricGroupIds() {
        return this.metricGroupIds;
    }

    public CollectParamPO getParam() {
        return this.param;
    }

    /**
     * The caller's map is stored as the same reference, so later changes made through either side
     * are seen by both.
     */
    public void setResRequestMap(Map<String, CollectRequestPO> resRequestMap) {
        this.resRequestMap = resRequestMap;
    }

    public void setRelationMap(Map<String, CollectInstance2RequestPO> relationMap) {
        this.relationMap = relationMap;
    }

    public void setNeUuids4Res(Set<String> neUuids4Res) {
        this.neUuids4Res = neUuids4Res;
    }

    public void setResUuids(Set<String> resUuids) {
        this.resUuids = resUuids;
    }

    public void setMetricGroupIds(Set<String> metricGroupIds) {
        this.metricGroupIds = metricGroupIds;
    }

    public void setParam(CollectParamPO param) {
        this.param = param;
    }
}
