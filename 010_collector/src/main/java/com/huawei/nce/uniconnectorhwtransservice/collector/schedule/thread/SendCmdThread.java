/*
 * Runs the send loop. It takes the next queued command and returns any cached earlier result for
 * it at once. Otherwise it sends the command, or its follow-on command when isMore is set, through
 * the connection manager and puts it in the has-sent cache for the read thread. A null from the
 * scheduler clears the scheduler cache and ends the task. A send failure with a connection-invalid
 * code requeues the command once with the reconnection flag set. Other failures report
 * CONNECT_FAIL or USERNAME_OR_PWD_ERROR, and throwables that escape the loop are reported as FAIL.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.converters.CommandSendParamConverter;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.ConnectionMgr;

import org.springframework.beans.BeanUtils;

/**
 * 发送命令线程类<br/>
 *
 */
public class SendCmdThread extends ThreadBase {
    private static final String TASK_NAME = "SendCmd";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SendCmdThread.class);

    private final CommandSendParamConverter commandSendParamConverter;

    public SendCmdThread(AsyncCmdThreadContext context) {
        super(TASK_NAME, context);
        commandSendParamConverter = new CommandSendParamConverter();
    }

    @Override
    protected void startTask() {
        AsyncCmd cmd;
        while (true) {
            // 1、got异步命令
            cmd = cmdSchedule.getNextSendCmd();
            // Null ends the task, and the scheduler cache is cleared first.
            if (cmd == null) {
                LOGGER.info("get next send cmd time out.");
                cmdSchedule.clearCache();
                return;
            }
            try {
                // A cached result is returned as-is and nothing is sent.
                AsyncCmd oldCmdResult = cmdSchedule.getCmdResultFromCache(cmd);
                if (oldCmdResult != null) {
                    LOGGER.info("SendCmdTask get oldCmdResult success. command: {}, connectionId: {} ",
                            cmd.getCmdSendParam().getCommand(), cmd.getConnectionId());
                    // 已有结果，直接加入返回队列，不再发送
                    cmdSchedule.addToReturnCache(oldCmdResult);
                    continue;
                }
                LOGGER.info("SendCmdTask start send neId: {} cmd: {}", cmd.getNeId(), cmd.getCmdSendParam().getCommand(), cmd.getConnectionId());
                // 记录当前正在处理的命令，以方便程序异常时判断获取结果的命令的状态
                setCurrentHandleCmd(cmd);

                // 2、根据命令连接信息获取对应连接 发送命令
                ConnectionMgr connectionMgr = context.getConnectionMgr();
                CommandSendParam commandSendParam = cmd.getCmdSendParam();
                // The parameters are copied so the command's own parameters keep the original
                // text; only the copy's command is replaced with the follow-on command.
                if (cmd.isMore()) {
                    commandSendParam = new CommandSendParam();
                    BeanUtils.copyProperties(cmd.getCmdSendParam(), commandSendParam);
                    commandSendParam.setCommand(cmd.getMoreCmd());
                }

                // 记录发送时间
                cmd.setSendTime(System.currentTimeMillis());
                // The send time was set just before this call, so it is taken before the send
                // completes.
                connectionMgr.sendAsyncCmd(cmd.getConnectionId(), commandSendParam, cmd.isReconnection());

                // 3、将命令放入执行缓存
                cmdSchedule.addToHasSendCache(cmd);
            } catch (CommException | ConnectorException ex) {
                // Both send-path exception types go to the same handler, which decides between
                // requeue and error.
                LOGGER.error("SendCmdThread send ne {} cmd {} fail .", cmd.getNeId(), cmd.getCmdSendParam().getCommand(), ex);
                handleConnectionException(cmd, ex);
            }
        }
    }

    /**
     * Requeues only when the exception is a CommException with a connection-invalid code and
     * retries are still allowed; every other case is returned as an error.
     */
    private void handleConnectionException(AsyncCmd cmd, Exception ex) {
        // 判断异常类型是否为连接失效异常
        if (ex instanceof CommException && isConnectLoseEffectiveness(((CommException) ex).getErrorCode())
            && cmd.getAllowRetryTimes() > 0) {
            // 设置重连标识
            cmd.setReconnection(true);
            // Zeroing the allowance makes a second connection-invalid failure fall through to
            // error reporting, so this path requeues a command at most once until the allowance is
            // set again.
            cmd.setAllowRetryTimes(0);
            cmd.clearMsgCache();
            // 加入待发送缓存，等待重连重新发送(仅执行一次）
            cmdSchedule.addToWaitSendCache(cmd);
            return;
        }

        // 1、报错原因定义为连接失败
        // 2、上报错误并加入到返回队列
        cmd.setResult("");
        // The default error code; a ConnectorException always keeps it.
        EnumConnectorErrorCode errorCode = EnumConnectorErrorCode.CONNECT_FAIL;
        // 鉴权失败
        if (ex instanceof CommException && ((CommException) ex).getErrorCode() == 19) {
            // Code 19 is the one case reported as a credential error instead of a connection
            // failure.
            errorCode = EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR;
        }
        cmd.setErrCode(errorCode);
        cmd.setErrMsg(ex.getMessage());
        cmd.setReceiveSuccess(false);

        // Uses addToReturnAndClearCache, whereas the uncaught-exception path uses
        // addToReturnCache.
        cmdSchedule.addToReturnAndClearCache(cmd);
    }

    // 根据异常码判断连接是否因失效导致故障
    private boolean isConnectLoseEffectiveness(int errorCode) {
        // Only these two CommException codes count as a lost connection that can be retried.
        return errorCode == 34 || errorCode == 77;
    }

    @Override
    protected void handleUncaughtException(AsyncCmd asyncCmd) {
        if (asyncCmd == null) {
            return;
        }
        // 其他异常原因定义为发送失败
        // 1、上报错误并加入到返回队列
        asyncCmd.setResult("");
        // FAIL marks unexpected send failures, apart from the CONNECT_FAIL set by
        // handleConnectionException.
        asyncCmd.setErrCode(EnumConnectorErrorCode.FAIL);
        asyncCmd.setErrMsg("send fail for unknown reason");
        asyncCmd.setReceiveSuccess(false);
        cmdSchedule.addToReturnCache(asyncCmd);
    }

    public CommandSendParamConverter getCommandSendParamConverter() {
        return commandSendParamConverter;
    }
}
