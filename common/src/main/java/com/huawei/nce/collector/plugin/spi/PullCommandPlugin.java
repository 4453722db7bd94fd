package com.huawei.nce.collector.plugin.spi;

import com.huawei.nce.collector.plugin.api.CommandPlugin;

/**
 * Service interface of command plug-ins that pull data from devices; a plug-in jar names its
 * implementation in META-INF/services for java.util.ServiceLoader.
 */
public interface PullCommandPlugin extends CommandPlugin {
}
