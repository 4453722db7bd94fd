/*
 * Carries the element info, subscription config, service type and subscription uuids passed to the
 * subscription plugin layer, with plain setters and getters and no validation.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;

import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 请求subscription插件层的参数
 */
public class SubscriptionParam {
    private NeInfo neInfo;

    private SubscriptionConfig config;

    private CollectServiceTypeEnum serviceType;

    private Set<String> subscriptionUuids;

    @Override
    public String toString() {
        // The text shows only the element IP and the config's sensor paths, with no service type
        // or uuids. The IP part is the Optional's own text, such as Optional.empty when neInfo or
        // its base info is null.
        return "SubscriptionParam" + "{" + "neIp=" + Optional.ofNullable(neInfo).map(NeInfo::getBaseInfo)
                .map(NeBaseInfo::getIp) +
                ", config=" + StringUtils.join(
                Optional.ofNullable(config).map(SubscriptionConfig::getSensorPaths), ",") +
                '}';
    }

    public void setNeInfo(NeInfo neInfo) {
        this.neInfo = neInfo;
    }

    public void setConfig(SubscriptionConfig config) {
        this.config = config;
    }

    public void setServiceType(CollectServiceTypeEnum serviceType) {
        this.serviceType = serviceType;
    }

    public void setSubscriptionUuids(Set<String> subscriptionUuids) {
        this.subscriptionUuids = subscriptionUuids;
    }

    /**
     * getNeInfo
     *
     * @return NeInfo
     */
    public NeInfo getNeInfo() {
        return neInfo;
    }

    /**
     * getConfig
     *
     * @return SubscriptionConfig
     */
    public SubscriptionConfig getConfig() {
        return config;
    }

    /**
     * getServiceType
     *
     * @return CollectServiceTypeEnum
     */
    public CollectServiceTypeEnum getServiceType() {
        return serviceType;
    }

    /**
     * getSubscriptionUuids
     *
     * @return Set<String>
     */
    public Set<String> getSubscriptionUuids() {
        return subscriptionUuids;
    }
}
