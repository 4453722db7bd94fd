/*
 * Holds relative REST paths on the manager and ops-maint services that the agent calls. They have
 * no scheme or host, so a base address must be prefixed before use. Paths under the same service
 * mix v1 and v3 segments, so each constant must be used exactly as written.
 * GET_MANAGER_SYSTEM_CONFIG contains a {key} template variable that must be substituted.
 * GET_SNMP_DEV_PARALLEL_FROM_MGR ends with a slash, so anything appended to it is joined directly
 * with no separator added.
 */
package com.huawei.nce.collector.agent.constants;

/**
 * 常量
 *
 */
public final class HttpUrlConstants {
    /**
     * 注册接口
     */
    public static final String REGISTER_TO_AGENT_MANAGER =
            "/rest/unicollectmanagerservice/v1/agents/register";

    /**
     * 心跳接口地址
     */
    public static final String LISTEN_HEARTBEAT =
            "/rest/unicollectmanagerservice/v1/agents/heartbeat";

    /**
     * 获取任务的接口地址
     */
    public static final String QUERY_TASKS =
            "/rest/unicollectmanagerservice/v1/taskmonitor/agenttasks";

    /**
     * 通知iaf启动任务的接口地址
     */
    public static final String TASKS_NOTIFY =
            "/rest/unicollectmanagerservice/v1/taskmonitor/notify";

    /**
     * 任务白名单hashcode上报接口地址
     */
    public static final String TASK_WHITELIST_HASHCODE_REPORT =
            "/rest/unicollectmanagerservice/v1/collect/whitelist-check";

    /**
     * 报文统计接口地址
     */
    public static final String STATISTIC_PACKET_COUNT =
            "/rest/unicollectmanagerservice/v3/statistic/packet-monitor";

    /**
     * ops arp模板类采集结果上报
     */
    public static final String RESTFUL_OPTMAINTS_SAMPLING =
            "/rest/unicollectopsmaintservice/v1/configuration/mgr/sample-data";

    /**
     * 上报任务状态
     */
    public static final String TASK_STATUS_REPORT =
            "/rest/unicollectmanagerservice/v3/taskmonitor/taskstatus";

    /**
     * 获取配置项
     */
    public static final String GET_MANAGER_SYSTEM_CONFIG =
            "/rest/unicollectmanagerservice/v1/opsmaint/system-config/{key}";

    /**
     * agent从manager获取读取间隔时间内并发度的配置
     */
    public static final String GET_SNMP_DEV_PARALLEL_FROM_MGR =
            "/rest/unicollectmanagerservice/v1/system/config/";

    /**
     * agent上报资源指标数据
     */
    public static final String TASK_RESOURCE_METRIC_REPORT =
            "/rest/unicollectmanagerservice/v1/taskmonitor/resourcemetric";
    /**
     * The private constructor prevents instances; all members are static.
     */
    private HttpUrlConstants(){}
}
