/*
 * One listed subscription; the test finds it by subscriptionId and reads the dataType of its first
 * filter.
 */
package com.huawei.nce.unicollectdataservice.service.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One subscription as listed.
 */
@Getter
@Setter
public class DataSubscriptionInfo {
    private String subscriptionId;

    private String appName;

    private DestinationInfo destination;

    private List<DataFilter> dataFilters;
}
