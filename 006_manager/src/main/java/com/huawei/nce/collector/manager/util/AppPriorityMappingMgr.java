/*
 * Loads app-name-to-priority pairs from conf/priority/priority.properties under the application
 * root once, during class initialization, and answers priority lookups by app name ignoring case.
 * Unknown names get priority 1, as does every name when the file fails to load.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.baize.resource.properties.PropertiesUtils;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.validation.constraints.NotNull;

public final class AppPriorityMappingMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AppPriorityMappingMgr.class);
    private static final String APP_PRIORITY_FILE_PATH = EnvsUtil.getInstance().getAppRoot() + File.separator + "conf"
            + File.separator + "priority" + File.separator + "priority.properties";

    private AppPriorityMappingMgr() {
        Properties properties;
        try {
            properties = PropertiesUtils.load(Paths.get(APP_PRIORITY_FILE_PATH));
        } catch (IOException e) {
            LOGGER.error("load priority properties error", e);
            return;
        }
        for (String appName : properties.stringPropertyNames()) {
            // Keys are lowercased both on store and on lookup, so "AppA" and "appa" hit the same
            // entry. A value that is not an integer throws NumberFormatException out of the
            // constructor and fails class initialization.
            APP2PRIORITY_MAPPING.put(appName.toLowerCase(Locale.ENGLISH),
                    Integer.parseInt(properties.getProperty(appName)));
        }
        LOGGER.info("load priority properties:{} success", properties);
    }

    /**
     * Must stay declared before INSTANCE: static fields initialize in textual order, and the
     * constructor writes into this map, which would still be null otherwise.
     */
    private static final Map<String, Integer> APP2PRIORITY_MAPPING = new HashMap<>();
    private static final AppPriorityMappingMgr INSTANCE = new AppPriorityMappingMgr();

    public static AppPriorityMappingMgr getInstance() {
        return INSTANCE;
    }

    public int getPriority(@NotNull String appName) {
        return APP2PRIORITY_MAPPING.getOrDefault(appName.toLowerCase(Locale.ENGLISH), 1);
    }
}
