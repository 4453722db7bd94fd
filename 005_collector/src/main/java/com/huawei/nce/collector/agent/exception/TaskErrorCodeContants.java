/*
 * Holds the message-key strings returned by task handling: an empty task notice, a notice without
 * a task id, a successful update notice, and success or failure when disabling ne tasks. It has
 * only constants, and the class cannot be instantiated.
 */
package com.huawei.nce.collector.agent.exception;

/**
 * 任务处理相关的返回错误码
 */
public final class TaskErrorCodeContants {
    /**
     * 任务通知内容为空
     */
    public static final String AGENT_TASK_NOTIFY_EMPTY_NOTICE = "unicollectagent.taskNotify.emptyNotice";

    /**
     * 任务通知中任务id为空
     */
    public static final String AGENT_TASK_NOTIFY_EMPTY_TASK_ID = "unicollectagent.taskNotify.emptyTaskId";

    /**
     * 更新通知处理成功
     */
    public static final String AGENT_UPDATE_NOTIFY_OK = "unicollectagent.updateNotify.ok";

    /**
     * 禁用ne的任务，返回的结果成功
     */
    public static final String TASK_DISABLENE_SUCCESS = "unicollectagent.disableNeTask.ok";

    /**
     * 禁用ne的任务，返回的结果失败
     */
    public static final String TASK_DISABLENE_FAIL = "unicollectagent.disableNeTask.fail";

    private TaskErrorCodeContants() {
    }
}
