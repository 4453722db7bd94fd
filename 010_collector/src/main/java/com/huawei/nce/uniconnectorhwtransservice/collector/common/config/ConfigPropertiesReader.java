/*
 * Reads integer settings from a classpath properties file and falls back to a fixed default when
 * the file, key or value is unusable. The two public getters differ only in key and default and
 * both delegate to getConfig. getConfig loads the resource afresh on every call, so nothing is
 * cached and no state is shared between calls.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.common.config;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * 读取配置文件的工具类
 */
public final class ConfigPropertiesReader {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConfigPropertiesReader.class);

    /**
     * 保存对象缓存池的最大使用容量的配置项
     */
    private static final String RESPONSE_CACHE_MAX_MEMORY_KEY = "deviceResponseCacheMaxMemory";

    /**
     * property文件名称
     */
    private static final String PROPERTIES_FILE_NAME = "service-configure.properties";

    /**
     * 对象缓存池的最大默认使用容量
     */
    private static final int RESPONSE_CACHE_MAX_MEMORY_DEFAULT = 100;

    /**
     * 连接空闲断开最大超时时间配置项
     */
    private static final String CONNECTION_EXPIRED_KEY = "connectionExpiredTime";

    /**
     * property文件名称
     */
    private static final String CONNECTION_EXPIRED_FILE_NAME = "service-configure.properties";

    /**
     * 连接空闲断开默认最大超时时间
     */
    private static final int CONNECTION_EXPIRED_DEFAULT = 60;

    private ConfigPropertiesReader() {

    }

    /**
     * 获取 connector 对象缓存池的最大值
     *
     * @return connector 对象缓存池的最大值
     */
    public static int getConnectorResponseCacheConfig() {
        // Yields 100 unless the file holds a digits-only value for deviceResponseCacheMaxMemory.
        return getConfig(PROPERTIES_FILE_NAME, RESPONSE_CACHE_MAX_MEMORY_KEY, RESPONSE_CACHE_MAX_MEMORY_DEFAULT);
    }

    /**
     * 获取连接空闲断开的最大超时时间
     *
     * @return 连接空闲时的最大超时时间
     */
    public static int getConnectionExpiredTime() {
        return getConfig(CONNECTION_EXPIRED_FILE_NAME, CONNECTION_EXPIRED_KEY, CONNECTION_EXPIRED_DEFAULT);
    }

    /**
     * Returns the parsed value or the default. StringUtils.isNumeric accepts only digit
     * characters, so "30" gives 30, while "-5", "1.5", "" or a missing key give the default and
     * log an error.
     */
    private static int getConfig(String fileName, String key, int defaultValue) {
        InputStream inputStream = null;
        Properties props = new Properties();
        try {
            inputStream = ConfigPropertiesReader.class.getClassLoader().getResourceAsStream(fileName);
            // If the resource is absent, props stays empty and getProperty returns null.
            // isNumeric(null) is false, so the default is returned rather than an exception.
            if (inputStream != null) {
                props.load(inputStream);
            }
            String configValue = props.getProperty(key);
            if (!StringUtils.isNumeric(configValue)) {
                LOGGER.error("The {} configured in properties inputStream wrong, using default {}", key,
                        defaultValue);
                return defaultValue;
            }
            return Integer.parseInt(configValue);
        } catch (IOException e) {
            LOGGER.error("read config properties file failed", e);
            return defaultValue;
        } finally {
            // Closing in finally releases the stream on every return path. A failed close is only
            // logged and does not change the value already chosen.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LOGGER.error("close stream failed");
            }
        }
    }
}
