package com.huawei.nce.unicollectdataservice.service.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Body of a subscription create request; also what is sent to the agents, with the subscription's id
 * that a later removal deletes by.
 */
@Getter
@Setter
public class DataSubscriptionParam {
    private String appName;

    private DestinationInfo destination;

    private List<DataFilter> dataFilters;

    /**
     * Left out by the client on create. It is set before the agents receive the request.
     */
    private String subscriptionId;
}
