/*
 * Relative REST paths on the manager service's operations-maintenance interface; NeMetricInfoMgr
 * passes GET_NEMETRIC_INFO to RestfulUtil with the "get" method to load metric definitions at
 * startup.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

/**
 * HTTP URL value constant
 *
 */
public final class HttpUrlConstants {
    private HttpUrlConstants() {
    }

    /**
     * rest相关接口
     */
    public static final String GET_AGENT_LIST = "/rest/unicollectmanagerservice/v1/opsmaint/agent-list";
    public static final String GET_COLLECTION_INSTANCE = "/rest/unicollectmanagerservice/v1/opsmaint/collect-instance-list";
    public static final String GET_NELIST = "/rest/unicollectmanagerservice/v1/opsmaint/ne-list";
    /**
     * Path for setting the maintenance switch on the manager.
     */
    public static final String SET_SWITCH = "/rest/unicollectmanagerservice/v1/opsmaint/maint-switch";

    public static final String GET_NEMETRIC_INFO = "/rest/unicollectmanagerservice/v1/opsmaint/metric";

    public static final String GET_TASK_LIST = "/rest/unicollectmanagerservice/v1/opsmaint/task-list";
}
