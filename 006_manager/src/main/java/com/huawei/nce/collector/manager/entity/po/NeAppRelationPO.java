/*
 * Pair of appName and neUuid; the single constructor requires both, so the class has no no-arg
 * constructor.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class NeAppRelationPO {
    private String appName;
    private String neUuid;

    public NeAppRelationPO(String appName, String neUuid) {
        this.appName = appName;
        this.neUuid = neUuid;
    }
}
