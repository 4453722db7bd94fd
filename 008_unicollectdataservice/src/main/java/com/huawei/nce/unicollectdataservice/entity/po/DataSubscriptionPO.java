package com.huawei.nce.unicollectdataservice.entity.po;

import lombok.Getter;
import lombok.Setter;

/**
 * A stored data subscription: one row of table t_data_subscription. Destination and filters are
 * kept as JSON text.
 */
@Getter
@Setter
public class DataSubscriptionPO {
    private String uuid;

    private String appName;

    private String destinationInfo;

    private String dataFiltersInfo;

    /**
     * The tests see RUNNING after create, and STOPPED after removal. The row stays.
     */
    private String status;

    private long createTime;

    private long lastUpdateTime;
}
