package com.huawei.nce.collector.plugin.api;

import java.util.Set;

/**
 * What a command plug-in can collect: resource types, and per type the device models, NE types and
 * versions it supports, and the protocol it collects over.
 */
public interface CollectionAbilitySupport {
    /**
     * Protocols a command plug-in can collect over; the names are those of the collector's
     * EnumProtocol.
     */
    enum Protocol {
        /**
         * SSH is the only constant, so getSupportedCollectProtocol can give only SSH or null.
         */
        SSH
    }

    Set<String> getSupportedResourceTypes();

    /**
     * Each level narrows the one before: models within a type, NE types within a model, versions
     * within those.
     */
    Set<String> getSupportedModelNames(String resourceType);

    Set<String> getSupportedNeTypes(String resourceType, String modelName);

    Set<String> getSupportedVersions(String resourceType, String modelName, String neType);

    Protocol getSupportedCollectProtocol();
}
