package com.huawei.nce.unicollectdataservice.service.model;

import lombok.Getter;
import lombok.Setter;

/**
 * An alarm monitoring job started at the fault service.
 */
@Getter
@Setter
public class MonitoringJobContext {
    /**
     * The id given by the fault service, used to read the job's result pages.
     */
    private String jobId;
}
