package com.huawei.nce.collector.common.model.neresource;

import java.util.Map;

import lombok.Data;

/**
 * Key of a resource UUID: NE, resource key properties, metric group and collect interval.
 */
@Data
public class ResRedisKey {
    private String neUuid;

    private Map<String, String> resKeyMap;

    private String metricGroup;

    /**
     * Text, so two keys match only when the text is exactly the same: "60" and "060" give
     * different key strings.
     */
    private String collectInterval;
}
