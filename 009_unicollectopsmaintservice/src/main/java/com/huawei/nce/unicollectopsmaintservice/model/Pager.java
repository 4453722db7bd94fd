package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * A page of a list: its number (from 1), its size and the total of all entries.
 */
@Data
public class Pager {
    /**
     * These defaults apply when the request leaves pageNo or pageSize out.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    private int total;
}
