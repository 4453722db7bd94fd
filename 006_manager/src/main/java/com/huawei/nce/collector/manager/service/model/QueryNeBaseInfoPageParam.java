/*
 * NeSelectedAllParam filters plus paging: boxed limit and offset that stay null when omitted, a
 * direction string and a retNeConnection flag.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REST model: QueryNeBaseInfoPageParam.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryNeBaseInfoPageParam extends NeSelectedAllParam {
    private String direction;
    private Integer limit;
    private Integer offset;
    private Boolean retNeConnection;
}
