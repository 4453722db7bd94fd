package com.huawei.nce.collector.manager.util;

/**
 * Connector 应用常量类
 */
public final class ConnectorConstants {
    /**
     * Message keys for registering with the Connector Controller, updating it, checking its
     * health, and sending heartbeats.
     */
    private ConnectorConstants() {
    }

    /**
     * UniCollector可携带参数注册到Connector Controller服务 成功信息
     */
    public static final String REGISTER_CONNECTOR_SUCCESS = "unicollectmgr.registerConnector.success";

    /**
     * UniCollector可携带参数注册到Connector Controller服务 失败信息,向Connector Controller服务注册失败
     */
    public static final String REGISTER_CONNECTOR_FAIL = "unicollectmgr.registerConnector.fail";

    /**
     * 向Connector Controller服务更新Connector 成功信息
     */
    public static final String UPDATE_CONNECTOR_SUCCESS = "unicollectmgr.updateConnector.success";

    /**
     * 向Connector Controller服务更新Connector信息 失败信息
     */
    public static final String UPDATE_CONNECTOR_FAIL = "unicollectmgr.updateConnector.fail";

    /**
     * 检查ConnectorControl健康状态成功信息 在检测Connector Controller服务是否存活, 存活.
     */
    public static final String CHECK_CONNECTOR_STATUS_SUCC = "unicollectmgr.checkstatus.ok";

    /**
     * 检查ConnectorControl健康状态失败信息 检测Connector Controller服务是否存活, 不是存活.
     */
    public static final String CHECK_CONNECTOR_STATUS_FAIL = "unicollectmgr.checkstatus.fail";

    /**
     * 向Connector Controller服务发送心跳 向Connector Controller发送心跳, 成功信息
     */
    public static final String HEARTBEAT_SUCCESS = "unicollectmgr.heartbt.normal";

    /**
     * 向Connector Controller服务发送心跳 向Connector Controller发送心跳, 返回信息提示Connector不注册
     */
    public static final String HEARTBEAT_FAIL_NOEXIST = "unicollectmgr.heartbt.connectorNotExist";

}
