/*
 * Builds the service's file locations and deployment settings once, when the class is first
 * loaded: directory paths under the application root from DefaultEnvUtil, and values read from
 * environment variables through SystemUtil. The getters pass the fixed paths through
 * JsonConfigUtil.getConfigPath before handing them out, and LvsConstants builds its sysconf path
 * from getLvsConfigPath rather than from the raw field. Every member is static, and the single
 * instance from getInstance carries no state of its own.
 */
package com.huawei.cloudsop.singlelvsservice.common.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.cloudsop.snb.southcbb.util.JsonConfigUtil;

import java.io.File;

/**
 * AppConfigUtil
 *
 */
public final class AppConfigUtil {
    public static final String CONFIG_PATH = DefaultEnvUtil.getAppRoot()
            + File.separator + "etc";

    /**
     * Must stay below CONFIG_PATH: static fields initialize in text order and CONFIG_PATH is
     * computed at load time, so reading it earlier would give null and a path starting with
     * "null". With an application root of /opt/app on Unix this yields
     * /opt/app/etc/SnmpConfig.properties.
     */
    public static final String SNMP_CONFIG_PATH = AppConfigUtil.CONFIG_PATH
            + File.separator + "SnmpConfig.properties";

    public static final String RESOURCE_CONFIG_PATH = DefaultEnvUtil.getAppRoot()
            + File.separator + "pub" + File.separator + "i18n";

    public static final String SCRIPT_CONFIG_PATH = DefaultEnvUtil.getAppRoot()
            + File.separator + "init";

    /**
     * 应用高级配置文件
     */
    public static final String APP_CONF_FILE = JsonConfigUtil.getConfigPath(SystemUtil.getenv("APP_CONF_FILE"));

    /**
     * 应用资源组版本
     */
    public static final String APP_VERSION = SystemUtil.getenv("APP_VERSION");

    /**
     * 数据中心名称
     */
    public static final String TENANT_NAME = SystemUtil.getenv("TENANT_NAME");

    /**
     * 本地数据中心名称
     */
    public static final String STAGE_NAME = SystemUtil.getenv("STAGE_NAME");

    /**
     * 创建该应用资源组的编排流程实例ID
     */
    public static final String PROCESS_INSTANCE_ID = SystemUtil.getenv("PROCESS_INSTANCE_ID");

    private static final AppConfigUtil LVS_INIT = new AppConfigUtil();

    private AppConfigUtil() {
    }

    /**
     * getInstance
     *
     * @return AppConfigUtil
     */
    public static AppConfigUtil getInstance() {
        return LVS_INIT;
    }

    /**
     * getLvsConfigPath
     *
     * @return config path
     */
    public static String getLvsConfigPath() {
        return JsonConfigUtil.getConfigPath(CONFIG_PATH);
    }

    /**
     * getSNMPConfigPath
     *
     * @return SNMP config file path
     */
    public static String getSNMPConfigPath() {
        return JsonConfigUtil.getConfigPath(SNMP_CONFIG_PATH);
    }

    /**
     * getLvsResourceConfigPath
     *
     * @return i18n resource path
     */
    public static String getLvsResourceConfigPath() {
        return JsonConfigUtil.getConfigPath(RESOURCE_CONFIG_PATH);
    }

    /**
     * getScriptConfigPath
     *
     * @return config path
     */
    public static String getScriptConfigPath() {
        return JsonConfigUtil.getConfigPath(SCRIPT_CONFIG_PATH);
    }
}
