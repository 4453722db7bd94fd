package com.huawei.nce.unicollectdataservice.service.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of an alarm monitoring job's result: the total count and the alarms of the page.
 */
@Getter
@Setter
public class PageQueryResult {
    /**
     * The count of all alarms of the job, not only those of this page.
     */
    private Integer total;

    private List<Map<String, Object>> data;
}
