package com.huawei.nce.unicollectdataservice.service.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Which data a subscription asks for: a data type and the indicators of it.
 */
@Getter
@Setter
public class DataFilter {
    /**
     * The tests use PM as data type and cpu as indicator.
     */
    private String dataType;

    private List<String> indicators;
}
