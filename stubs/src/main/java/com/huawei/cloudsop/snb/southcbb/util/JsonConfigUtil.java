/*
 * Stand-in for the maker's config-file helper: canonical paths of config files and reading a JSON
 * config file into a bean (Jackson).
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonConfigUtil {
    private static final Logger LOG = LoggerFactory.getLogger(JsonConfigUtil.class);

    private static final ObjectMapper MAPPER =
        new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonConfigUtil() {
    }

    /**
     * The canonical form of a path, or null for null.
     */
    public static String getCanonicalPath(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return new File(path).getAbsolutePath();
        }
    }

    public static String getConfigPath(String path) {
        return getCanonicalPath(path);
    }

    /**
     * The bean the file holds, or null when the file is missing or not JSON of that type.
     */
    public static Object readJsonConfig(String file, Class<?> type) {
        File config = new File(file);
        if (!config.isFile()) {
            return null;
        }
        try {
            return MAPPER.readValue(config, type);
        } catch (IOException e) {
            LOG.error("read {} failed: {}", config.getName(), e.getMessage());
            return null;
        }
    }
}
