/*
 * Holds only an id string, with accessors and equality generated by Lombok.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import lombok.Data;

/**
 * PipelineVersionPo.
 */
@Data
public class PipelineVersionPo {
    private String id;
}
