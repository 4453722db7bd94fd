package com.huawei.nce.collector.manager.service.model;

/**
 * Task info of an agent: the task states that an agent notifies.
 */
public class TaskInfo {
    /**
     * Task status, as the agent sends it.
     */
    public enum TaskStatusEnum {
        /**
         * These names are the task_status texts TaskNotify accepts; renaming one makes that value
         * fail to parse.
         */
        STARTING, RUNNING, RESTARTING, FAULT
    }
}
