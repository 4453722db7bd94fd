/*
 * Holds the identifying attributes of one collection target (vendor, device type and version,
 * resource type and metric group) for plugins that read them through CollectionContext. The five
 * attributes are fixed at construction. Only the init parameters are set afterwards, so
 * getInitParams returns null until setInitParams is called.
 */
package com.huawei.nce.collector.pluginscheduler.model;

import com.huawei.nce.collector.plugin.api.CollectionContext;

import java.util.List;
import java.util.Map;

public class DynamicTaskCollectionContext implements CollectionContext {
    private final String vendor;

    private final String neType;

    private final String neVersion;

    private final String resType;

    private final String metricGroup;

    /**
     * Not final and not copied: setInitParams stores the caller's map itself, so later changes to
     * that map show through getInitParams.
     */
    private Map<String, List<String>> initParams;

    public DynamicTaskCollectionContext(String vendor, String neType, String neVersion, String resType,
                                        String metricGroup) {
        this.vendor = vendor;
        this.neType = neType;
        this.neVersion = neVersion;
        this.resType = resType;
        this.metricGroup = metricGroup;
    }

    @Override
    public String getVendor() {
        return vendor;
    }

    @Override
    public String getNeType() {
        return neType;
    }

    @Override
    public String getNeVersion() {
        return neVersion;
    }

    @Override
    public String getResType() {
        return resType;
    }

    @Override
    public String getMetricGroup() {
        return metricGroup;
    }

    @Override
    public Map<String, List<String>> getInitParams() {
        return initParams;
    }

    public void setInitParams(Map<String, List<String>> initProperties) {
        this.initParams = initProperties;
    }
}
