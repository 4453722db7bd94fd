/*
 * Collect request record extending CollectStatusInfo with uuids, ne and subscription details,
 * filters and an int priority that defaults to 0.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CollectRequestPO extends CollectStatusInfo {
    private String uuid;

    private String neUuid;

    private String resUuid;

    private String paramUuid;

    private String subscriptionUuid;

    private String requestGroupUuid;

    private String resourceType;

    private String metricGroupId;

    private Integer collectInterval;

    private String neGroupId;

    /**
     * Redeclares createTime; its Lombok accessors override the inherited ones, so even newSubClass
     * writes to this field, not to the parent's.
     */
    private Long createTime;

    private String neIp;

    private String metricFilter;

    private String runningParams;

    private int priority;

    private String subscriptionName;

    private String neProtocol;
}
