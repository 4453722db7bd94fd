/*
 * Defines the manager-side codes for enabling collection, cleaning task metrics and task
 * notification, each with a success key and a failure key.
 */
package com.huawei.nce.collector.manager.errorcode;

/**
 * INSTANCE_NOT_EXIST differs from the other fields: its value is a plain English sentence, not a
 * dotted unicollectmgr key.
 */
public final class TaskErrorCodeConstant {

    /*
     * Manager
     * 采集任务使能成功
     */
    public static final String COLLECT_ENABLE_SUCCESS = "unicollectmgr.enable.success";

    /*
     * Manager
     * 采集任务使能失败
     */
    public static final String COLLECT_ENABLE_FAIL = "unicollectmgr.enable.fail";

    /*
     * Manager
     * 清理任务指标成功
     */
    public static final String TASK_METRICS_CLEAN_OK = "unicollectmgr.metrics.cleanOk";

    /*
     * Manager
     * 清理任务指标失败
     */
    public static final String TASK_METRICS_CLEAN_FAIL = "unicollectmgr.metrics.cleanPOK";

    /*
     * Manager
     * 任务通知成功
     */
    public static final String TASK_NOTIFY_SUCCESS = "unicollectmgr.notifyTask.success";

    /*
     * Manager
     * 任务通知失败
     */
    public static final String TASK_NOTIFY_FAIL = "unicollectmgr.notifyTask.fail";

    /**
     * 任务实例不存在
     */
    public static final String INSTANCE_NOT_EXIST = "instanceId does not exist";

    /**
     * Private constructor: the class is used through static access only.
     */
    private TaskErrorCodeConstant() {
    }
}
