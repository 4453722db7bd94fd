/*
 * Holds string and number constants for the collector agent: property key names, separator
 * characters, default channel settings, and fully qualified class names for sources, sinks,
 * interceptors and plugin receivers. It also holds three filesystem paths. These are computed once
 * during class initialization from the service application root and the log.dir system property,
 * so they keep the values those had when the class was first used.
 */
package com.huawei.nce.collector.agent.constants;

import com.huawei.nce.collector.common.util.EnvsUtil;

import java.io.File;
import java.text.Normalizer;

public final class CollectorAgentConstants {
    /**
     * Joins the service application root with taskcommon and template. NFKC normalization then
     * folds compatibility characters in the joined path; for example, a fullwidth letter becomes
     * its ASCII form.
     */
    public static final String TASK_TEMPLATE_DIR = Normalizer
            .normalize(EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "taskcommon" + File.separator +
                    "template", Normalizer.Form.NFKC);

    /**
     * If log.dir is unset, getProperty returns null and string concatenation turns it into the
     * text null, giving null/log where the separator is a slash. The property therefore has to be
     * set before this class is first loaded.
     */
    public static final String TASK_LOG_ROOT_DIR = System.getProperty("log.dir") + File.separator + "log";

    /**
     * Unlike TASK_TEMPLATE_DIR, this path is not normalized.
     */
    public static final String TASK_ROOT_DIR = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "tasks";

    /**
     * A String.format pattern with one %s slot: formatting it with t1 gives flume-t1.properties.
     */
    public static final String TASK_FILE_NAME_FORMAT = "flume-%s.properties";

    /**
     * Has no leading dot, so a dot must be added between a base name and this suffix.
     */
    public static final String TEMPLATE_FILE_SUFFIX = "json";

    public static final String FILE_CHARSET = "UTF-8";

    public static final int AGENT_REGISTER_TIMEOUT = 10000;

    public static final String BLANK = " ";

    public static final String COMMA = ",";

    public static final String POINT = ".";

    public static final String EQUAL = "=";

    public static final String COLON = ":";

    public static final String PROPERTIES_KEY_TASK_ID = "taskid";

    public static final String PROPERTIES_KEY_TYPE = "type";

    public static final String PROPERTIES_KEY_PLUGIN = "plugin";

    public static final String PROPERTIES_KEY_SOURCES = "sources";

    public static final String PROPERTIES_KEY_INTERCEPTORS = "interceptors";

    public static final String PROPERTIES_KEY_CHANNELS = "channels";

    public static final String PROPERTIES_KEY_CHANNEL = "channel";

    public static final String PROPERTIES_KEY_SINKS = "sinks";

    public static final String PROPERTIES_KEY_SELECTOR = "selector";

    public static final String PROPERTIES_KEY_MAPPING = "mapping";

    public static final String PROPERTIES_KEY_HEADER = "header";

    public static final String SELECTOR_TYPE = "multiplexing";

    public static final String PROPERTIES_KEY_CAPACITY = "capacity";

    public static final String PROPERTIES_KEY_TRANSACTION_CAPACITY = "transactionCapacity";

    public static final String PROPERTIES_KEY_DATA_RECEIVER = "dataReceiver";

    public static final String PROPERTIES_KEY_DATA_PARSER = "dataParser";

    public static final String PROPERTIES_KEY_WHITELIST = "whitelist";

    public static final String DEFAULT_CHANNEL_TYPE = "memory";

    public static final String CUSTOM_MEMORY_CHANNEL =
        "com.huawei.nce.collector.flume.channel.CustomMemoryChannel";

    public static final String DEFAULT_CHANNEL_CAPACITY = "1000000";

    public static final String DEFAULT_CHANNEL_TRANSACTION_CAPACITY = "10000";

    public static final String DEFAULT_CHANNEL_PREFIX = "c";

    /**
     * The $ joins the outer class and its nested Builder in Java's binary class naming, which is
     * the form Class.forName accepts.
     */
    public static final String DEFAULT_INTERCEPTOR_TYPE =
        "com.huawei.nce.collector.interrcept.CollectInterceptor$Builder";

    public static final String DEFAULT_SINK_TYPE = "com.huawei.nce.collector.sink.CollectSink";

    //c00 version source type
    public static final String DEFAULT_C00VERSION_SOURCE_TYPE =
            "com.huawei.nce.collector.source.AthenaEventDrivenSource";

    //c10 version source type
    public static final String DEFAULT_C10VERSION_SOURCE_TYPE =
            "com.huawei.nce.collector.source.EventDrivenSourceManager";

    public static final String DEFAULT_C10VERSION_SOURCE_TYPE_ADAPTOR =
            "com.huawei.nce.collector.source.EventDrivenSourceManagerAdaptor";

    public static final int AGENT_HEARTBEAT_SEND_MAX_TIME = 9;

    public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

    public static final String DYNAMIC_PLUGIN_INIT_PARAM_KEY = "INIT_PARAMS";

    public static final String DYNAMIC_PLUGIN_RECEIVER =
            "com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver";

    public static final String DATASET_NAME_KEY = "datasetName";

    public static final String METRIC_GROUP_KEY = "metricGroupId";

    public static final String RES_ID_KEY = "res_id";

    /**
     * These three keys are snake_case forms of the cloudUrl, cloudNorthwardUser and
     * cloudNorthwardPwd fields of AgentRemoteConfig.
     */
    public static final String CLOUD_URL = "cloud_url";
    public static final String CLOUD_NORTHWARD_USER = "cloud_northward_user";
    public static final String CLOUD_NORTHWARD_PW = "cloud_northward_pwd";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private CollectorAgentConstants(){}
}
