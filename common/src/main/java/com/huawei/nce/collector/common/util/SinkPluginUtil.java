package com.huawei.nce.collector.common.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Checks the output (sink) plugin ids of collect tasks, which are written into the task
 * configuration, and maps sink ids to sink classes by the file conf/sink_plugin.properties under
 * the service root (lines "id=class").
 */
public final class SinkPluginUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SinkPluginUtil.class);

    /**
     * A fully qualified Java class name.
     */
    private static final Pattern CLASS_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static final SinkPluginUtil INSTANCE = new SinkPluginUtil();

    /**
     * Loaded once when the single instance is created, so changes to the file are not seen until
     * restart. It stays empty when the file is missing or unreadable.
     */
    private final Properties mapping = new Properties();

    private SinkPluginUtil() {
        File file = new File(EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator
            + "sink_plugin.properties");
        if (file.isFile()) {
            try (InputStream input = Files.newInputStream(file.toPath())) {
                mapping.load(input);
            } catch (IOException e) {
                // A read error is only logged. Ids shaped like class names still pass isLeagal.
                LOGGER.error("load sink plugin mapping failed: {}", e.getMessage());
            }
        }
    }

    public static SinkPluginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a sink plugin id may be used: a mapped id or a fully qualified class name.
     *
     * @param pluginId sink plugin id
     * @return true when legal
     */
    public boolean isLeagal(String pluginId) {
        // Any text shaped like a class name passes, such as "a.b.C" or "Sink", whether or not such
        // a class exists. "a..b" and "1a" are refused.
        return pluginId != null && (mapping.containsKey(pluginId) || CLASS_NAME.matcher(pluginId).matches());
    }

    /**
     * The sink class mapped to an id.
     *
     * @param prefix prefix of the key in the mapping
     * @param sinkId sink id
     * @return the class, null when the id is not mapped
     */
    public String mappingSinkClass(String prefix, String sinkId) {
        // The key is the prefix and id joined directly. Prefix "sink." and id "x" look up
        // "sink.x".
        return mapping.getProperty(prefix + sinkId);
    }
}
