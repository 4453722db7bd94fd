/*
 * Loads subscription.properties from the conf directory under the application root once, and
 * answers two settings used for sensor group splitting: which NE type prefix needs grouping and
 * how many subscriptions one group may hold. getXpathNumLimitInSensorGroupByNeType combines them,
 * giving a positive limit for matching types and Integer.MAX_VALUE for all others.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 读取subscription.properties配置文件的类
 *
 */
public final class SubscriptionCustomConfig {
    private static final String DEVICE_TYPE_NEED_GROUP_KEY = "device_type_need_group";
    private static final String DEVICE_TYPE_NEED_GROUP_DEFAULT = "MA";
    private static final String XPATH_NUM_LIMIT_IN_SENSOR_GROUP_KEY = "xpath_num_limit_in_sensor_group";
    private static final int XPATH_NUM_LIMIT_IN_SENSOR_GROUP_DEFAULT = 5;
    private static final String SUBSCRIPTION_PROPERTIES = "subscription.properties";
    private static final String AGENT_CONF_DIR = EnvsUtil.getInstance().getAppRoot() + File.separator + "conf";
    private static final String SUBSCRIPTION_FILE_PATH = AGENT_CONF_DIR + File.separator + SUBSCRIPTION_PROPERTIES;
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionCustomConfig.class);
    /**
     * Loaded once per instance; a missing or unreadable file leaves an empty Properties, so every
     * getter falls back to its default.
     */
    private final Properties configProperties = loadConfigFile(SUBSCRIPTION_FILE_PATH);

    private SubscriptionCustomConfig() {
    }

    /**
     * 获取实例
     *
     * @return SubscriptionCustomConfig实例
     */
    public static SubscriptionCustomConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取需要分组配置订阅器的设备类型
     *
     * @return 需要分组配置订阅器的设备类型
     */
    public String getDeviceTypeNeedGroup() {
        return getDeviceTypeNeedGroup(DEVICE_TYPE_NEED_GROUP_DEFAULT);
    }
    /**
     * 获取需要分组配置订阅器的设备类型
     *
     * @param defaultValue 不存在配置项是的默认值
     * @return 需要分组配置订阅器的设备类型
     */
    public String getDeviceTypeNeedGroup(String defaultValue) {
        // Read from the properties loaded at construction, so edits made to the file after that
        // are not seen.
        return configProperties.getProperty(DEVICE_TYPE_NEED_GROUP_KEY, defaultValue);
    }

    /**
     * 获取订阅一个sensorGroup下最多的xpath路径数量
     * @return sensorGroup最多xpath路径数量
     */
    public int getXpathNumLimitInSensorGroup() {
        int result = XPATH_NUM_LIMIT_IN_SENSOR_GROUP_DEFAULT;
        String xpathNumLimitStr = configProperties.getProperty(XPATH_NUM_LIMIT_IN_SENSOR_GROUP_KEY, String.valueOf(XPATH_NUM_LIMIT_IN_SENSOR_GROUP_DEFAULT));
        // Only an all-digit positive value is used: "10" gives 10, while "0", "-3" or "abc" give
        // the default 5, since isNumeric rejects signs and empty strings.
        if (StringUtils.isNumeric(xpathNumLimitStr)) {
            int xpathNumLimit = Integer.parseInt(xpathNumLimitStr);
            if (xpathNumLimit > 0) {
                result = xpathNumLimit;
            }
        }
        return result;
    }

    /**
     * 获取订阅一个sensorGroup下最多的xpath路径数量
     *
     * @param neType 设备类型
     * @return sensorGroup最多xpath路径数量
     */
    public int getXpathNumLimitInSensorGroupByNeType(String neType) {
        // A prefix test, which a null neType fails; non-matching types get Integer.MAX_VALUE,
        // meaning they are never split into groups.
        if (!StringUtils.startsWith(neType, getDeviceTypeNeedGroup())) {
            return Integer.MAX_VALUE;
        }
        return getXpathNumLimitInSensorGroup();
    }

    private Properties loadConfigFile(String filePath) {
        Properties properties = new Properties();
        try (InputStream inputStream = FileUtils.openInputStream(FileUtils.getFile(filePath))) {
            properties.load(inputStream);
        } catch (IOException e) {
            LOGGER.error("load {} failed", SUBSCRIPTION_PROPERTIES, e);
        }
        return properties;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, after the outer class's
     * static fields such as the file path and LOGGER are set, and JVM class initialization creates
     * it only once.
     */
    private static class SingletonHolder {
        private static final SubscriptionCustomConfig INSTANCE = new SubscriptionCustomConfig();
    }
}
