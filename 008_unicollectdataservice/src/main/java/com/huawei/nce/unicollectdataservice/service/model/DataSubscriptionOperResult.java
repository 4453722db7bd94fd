package com.huawei.nce.unicollectdataservice.service.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Outcome of a subscription create or remove.
 */
@Getter
@Setter
public class DataSubscriptionOperResult {
    /**
     * false when the operation failed; errorMsg then gives the reason.
     */
    private boolean status;

    private String subscriptionId;

    private String errorMsg;
}
