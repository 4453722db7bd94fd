/*
 * NeSelectedAllParam filters plus devAccessId and type strings; equality also compares every
 * inherited filter.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: QueryNeBaseFieldParam.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryNeBaseFieldParam extends NeSelectedAllParam {
    private String devAccessId;
    private String type;
}
