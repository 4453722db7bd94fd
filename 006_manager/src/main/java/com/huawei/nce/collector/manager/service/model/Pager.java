/*
 * Current page, page size and total, all ints that read 0 when unset.
 */
package com.huawei.nce.collector.manager.service.model;

import lombok.Data;

/**
 * REST model: Pager.
 */
@Data
public class Pager {
    private int current;
    private int size;
    private int total;
}
