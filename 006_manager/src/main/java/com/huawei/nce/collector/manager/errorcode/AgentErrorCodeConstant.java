/*
 * Defines the string result codes, all under the unicollectmgr prefix, for agent-facing
 * operations: registration, update, deletion, heartbeat, device-status notification, task-notify
 * status updates, status checks and the task restart after a certificate change, plus one int HTTP
 * status. Each operation gets paired success and failure keys. There are extra keys for an absent
 * agent and for a deletion blocked by tasks that are still alive.
 */
package com.huawei.nce.collector.manager.errorcode;

/**
 * The class is final and has only static final fields, so it carries no state. Its String and int
 * fields are compile-time constants, so javac copies their values into each class that references
 * them. A changed value therefore takes effect only after those classes are recompiled.
 */
public final class AgentErrorCodeConstant {

    /*
     * Agent
     * 注册agent成功
     */
    public static final String REGISTER_AGENT_SUCCESS = "unicollectmgr.registerAgent.success";

    /*
     * Agent
     * 注册agent失败
     */
    public static final String REGISTER_AGENT_FAIL = "unicollectmgr.registerAgent.fail";

    /*
     * Agent
     * 更新agent成功
     */
    public static final String UPDATE_AGENT_SUCCESS = "unicollectmgr.updateAgent.success";

    /*
     * Agent
     * 更新agent失败
     */
    public static final String UPDATE_AGENT_FAIL = "unicollectmgr.updateAgent.fail";

    /*
     * Agent
     * 更新agent的时候Agent不存在
     */
    public static final String UPDATE_AGENT_FAIL_NOEXIST = "unicollectmgr.updateAgent.agentNotExist";

    /*
     * Agent
     * 删除agent成功
     */
    public static final String DELETE_AGENT_SUCCESS = "unicollectmgr.deleteAgent.success";

    /*
     * Agent
     * 删除agent失败的时候Agent不存在
     */
    public static final String DELETE_AGENT_FAIL_NOTEXIST = "unicollectmgr.deleteAgent.agentNotExist";

    /*
     * Agent
     * 删除agent失败的时候，仍有任务
     */
    public static final String DELETE_AGENT_FAIL_TASKALIVE = "unicollectmgr.deleteAgent.taskAlive";

    /*
     * Agent
     * agent心跳成功
     */
    public static final String HEARTBEAT_SUCCESS = "unicollectmgr.heartbt.normal";

    /*
     * Agent
     * agent心跳的时候 agent不存在
     */
    public static final String HEARTBEAT_FAIL_NOEXIST = "unicollectmgr.heartbt.agentNotExist";

    /*
     * Agent
     * 网元状态通知成功
     */
    public static final String NOTIFY_DEVICE_STATUS_SUCCESS = "unicollectmgr.notifyStatus.success";

    /*
     * Agent
     * 网元状态通知失败
     */
    public static final String NOTIFY_DEVICE_STATUS_FAIL = "unicollectmgr.notifyStatus.fail";

    /*
     * Agent
     * 更新agent的任务通知请求状态的时候，更新成功
     */
    public static final String UPDATENOTIFY_SUCCESS = "unicollectmgr.updateNotify.ok";

    /*
     * Agent
     * 更新agent的任务通知请求状态的时候，更新失败
     */
    public static final String UPDATENOTIFY_FAIL = "unicollectmgr.updateNotify.fail";

    /*
     * Agent
     * check agent is alive
     */
    public static final String CHECK_AGENT_STATUS_SUCC = "unicollectmgr.checkstatus.ok";

    /*
     * Task
     * 更新Agent证书失败
     */
    public static final String CERTIFICATE_RESTART_TASK_ERROR = "unicollectmgr.certificate.restartTasksFailed";
    /*
     * HTTP error code
     */
    public static final int HTTP_ERROR_CODE_503 = 503;

    /**
     * The private constructor stops instantiation, so the fields can only be reached statically.
     */
    private AgentErrorCodeConstant() {
    }
}
