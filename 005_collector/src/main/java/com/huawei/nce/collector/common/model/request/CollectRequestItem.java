/*
 * State of a collect request for one NE and metric group.
 */
package com.huawei.nce.collector.common.model.request;

import com.huawei.nce.collector.common.model.CollectStatusEnum;

import lombok.Data;

/**
 * Model: CollectRequestItem.
 */
@Data
public class CollectRequestItem {
    private String metricGroupId;

    private String neUuid;

    private CollectStatusEnum status;

    private String errorCode;

    private String errorMsg;

    /**
     * The round counters are primitive ints starting at 0; status uses CollectStatusEnum.
     */
    private int failedRounds;

    private String requestId;

    private int successRounds;

    private int missedRounds;
}
