package com.huawei.nce.collector.plugin.api;

import java.util.List;
import java.util.Map;

/**
 * The collection a command plug-in is about to run: which element and what to collect.
 */
public interface CollectionContext {
    String getVendor();

    String getNeType();

    String getNeVersion();

    /**
     * Resource type and metric group name what is collected; vendor, NE type and version describe
     * the element.
     */
    String getResType();

    String getMetricGroup();

    /**
     * Initial parameters of the task, e.g. "neId".
     *
     * @return values by parameter name
     */
    Map<String, List<String>> getInitParams();
}
