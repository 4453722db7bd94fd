/*
 * Holds the unicollectagent code an agent returns when a task-notify status update succeeds.
 */
package com.huawei.nce.collector.manager.errorcode;

public final class TaskErrorCodeFromAgent {
    /*
     * Agent
     * 更新任务通知请求状态成功
     */
    public static final String TASK_UPDATENOTIFY_SUCCESS = "unicollectagent.updateNotify.ok";

    private TaskErrorCodeFromAgent(){
    }
}
