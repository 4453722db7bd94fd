package com.huawei.nce.collector.manager.util;

/**
 * Contains constants used for task configuration.
 *
 */
public final class TaskConfigConstants {
    /**
     * Private constructor of constants class.
     */
    private TaskConfigConstants() {
        // Empty Constructor.
    }

    /**
     * Interceptor kpi file name
     */
    public static final String INTERCEPT_KPI = "interceptor_kpi.xml";

    /**
     * Subtype id file, use to analyze events
     */
    public static final String SUBTYPE_FILE_NAME = "wlanSubtype.properties";

    /**
     * Item id file, use to analyze kpis
     */
    public static final String ITEM_FILE_NAME = "wlanItem.properties";

    /**
     * Interceptor syslog file name
     */
    public static final String INTERCEPT_SYSLOG = "interceptor_syslog.xml";

    /**
     * class name of fabric kpi collector server
     */
    public static final String FABRIC_KPI = "com.huawei.nce.collect.input.kpicollectorserver.server."
            + "CollectorHttp2Server";
}
