/*
 * Routes each message result for an MML async command to the scheduler cache that matches its
 * receive type. doHandle chains eight handlers, and each one returns this unchanged unless the
 * result's receive type is its own. The types are distinct across handlers, so at most one acts
 * per result. A matching handler either puts the command back in the sent cache to keep waiting,
 * puts it in the wait-send cache to resend, or gives it a final status and adds it to the return
 * cache. Big messages are returned instead by an async task that first writes them to HFS.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.EnumMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdResultHandler;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdSchedule;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.EnumAsyncCmdRecvType;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.MmlAsyncCmd;

/**
 * MML异步调度器结果处理器
 *
 */
public class MmlAsyncCmdResultHandler implements AsyncCmdResultHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MmlAsyncCmdResultHandler.class);
    /**
     * Only commands whose text contains this marker are resent on a first-frame or interval
     * timeout.
     */
    private static final String EQX_COMMAND = "EQXCommand:";
    /**
     * TWO, NINE and MILLISECONDS feed getNextTimeout: base 2, exponent capped at 9, and seconds
     * converted to milliseconds.
     */
    private static final int TWO = 2;
    private static final int NINE = 9;
    private static final int MILLISECONDS = 1000;

    /**
     * 返回消息处理
     *
     * @param cmdSchedule
     *            调度
     * @param cmd
     *            命令
     * @param msgResult
     *            结果
     */
    @Override
    public void doHandle(AsyncCmdSchedule cmdSchedule, AsyncCmd cmd, MsgResult msgResult) {
        // Non-MML commands and null results are ignored, so the command is not put in any cache
        // here.
        if (!(cmd instanceof MmlAsyncCmd) || (msgResult == null)) {
            return;
        }
        MmlAsyncCmd mmlAsyncCmd = (MmlAsyncCmd) cmd;
        try {
            // The order of the chain does not change the outcome, because only the handler whose
            // receive type matches does any work.
            handleEmptyResult(cmdSchedule, msgResult, mmlAsyncCmd).handleFinishResult(cmdSchedule, msgResult,
                    mmlAsyncCmd).handleDisconnectOrLogout(cmdSchedule, msgResult, mmlAsyncCmd).handlePartResult(
                    cmdSchedule, msgResult, mmlAsyncCmd).handleTimeoutResult(cmdSchedule, msgResult, mmlAsyncCmd)
                    .handleTimeoutMsgResult(cmdSchedule, msgResult, mmlAsyncCmd).handleMoreMsg(cmdSchedule, msgResult,
                    mmlAsyncCmd).handleFailMsg(cmdSchedule, msgResult, mmlAsyncCmd);
        } catch (ConnectorException | CommException e) {
            LOGGER.error("handle ne {} command {} fail.", cmd.getNeId(), cmd.getCmdSendParam().getCommand(), e);
            mmlAsyncCmd.setReceiveSuccess(false);
            mmlAsyncCmd.setErrMsg("handle result fail.");
            mmlAsyncCmd.setErrCode(EnumConnectorErrorCode.FAIL);
            // A failure while handling still hands the command back through the return cache with
            // status FAIL, so the caller gets a result.
            cmdSchedule.addToReturnCache(mmlAsyncCmd);
        }
    }

    // 命令回显接收完成
    private MmlAsyncCmdResultHandler handleFinishResult(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) throws CommException {
        if (msgResult.getRecvType() != EnumAsyncCmdRecvType.FINISH) {
            return this;
        }
        // Status is set before the BIG branch so the HFS task sees receiveSuccess true and can
        // downgrade it to FAIL if the write fails.
        cmd.setReceiveSuccess(true);
        cmd.setErrCode(EnumConnectorErrorCode.SUCCEED); // 设置成功
        cmd.setErrMsg("");
        if (msgResult.getMsgType().equals(EnumMsgType.BIG)) {
            LOGGER.info("add async write hfs task for ne {} cmd {}", cmd.getNeId(),
                    cmd.getCmdSendParam().getCommand());
            // No addToReturnCache here, because the task adds the command itself once the write
            // ends. The big path also skips addCmdResultToResultCache.
            cmdSchedule.addToAsyncTask(wrapWriteHFSAsyncTask(cmdSchedule, msgResult, cmd));
            return this;
        }
        // Non-big output is the whole text collected by the message matcher. Only this path also
        // adds the command to the result cache.
        cmd.setResult(cmd.getMessageMatcher().getAllMsg().toString());
        cmdSchedule.addToReturnCache(cmd); // 添加到返回数组
        cmdSchedule.addCmdResultToResultCache(cmd);
        return this;
    }

    // 收到部分回显
    private MmlAsyncCmdResultHandler handlePartResult(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) {
        if (msgResult.getRecvType() != EnumAsyncCmdRecvType.PART) {
            return this;
        }
        // 部分回显,放到已发送缓存中继续等待数据返回
        cmdSchedule.addToHasSendCache(cmd);
        return this;
    }

    // 空回显处理
    private MmlAsyncCmdResultHandler handleEmptyResult(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) {
        if (msgResult.getRecvType() != EnumAsyncCmdRecvType.EMPTY) {
            return this;
        }
        // 收到EMPTY不加入返回结果列表,放回已发送缓存继续等待
        cmdSchedule.addToHasSendCache(cmd);
        return this;
    }

    // 处理首帧、间隔超时结果
    private MmlAsyncCmdResultHandler handleTimeoutResult(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) throws CommException, ConnectorException {
        if ((msgResult.getRecvType() != EnumAsyncCmdRecvType.RECV_TIMEOUT)
                && (msgResult.getRecvType() != EnumAsyncCmdRecvType.INTERVAL_TIMEOUT)) {
            return this;
        }
        LOGGER.error("{} send cmd {} timeout ", cmd.getNeId(), cmd.getCmdSendParam().getCommand());
        // 网管命令,允许重试时重发
        if (cmd.getCmdSendParam().getCommand().contains(EQX_COMMAND) && cmd.getAllowRetryTimes() > 0) {
            LOGGER.error("{} resend cmd {} times", cmd.getNeId(), cmd.getCmdSendParam().getCommand());
            cmd.setAllowRetryTimes(cmd.getAllowRetryTimes() - 1);
            // The new timeout comes from retryTimes, not allowRetryTimes. For example, retryTimes
            // 3 gives 2^3 * 1000 = 8000 ms.
            cmd.setTimeoutMML(getNextTimeout(cmd.getRetryTimes()));
            // Partial echo from the timed-out send is dropped so the resend collects fresh output.
            cmd.clearMsgCache();
            cmdSchedule.addToWaitSendCache(cmd);
            return this;
        }
        // 超时类型转换
        EnumConnectorErrorCode errorCode = (msgResult.getRecvType() == EnumAsyncCmdRecvType.RECV_TIMEOUT)
                ? EnumConnectorErrorCode.FIRST_FRAME_TIMEOUT : EnumConnectorErrorCode.INTER_FRAME_TIMEOUT;
        cmd.setErrCode(errorCode);
        cmd.setErrMsg(msgResult.getRecvType().name());
        // receiveSuccess is false before the BIG branch, so a failed HFS write in the task keeps
        // this timeout code instead of replacing it with FAIL.
        cmd.setReceiveSuccess(false);
        if (msgResult.getMsgType().equals(EnumMsgType.BIG)) {
            LOGGER.info("add async write hfs task for ne {} cmd {}", cmd.getNeId(),
                    cmd.getCmdSendParam().getCommand());
            cmdSchedule.addToAsyncTask(wrapWriteHFSAsyncTask(cmdSchedule, msgResult, cmd));
            return this;
        }
        cmd.setResult(cmd.getMessageMatcher().getAllMsg().toString());
        cmdSchedule.addToReturnCache(cmd); // 添加到返回数组
        return this;
    }

    // 命令未执行完超时返回
    private MmlAsyncCmdResultHandler handleTimeoutMsgResult(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) throws CommException {
        if (msgResult.getRecvType() != EnumAsyncCmdRecvType.TIMEOUT_MSG) {
            return this;
        }
        LOGGER.error("ne {} command {} receive CMD_EXECUTE_TIMEOUT msg", cmd.getNeId(),
                cmd.getCmdSendParam().getCommand());
        // 命令执行超时时，命令如果能够重试，执行重试功能
        if (cmd.getAllowRetryTimes() > 0) {
            LOGGER.error("ne {} command {} {} resend", cmd.getNeId(), cmd.getCmdSendParam().getCommand());
            cmd.setAllowRetryTimes(cmd.getAllowRetryTimes() - 1);
            cmd.clearMsgCache();
            cmdSchedule.addToWaitSendCache(cmd);
            return this;
        }
        // 命令执行超时，命令如果不能够重试，按成功返回已收到的结果
        cmd.setResult(cmd.getMessageMatcher().getAllMsg().toString());
        cmd.setErrCode(EnumConnectorErrorCode.SUCCEED);
        cmd.setErrMsg("");
        cmd.setReceiveSuccess(true);
        cmdSchedule.addToReturnCache(cmd); // 添加到返回数组
        return this;
    }

    // 连接断开或强制退出处理
    private MmlAsyncCmdResultHandler handleDisconnectOrLogout(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) throws CommException {
        if ((msgResult.getRecvType() != EnumAsyncCmdRecvType.FORCE_LOGOUT)
                && (msgResult.getRecvType() != EnumAsyncCmdRecvType.NET_DISCONNECTED)) {
            return this;
        }
        if (cmd.getAllowRetryTimes() > 0) {
            LOGGER.error("resend ne {} command {} errMsg {}", cmd.getNeId(), cmd.getCmdSendParam().getCommand(),
                    msgResult.getRecvType().name());
            // allowRetryTimes drops straight to 0, so a command gets one reconnect resend. A
            // second disconnect or logout goes to the else branch.
            cmd.setAllowRetryTimes(0);
            cmd.setReconnection(true);
            cmd.clearMsgCache();
            cmdSchedule.addToWaitSendCache(cmd);
        } else {
            LOGGER.error("ne {} command {} receive fail. errMsg {}", cmd.getNeId(), cmd.getCmdSendParam().getCommand(),
                    msgResult.getRecvType().name());
            cmd.setResult(cmd.getMessageMatcher().getAllMsg().toString());
            cmd.setErrCode(EnumConnectorErrorCode.CONNECT_FAIL);
            cmd.setErrMsg(msgResult.getRecvType().name());
            cmd.setReceiveSuccess(false);
            // The output collected so far is still attached, with CONNECT_FAIL and the receive
            // type name as the message.
            cmdSchedule.addToReturnAndClearCache(cmd); // 返回到结果数组使用
        }
        return this;
    }

    // 回显匹配到--MORE--情况
    private MmlAsyncCmdResultHandler handleMoreMsg(AsyncCmdSchedule cmdSchedule, MsgResult msgResult, MmlAsyncCmd cmd) {
        if (msgResult.getRecvType() != EnumAsyncCmdRecvType.MORE) {
            return this;
        }
        // 收到--MORE--回显，要将该消息加入等待发送命令缓存中
        cmd.setMoreMsg(true);
        cmdSchedule.addToWaitSendCache(cmd);
        return this;
    }

    // 处理失败返回结果
    private MmlAsyncCmdResultHandler handleFailMsg(AsyncCmdSchedule cmdSchedule, MsgResult msgResult,
            MmlAsyncCmd cmd) {
        if (msgResult.getRecvType() != EnumAsyncCmdRecvType.FAIL) {
            return this;
        }
        // Any output already collected is not copied into the result here.
        cmd.setReceiveSuccess(false);
        cmd.setErrCode(EnumConnectorErrorCode.FAIL);
        cmd.setErrMsg("send fail");
        cmdSchedule.addToReturnCache(cmd);
        return this;
    }

    // 大文件消息处理
    private void writeBigMsgResult(MsgResult msgResult, MmlAsyncCmd cmd) throws ConnectorException {
        // 写文件到入hfs服务器，并记录路径到结果集中
        String neUuid = cmd.getUuid();
        // 保存到hfs，得到文件路径
        String hfsFilePath = MsgOperation.saveLocaleFile2HfsFile(neUuid, msgResult.getBigMsgFilePath());
        LOGGER.info("write cmd {} result to hfs. hfsFilePath: {}", cmd.getCmdSendParam().getCommand(), hfsFilePath);
        cmd.setResult(hfsFilePath);
        cmd.setMsgMode("big");
    }

    // 异步写HFS任务
    private Runnable wrapWriteHFSAsyncTask(AsyncCmdSchedule cmdSchedule, MsgResult msgResult, MmlAsyncCmd cmd) {
        // The finally block returns the command whether the write succeeds or fails, including
        // when other runtime exceptions escape.
        return () -> {
            try {
                LOGGER.info("start write hfs for ne {} cmd {}", cmd.getNeId(), cmd.getCmdSendParam().getCommand());
                writeBigMsgResult(msgResult, cmd);
            } catch (ConnectorException e) {
                LOGGER.error("write hfs fail.", e);
                // Only a successful status is overwritten, so a timeout code set earlier survives
                // a write failure.
                if (cmd.isReceiveSuccess()) {
                    cmd.setReceiveSuccess(false);
                    cmd.setErrMsg("write hfs fail.");
                    cmd.setErrCode(EnumConnectorErrorCode.FAIL);
                }
            } finally {
                cmdSchedule.addToReturnCache(cmd);
            }
        };
    }

    /**
     * 获取下次超时时间
     *
     * @param time
     *            当前次数
     * @return 下次超时时间
     */
    public static long getNextTimeout(int time) {
        int next;
        // The exponent is capped at 9, so the timeout never exceeds 2^9 * 1000 = 512000 ms.
        if (time < NINE) {
            next = time;
        } else {
            next = NINE;
        }
        // The cast applies to the power before multiplying. time 3 gives 8 * 1000 = 8000, and a
        // negative time gives (long) 0.5 = 0, so the result is 0.
        return (long) Math.pow(TWO, next) * MILLISECONDS;
    }
}
