package com.huawei.nce.collector.manager.util;

/**
 * Global constant.
 */
public final class GlobalConstant {
    /**
     * This is a private constructor, so the class holds only static constants.
     */
    private GlobalConstant() {
        // avoid produce an instance.
    }

    /**
     * The success marker is uppercase "SUCCESS". Compare it with case in mind.
     */
    public static final String SUCCESS = "SUCCESS";

    public static final String LEGACY = "legacy";
    /**
     * LEGACY and REMOTE are distinct lowercase identifiers. GLOBAL_CONFIG_TYPE_LEGACY uses
     * uppercase "LEGACY", so these are not equal strings.
     */
    public static final String REMOTE = "remote_uni_collector";

    /**
     * agent online status.
     */
    public static final String AGENT_STATUS_ONLINE = "ONLINE";

    /**
     * AGENT_STATUS_ONLINE and CONNECTOR_STATUS_ONLINE share the value "ONLINE", so a string
     * compare cannot tell them apart.
     */
    public static final String AGENT_STATUS_UNKNOWN = "UNKNOWN";
    /**
     * connector online status.
     */
    public static final String CONNECTOR_STATUS_ONLINE = "ONLINE";

    /**
     * task is starting.
     */
    public static final String TASK_STATUS_STARTING = "STARTING";

    /**
     * *********************************restful start******************************************************
     */
    public static final String RESTFUL_SNMPOPER = "/rest/collectoragent/v1/snmpagent/snmpjob";

    public static final String RESTFUL_SNMPPING = "/rest/collectoragent/v1/snmpagent/pingjob";

    public static final String RESTFUL_PLUGINNOTIFY = "/rest/collectoragent/v1/pluginnotify";

    public static final String RESTFUL_V2_TASK = "/rest/unicollectagentservice/v2/task-instance";

    public static final String RESTFUL_V3_ADD_REQUEST = "/rest/unicollectagentservice/v3/add-collect-requests";
    public static final String RESTFUL_V3_DEL_REQUEST = "/rest/unicollectagentservice/v3/delete-collect-requests";

    public static final String TRAFFIC_LIMIT_POLICY = "/rest/unicollectagentservice/v3/traffic-limit/policy";

    /**
     * {deviceIp} is a path placeholder. It must be replaced before the request is sent.
     */
    public static final String RESTFUL_V3_SYNCSUBSCRIPTION =
            "/rest/unicollectagentservice/v3/telemetry/{deviceIp}/sync-subscription";

    /**
     * The trailing slash lets a path segment be appended directly. The v1 whitelist path has no
     * trailing slash.
     */
    public static final String RESTFUL_V3_WHITELIST = "/rest/collectoragent/v3/whitelist/";

    public static final String RESTFUL_V3_STOP_TASKS = "/rest/unicollectagentservice/v3/stop-tasks";

    public static final String RESTFUL_WHITELIST = "/rest/collectoragent/v1/whitelist";

    public static final String RESTFUL_MAINT_SWITCH = "/rest/unicollectagentservice/v1/opsmaint/maint-switch";

    public static final String RESTFUL_OPTMAINTS_SAMPLING =
            "/rest/unicollectopsmaintservice/v1/configuration/mgr/sample-data";

    /**
     * This is relative with slashes at both ends, unlike UTRAFFIC_INSTANCE, which has neither.
     */
    public static final String LEGACY_UTRAFFIC_INSTANCE = "/utraffic/instance/";

    public static final String LEGACY_UNI_UTRAFFIC_INSTANCE = "/rest/sbibridgeservice/v1/collector-instance";

    public static final String APON_SUB_HEALTH_ENABLE_URL =
            "/rest/uniconfigadapterservice/v1/otn/setnesubhealthstatus";

    public static final String RESTFUL_PLUGIN_PUSH = "/rest/unicollectagentservice/v3/pipeline/plugin";

    public static final String RESTFUL_UPDATE_PLUGIN_CONFIG_REQUEST =
            "/rest/unicollectagentservice/v3/pipeline/plugin-config";

    /**
     * {pipelineId} is a path placeholder, filled in per pipeline instance.
     */
    public static final String RESTFUL_STOP_PIPELINE_INSTANCE_REQUEST =
            "/rest/unicollectagentservice/v3/pipeline/instance/{pipelineId}";

    public static final String APON_SUB_HEALTH_ENABLE_FEATURE = "apon-sub-health-enable";

    /**
     * This works together with APON_SUB_HEALTH_ENABLE_FEATURE as the status value sent when
     * enabling.
     */
    public static final int APON_SUB_HEALTH_ENABLE_STATUS = 1;
    /**
     * *********************************restful end **************************************************************
     */

    /**
     * select max limit 100.
     */
    public static final int SELECT_REQUEST_MAX_LIMIT = 100;

    /**
     * insert max limit.
     */
    public static final int INSERT_REQUEST_MAX_LIMIT = 200;

    /**
     * update max limit.
     */
    public static final int UPDATE_REQUEST_MAX_LIMIT = 300;

    /**
     * http request method.
     */
    public static final String HTTP_POST_REQUEST = "POST";

    /**
     * http request method get.
     */
    public static final String HTTP_GET_REQUEST = "GET";

    /**
     * http request method delete.
     */
    public static final String HTTP_DELETE_REQUEST = "DELETE";

    /**
     * http request method PUT.
     */
    public static final String HTTP_PUT_REQUEST = "PUT";

    /**
     * http request charset UTF-8.
     */
    public static final String HTTP_REQUEST_CHARSET = "UTF-8";

    /**
     * instance uri in agent of pm task.
     */
    public static final String PM_INSTANCE = "pm/instance";

    /**
     * instance uri in agent of utraffic task.
     */
    public static final String UTRAFFIC_INSTANCE = "utraffic/instance";

    /**
     * zip file header hex.
     */
    public static final String ZIP_FILE_HEADER_HEX = "504b0304";

    /**
     * single snmp set task request status checking interval.
     */
    public static final int SINGLE_SNMP_SET_WAIT_TIME = 30;

    /**
     * snmp oper min limit for agent upgrade.
     */
    public static final int SHORTEST_SNMP_SET_WAIT_TIME = 60;

    /**
     * data receiver of NETSTREAM_UDP plugin.
     */
    public static final String INPUTPLUGIN_DATARESIVER_UDP = "com.huawei.nce.collector.input.receiver.UDPReceiver";
    /**
     * Authentication type
     */
    public static final String AUTHEN_TYPE = "AUTHEN_TYPE";
    /**
     * No Authentication
     */
    public static final String AUTHEN_TYPE_NONE = "NONE";
    /**
     * One way SSL Authentication
     */
    public static final String AUTHEN_TYPE_ONE_WAY_SSL = "ONE_WAY_SSL";
    /**
     * Two way SSL Authentication
     */
    public static final String AUTHEN_TYPE_TWO_WAY_SSL = "TWO_WAY_SSL";

    /**
     * No Authentication matching V2 no AuthenModel
     */
    public static final String AUTHEN_V2_NONE = "0";
    /**
     * One way SSL Authentication matching V2 TLS
     */
    public static final String AUTHEN_V2_ONEWAY = "1";
    /**
     * Two way SSL Authentication matching V2 mTLS
     */
    public static final String AUTHEN_V2_TWOWAY = "2";
    /**
     * Lock used to load legacy data.
     */
    public static final String LEGACY_LOAD_LOCK_KEY = "LEGACY_LOAD";
    /**
     * Lock expiry in seconds if paired with TimeUnit.SECONDS: 5 * 60 = 300 seconds, which is 5
     * minutes.
     */
    public static final long LEGACY_LOAD_LOCK_EXPIRE = 5 * 60L;

    //Lock used to tell whether the agent ID has been generated.
    public static final String GENERATE_AGENT_ID_LOCK_KEY = "GENERATE_AGENT_ID";
    /**
     * 30 seconds when used with TimeUnit.SECONDS. It is much shorter than the legacy-load lock.
     */
    public static final long GENERATE_AGENT_ID_LOCK_EXPIRE = 30L;

    /**
     * Netstream incoming port from analyser.
     */
    public static final String NETSTREAM_PORT_FROM_ANALYSER = "hostPort";
    // *******************************global config start******************************

    /**
     * dataTask type.
     */
    public static final String GLOBAL_CONFIG_TYPE_LEGACY = "LEGACY";

    /**
     * The HA_* keys are global-config parameter names. The value must match the stored key
     * exactly.
     */
    public static final String GLOBAL_CONFIG_PARAMKEY_HA_NE_LIMIT = "HA_NE_LIMIT";

    public static final String GLOBAL_CONFIG_PARAMKEY_HA_COLLECTION_LIMIT = "HA_COLLECTION_LIMIT";

    public static final String GLOBAL_CONFIG_PARAMKEY_HA_CLEAN_PERIOD = "HA_CLEAN_PERIOD";

    public static final String GLOBAL_CONFIG_PARAMKEY_HA_MAX_SLOT_SWITCH = "HA_MAX_SLOT_SWITCH";

    /**
     * These are per-protocol slot limits, looked up by key in global config.
     */
    public static final String GLOBAL_CONFIG_PARAMKEY_MAX_SLOT_OF_SNMP = "MAX_SLOT_OF_SNMP";

    public static final String GLOBAL_CONFIG_PARAMKEY_MAX_SLOT_OF_BULK = "MAX_SLOT_OF_BULK";

    public static final String GLOBAL_CONFIG_PARAMKEY_MAX_SLOT_OF_RTP = "MAX_SLOT_OF_RTP";

    public static final String GLOBAL_CONFIG_PARAMKEY_MAX_SLOT_OF_QX = "MAX_SLOT_OF_QX";

    /**
     *  HA Auto Recovery Configration global config.
     */
    public static final String GLOBAL_CONFIG_PARAMKEY_HA_CHECK_PENDING_ROUNDS = "HA_CHECK_PENDING_ROUNDS";

    public static final String GLOBAL_CONFIG_PARAMKEY_HA_HANDLE_LIMIT = "HA_HANDLE_LIMIT";
    /**
     * system param switch on.
     */
    public static final String SWITCH_ON = "ON";

    /**
     * SWITCH_ON/OFF use "ON"/"OFF", while the collect-schedule switch values below use
     * "TRUE"/"FALSE". The two are not interchangeable.
     */
    public static final String SWITCH_OFF = "OFF";

    public static final String COLLECT_SCHEDULE_SWITCH = "COLLECT_SCHEDULE_SWITCH";

    /**
     * These are compared as strings, so their case must match what is stored.
     */
    public static final String COLLECT_SCHEDULE_SWITCH_OFF = "FALSE";

    public static final String COLLECT_SCHEDULE_SWITCH_ON = "TRUE";

    public static final String SERVICE_PORT_UDP_NETSTREAM = "SERVICE_PORT_UDP_NETSTREAM";

    // *******************************global config end******************************

    /**
     * Limit number for sql merageinto operation.
     */
    public static final int MERGE_INTO_LIMIT = 100;

    /**
     * This names the common global-config section and is lowercase, unlike the parameter keys.
     */
    public static final String GLOBAL_CONFIG_COMMON = "common";

    /**
     * regex matching a parenthesized part of a product type.
     */
    public static final String PRODUCT_TYPE_FORMAT = "\\(.*\\)";

    /*******************************LVS start************************/
    public interface LVSConstant {
        String LVS_FLOAT_IP = "lvs-float-ip";

        /**
         * This is a loopback address, used as a literal IPv4 string.
         */
        String LOOPBACK_IP = "127.0.0.1";

        /**
         * registe lvs retcode.
         */
        String RESULT_CODE_SUCCESS = "00000000";

        /**
         * The success and failure return codes are eight-character strings, all zeros or all ones.
         */
        String RESULT_CODE_FAILED = "11111111";

        /**
         * heartbeat URL restful
         */
        String REGISTE_LVS_HEARTBEAT_URL = "/rest/collectoragent/v1/lvs/heart-beat";

        /**
         * config sync URL restful
         */
        String REGISTE_LVS_CONFIG_SYNC_URL = "/rest/collectoragent/v1/lvs/lvsconfig-sync";
        
        /**
         * lvs mode
         */
        String LVS_MODE_DR_TCP = "DR_TCP";
        /**
         * Modes combine DR or NAT with TCP or UDP. LVS_MODE_DR is the bare prefix for the DR
         * variants.
         */
        String LVS_MODE_DR_UDP = "DR_UDP";
        String LVS_MODE_NAT_TCP = "NAT_TCP";
        String LVS_MODE_NAT_UDP = "NAT_UDP";
        String LVS_MODE = "LVS_MODE";
        String LVS_MODE_DR = "DR";

        /**
         * This prefix is prepended to form the LVS real-server name.
         */
        String SERVER_NAME_PREFIX = "FABRICINSIGHT_";
        String DRIVER_JOBNAME = "UniCollect";
        /**
         * real server name attr name
         */
        String REGISTE_LVS_REAL_SERVER_NAME = "realServerName";

        /**
         * heatBeatUrl attr name
         */
        String REGISTE_LVS_HEARTBEAT_URL_ATTRNAME = "heartbeatUrl";

        /**
         * configSync attr name
         */
        String REGISTE_LVS_CONFIG_SYNC_URL_ATTRNAME = "lvsConfigSyncUrl";

        /**
         * This is the attribute name for the LVS mode in registration payloads.
         */
        String REGISTE_LVS_MODE = "lvsMode";

        /**
         * lvs backend port attr name
         */
        String REGISTE_LVS_BACKEND_PORT = "backendPort";

        /**
         * lvs backend ip attr name
         */
        String REGISTE_LVS_BACKEND_IP = "backendIp";

        /**
         * lvs ir ip attr name
         */
        String REGISTE_LVS_IRIP = "irIp";

        /**
         * Used alongside REGISTE_LVS_BACKEND_IP in the payload as a separate field.
         */
        String REGISTE_LVS_BACKEND_IP_NEW = "backendIpNew";

        String REGISTER_LVS_SCHEDULEALGORITHM = "scheduleAlgorithm";

        /**
         * register to rc lvs restful url
         */
        String RCLVSSERVICE_REGISTER_LVS_URL = "/rest/ies/systemaccesspoint/v1/lvs-config";

        /**
         * register float ip to rc lvs restful url
         */
        String RCLVSSERVICE_REGISTER_LVS_FLOATIP_URL = "/rest/ies/drivermgmtservice/v1/configuration/lvsinfo";

        /**
         * register to uni lvs restful url
         */
        String UNIRCLVSSERVICE_REGISTER_LVS_URL = "/rest/ies/unirclvsservice/v1/lvs-config";

        /**
         * register float ip to uni rc lvs restful url
         */
        String UNIRCLVSSERVICE_REGISTER_LVS_FLOATIP_URL = "/rest/ies/unirclvsservice/v1/configuration/lvsinfo";

        /**
         * driver mgr register lvs para vipAddress
         */
        String REGISTER_DRIVERMGR_VIP_ADDRESS = "vipAddress";
        /**
         * driver mgr register lvs para
         */
        String REGISTER_DRIVERMGR_REGION_ID = "regionId";
        /**
         * driver mgr register lvs para
         */
        String REGISTER_DRIVERMGR_LVS_PORT = "lvsPort";
        /**
         * driver mgr register lvs para
         */
        String REGISTER_DRIVERMGR_TYPE_ID = "typeId";
        /**
         * register lvs para
         */
        String REGISTER_LVS_TYPE_ID = "typeId";
        /**
         * driver mgr register lvs para
         */
        String REGISTER_DRIVERMGR_ACCESS_SYSTEM_TYPE_ID = "accessSystemTypeId";

        /**
         * unregister rc lvs restful url
         */
        String RCLVSSERVICE_UNREGISTER_LVS_URL = "/rest/ies/drivermgmtservice/v1/lvs-config";

        /**
         * unregister uni lvs restful url
         */
        String UNIRCLVSSERVICE_UNREGISTER_LVS_URL = "/rest/ies/unirclvsservice/v1/lvs-config";

        /**
         * unregister rc lvs port restful url
         */
        String RCLVSSERVICE_UNREGISTER_LVS_PORT_URL = "/rest/ies/drivermgmtservice/v1/configuration/lvsinfo";

        /**
         * unregister unilvs port restful url
         */
        String UNIRCLVSSERVICE_UNREGISTER_LVS_PORT_URL = "/rest/ies/unirclvsservice/v1/configuration/lvsinfo";

        /**
         * Matches IPv4 dotted quads with an optional port. The first octet must be 1-255, so an
         * address starting with 0 does not match. The port branch accepts 0-9999 in full. It also
         * accepts five-digit ports from 10000 to 59999 and, through the last branch, values such
         * as 65535, but not every value between 60000 and 65535, for example 61000.
         */
        String IP_PATTERN = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}"
                + "|2[0-4]\\d|25[0-5])){3}(:([0-9]|[1-9]\\d{1,3}|[1-5]\\d{4}|6[0-5]{2}[0-3][0-5]))?";

        /**
         * response field of LVS service.
         */
        String RESPONSE_RETCODE_FIELD = "retCode";

        /**
         * response if port exists of LVS service.
         */
        String LVS_PORT_EXISTS_RETCODE = "00101071";
        /**
         * The "lc" and "rr" values select the LVS scheduling algorithm.
         */
        String LVS_SCHEDULEALGORITHM_LC = "lc";
        String LVS_SCHEDULEALGORITHM_RR = "rr";
        String REGISTER_RS_ACTION = "action";
        String REGISTER_RS_ACTION_UPDATE = "update";
        String REGISTER_RS_SERVICE_NAME = "serviceName";
        String REGISTER_RS_SERVICE_NAME_AGENT = "UniCollectAgentService";
        String REGISTER_RS_RSMGR_IP = "rsmgrip";
        String REGISTER_RS_IP_USAGE = "ipUsage";
        /**
         * This is a registration key for the southbound LVS entry. It pairs with the
         * SouthboundBaseIP usage value.
         */
        String REGISTER_RS_KEY_LVS_SBI_1 = "LVS_SBI_1";
        String REGISTER_RS_IP_USAGE_SOUTHBOND = "SouthboundBaseIP";
        String REGISTER_RS_PORT = "rsPort";
        String REGISTER_RS_LVS_PORT = "lvsPort";
        String REGISTER_RS_LVS_PROTOCOL = "lvsProtocol";
        String REGISTER_RS_SCHEDULE_ALGORITHM = "scheduleAlgorithm";
        /**
         * This duplicates LVS_SCHEDULEALGORITHM_LC for the real-server registration payload.
         */
        String REGISTER_RS_SCHEDULE_ALGORITHM_LC = "lc";
    }

    /*******************************LVS stop************************/
}
