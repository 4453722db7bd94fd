/*
 * Describes one pipeline record. Lombok's @Getter and @Setter on the class generate an accessor
 * pair for each of its nine fields.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.manager.entity.SdkTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PipelinePO {
    private long id;
    private String pipelineId;
    private String pipelineName;
    private long updateTime;
    private String content;
    private String uploadUser;
    private String field;
    private String vendor;
    private SdkTypeEnum type;
}
