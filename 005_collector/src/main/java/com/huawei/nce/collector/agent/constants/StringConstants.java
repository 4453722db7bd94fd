/*
 * Holds the values the agent uses when describing a collection task. These include the parameter
 * names received from the northbound side, plugin instance names, and fully qualified receiver,
 * parser, filter and sink class names. Property keys for stream and HDFS output, heap sizes, a GC
 * thread count and file suffixes are kept here as well. Several values duplicate ones in
 * CollectorAgentConstants: TASK_ID equals PROPERTIES_KEY_TASK_ID, FILTER_TYPE equals
 * DEFAULT_INTERCEPTOR_TYPE, and INPUTPLUGIN_TYPE equals DEFAULT_C10VERSION_SOURCE_TYPE. Changing
 * one copy leaves the other as it was.
 */
package com.huawei.nce.collector.agent.constants;

/**
 * Each member is a static final compile-time constant, so javac inlines these values into the
 * classes that read them; after changing one, recompile every class that uses it.
 */
public final class StringConstants {
    /**
     * 任务类型，推-push
     */
    public static final String NETCONFIGTYPE = "push";

    /**
     * 任务的时间单位，秒
     */
    public static final String TIMEUNIT = "SECONDS";

    /**
     * 采集框架，flume
     */
    public static final String COLLECTFRAME = "flume";

    /**
     * flume agent启动后，默认配置agent配置文件的name
     */
    public static final String FLUMECONFNAME = "dynamicStartPlugin";

    /**
     * 采集入口插件instance id
     */
    public static final String INPUTPLUGIN_NAME = "s1";

    /**
     * 采集入口插件版本
     */
    public static final String INPUTPLUGIN_VERSION = "v2";

    /**
     * 采集入口插件类型，数采平台，事件驱动
     */
    public static final String INPUTPLUGIN_TYPE = "com.huawei.nce.collector.source.EventDrivenSourceManager";
    /**
     * 采集入口插件的udp数据拆包上报类
     */
    public static final String INPUTPLUGIN_DATARESIVER_UDP =
            "com.huawei.nce.collector.input.receiver.UDPReceiver";

    /**
     * grpc拨测，上报类
     */
    public static final String INPUTPLUGIN_DATARESIVER_GRPC =
            "com.huawei.nce.collector.input.receiver.GrpcRecevier";
    /**
     * Telemetry解析类，用于grpc拨测
     */
    public static final String TELEMETRY_PASER_ID =
            "com.huawei.nce.collector.input.parser.TelemetryParser";
    /**
     * 任务中的metric名称与指标分组id的映射关系的参数名称
     */
    public static final String METRIC_MAPPINGID = "metricMap";


    /**
     * 北向传入的IPV4参数名
     */
    public static final String IPV4_PARAMS = "ip";

    /**
     * 北向传入的IPV6参数名
     */
    public static final String IPV6_PARAMS = "ipv6Ip";

    /**
     * 北向传入的PORT参数名
     */
    public static final String PORT_PARAMS = "port";
    /**
     * 协议
     */
    public static final String RESIVER_PROTOCOL = "protocol";

    /**
     * UDP 协议类型
     */
    public static final String RESIVER_PROTOCOL_UDP = "UDP";

    /**
     * grpc 协议类型
     */
    public static final String RESIVER_PROTOCOL_GRPC = "STREAM_GRPC";

    /***
     * 数据模型
     */
    public static final String RESIVER_DATAMODEL = "dataModel";

    /***
     * 数据模型 telemetry
     */
    public static final String RESIVER_DATAMODEL_VALUE = "telemetry";


    /**
     * 选择器头
     */
    public static final String SELECTOR_HEADER = "messageName:";


    /**
     * 过滤器名称
     */
    public static final String FILTER_NAME = "i1";

    /**
     * 过滤器实例类型线上过滤器
     */
    public static final String FILTER_TYPE =
            "com.huawei.nce.collector.interrcept.CollectInterceptor$Builder";

    /**
     * 过滤器实例类型为离线过滤器
     */
    public static final String FILTER_PLUGIN_TYPE =
            "com.huawei.nce.collector.filter.modeltransfer.interceptor.ModelTransferInterceptor";

    /**
     * 过滤器实例类型为 离线过滤器 参数名称
     */
    public static final String FILTER_INTERCEPTOR_FILE_PARAM = "fileName";

    /**
     * 任务id key
     */
    public static final String TASK_ID = "taskid";

    /**
     * 输出plugin类型hdfs
     */
    public static final String OUTPLUGINID_TYPE_HDFS = "hdfs";

    /**
     * 输出plugin类型odae
     */
    public static final String OUTPLUGINID_TYPE_ODAE = "odae";

    /**
     * 输出plugin类型local
     */
    public static final String OUTPLUGINID_TYPE_LOCAL = "local";

    /**
     * 输出plugin instance id
     */
    public static final String OUTPLUGING_NAME = "k1";

    /**
     * odae类型的插件保存文件的时间间隔，单位：ms
     */
    public static final String ROLLINTERVAL = "interval";

    /**
     * 任务类型组合a，只携带active配置任务
     */
    public static final String TASK_TYPE = "A";

    /**
     * 任务类型标准版本10
     */
    public static final String CURRENT_VERSION_V10 = "C10";

    /**
     * 离线任务专用，一个任务最大的网元数
     */
    public static final int MAX_NE_NUM = 1000;

    /**
     * 任务执行开始的时间默认值
     */
    public static final String TASK_START_TIME = "2017/07/1 9:00:00";

    /**
     * 离线任务的时间周期值
     */
    public static final long TIME_PERIOD = 3600L;

    /**
     * 任务log4j属性-初始堆内存
     */
    public static final String INI_THEAP_MEM = "1g";

    /**
     * 任务log4j属性-最大堆内存
     */
    public static final String MAX_HEAP_MEM = "7g";

    /**
     * 任务log4j属性-老生代GC线程数
     */
    public static final int GC_THREADS = 2;

    /**
     * 发送的数据的主题
     */
    public static final String TOPIC = "topic";

    /**
     * KafkaChannl配置参数
     */
    public static final String STREAM_BLOCK_ON_BUFFER =
            "stream.block.on.buffer.full";
    /**
     * Like STREAM_BLOCK_ON_BUFFER, this and the following stream.* constants are key names under a
     * shared stream. prefix; they name the buffer memory, batch size, linger time and acks
     * settings but hold none of their values.
     */
    public static final String STREAM_BUFFER_MEMORY =
            "stream.buffer.memory";
    public static final String STREAM_BATCH_SIZE =
            "stream.batch.size";
    public static final String STREAM_LINGER_MS =
            "stream.linger.ms";
    public static final String STREAM_ACKS =
            "stream.acks";

    /**
     * Hdfs插件配置参数
     */
    public static final String HDFS_ROLLCOUNT =
            "hdfs.rollCount";
    /**
     * The hdfs.* constants, from HDFS_ROLLCOUNT down to HDFS_ROLLINTERVAL, name settings for roll
     * count, call timeout, roll size, minimum block replicas, file type, file suffix, batch size,
     * local timestamp use and roll interval. They carry only the key names.
     */
    public static final String HDFS_CALLTIMEOUT=
            "hdfs.callTimeout";
    public static final String HDFS_ROLLSIZE =
            "hdfs.rollSize";
    public static final String HDFS_MINBLOCKREPLICAS=
            "hdfs.minBlockReplicas";
    public static final String HDFS_FILETYPE =
            "hdfs.fileType";
    public static final String HDFS_FILESUFFIX=
            "hdfs.fileSuffix";
    public static final String HDFS_BATCHSIZE =
            "hdfs.batchSize";
    public static final String HDFS_USELOCALTIMESTAMP =
            "hdfs.useLocalTimeStamp";
    public static final String HDFS_ROLLINTERVAL =
            "hdfs.rollInterval";

    /**
     * snmp拨测，snmp尝试类
     */
    public static final String SNMP_RECEIVER =
            "com.huawei.nce.collector.snmp.SnmpReceiver";

    /**
     * Snmp拨测， dummy解析类
     */
    public static final String SNMP_PARSER =
            "com.huawei.nce.collector.input.parser.DummyDataParser";

    /**
     * The key is camelCase resourceId, distinct from CollectorAgentConstants.RES_ID_KEY, which is
     * res_id, so the two cannot stand in for each other when reading or writing a map.
     */
    public static final String RESOURCE_ID =
            "resourceId";
    /**
     * 默认的topic
     */
    public static final String DEFAULT_TOPIC = "SYSLOGRAW";

    /**
     * tlv接口参数配置项
     */
    public static final String TLV_EXTEND_TYPE = "tlvExtendType";

    /**
     * campus key
     */
    public static final String CAMPUS_EXTENDTYPE = "campus";

    /**
     * 北向上报的datasetname，用于区分不同的业务
     */
    public static final String DATASET_NAME = "dataSetName";

    /**
     * 北向任务下发的网元资源列表
     */
    public static final String NERESOURCE = "neResource";

    /**
     * tlv接口鉴权类型
     */
    public static final String AUTHEN_TYPE = "authenType";

    /**
     * 白名单管控开关，在工程化管控机制中，沿用此常量名称
     */
    public static final String DATAFLOW_WHITELIST_SWITCH = "DATAFLOW_WHITELIST_SWITCH";
    /**
     * Agent ID
     */
    public static final String AGENT_ID = "agent_id";

    /**
     * Task Type
     */
    public static final String CURRENT_TASK_TYPE = "task_type";

    /**
     * log4j配置文件中的topic
     */
    public static final String LOG4J_CONFIG_ROUTEING_KEY = "ROUTINGKEY";

    /**
     * agent 所属的资源组id
     */
    public static final String AGENT_GROUP_ID = "agentGroupId";

    /**
     * JAR_SUFFIX, JSON_SUFFIX and PROPERTIES_SUFFIX include the leading dot, so a base name plus a
     * suffix is complete; for example, plugin plus JSON_SUFFIX gives plugin.json.
     */
    public static final String JAR_SUFFIX = ".jar";

    public static final String JSON_SUFFIX = ".json";

    public static final String PROPERTIES_SUFFIX = ".properties";

    /**
     * sftp数据接收类
     */
    public static final String INPUTPLUGIN_DATARECEIVER_SFTP =
            "com.huawei.nce.collector.sftp.SftpReceiver";

    /***
     * 性能KPI任务--指标采集的时间间隔
     */
    public static final String COLLECT_INTERVAL = "collectInterval";

    /***
     * 性能KPI任务--指标分组id
     */
    public static final String KPIFILE_METRICGROUPID = "kpiFile";

    /***
     * 性能历史KPI日志任务--指标分组id
     */
    public static final String HISTORYKPIFILE_METRICGROUPID = "historyKpiFile";

    /***
     * 类名
     */
    public static final String CLASS_NAME = "className";
    /**
     * 工具类
     */
    private StringConstants(){}
}
