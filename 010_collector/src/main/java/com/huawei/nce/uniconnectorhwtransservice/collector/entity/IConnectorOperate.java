package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

/**
 * Connection lifecycle contract: create a session, send sync or async commands on it, fetch async
 * results, and close it.
 */
public interface IConnectorOperate {

    /**
     * 建立通信会话
     *
     * @param connectionArgs 建链参数
     * @param cliConfig      连接参数
     * @return 会话信息
     * @throws ConnectorException 异常
     */
    SessionEntity createConnection(ConnectionParam connectionArgs, NeCliProtocolConfig cliConfig) throws ConnectorException;

    /**
     * 发送命令获取响应
     *
     * @param sessionEntity     会话信息
     * @param commandSendParams 命令发送参数
     * @return 连接响应
     * @throws ConnectorException 异常
     * @throws CommException      异常
     */
    ConnectionResponse sendCommand(SessionEntity sessionEntity, CommandSendParam commandSendParams) throws ConnectorException,
            CommException;

    /**
     * 关闭连接
     *
     * @param sessionEntity 会话信息
     * @throws ConnectorException 异常
     */
    void closeConnection(SessionEntity sessionEntity) throws ConnectorException;

    /**
     * 下发异步命令
     *
     * @param sessionEntity     会话信息
     * @param commandSendParams 命令发送参数
     * @param isVoip            是否是语音侧的异步命令
     * @throws ConnectorException 异常
     * @throws CommException      异常
     */
    void sendAsyncCommand(SessionEntity sessionEntity, CommandSendParam commandSendParams, boolean isVoip) throws ConnectorException,
            CommException;

    /**
     * 获取异步命令的结果
     *
     * @param sessionEntity 会话信息
     * @param asyncCmd      异步命令
     * @return 返回异步命令详细内容
     * @throws ConnectorException 异常
     */
    MsgResult getAsyncCmdResult(SessionEntity sessionEntity, AsyncCmd asyncCmd) throws ConnectorException;
}
