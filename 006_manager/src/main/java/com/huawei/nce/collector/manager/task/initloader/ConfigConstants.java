/*
 * Holds the property keys read from each built-in config.properties, the name of that file, and
 * the placeholder upload user recorded for built-in pipelines and plugins.
 */
package com.huawei.nce.collector.manager.task.initloader;

/**
 * 默认配置文件中常量
 */
public final class ConfigConstants {
    public static final String NAME = "name";

    public static final String ID = "id";

    public static final String SDK_TYPE = "sdkType";

    public static final String VENDOR = "vendor";

    public static final String FIELD = "field";

    public static final String NO_UPLOAD_USER = "--";

    public static final String FILE_NAME = "fileName";

    public static final String CONFIG_FILE_NAME = "config.properties";

    private ConfigConstants() {
    }
}
