/*
 * Holds the per-command state that the asynchronous send and read threads pass between them:
 * target NE id and uuid, connection id, send parameters, current phase, collected result, retry
 * and reconnect counters, and error details. Subclasses supply the protocol-specific parts through
 * checkCommand, clearMsgCache and getMoreCmd, and every other member is a plain accessor. Nothing
 * here is synchronized. A new command starts in WAIT with an empty result, an UNKNOWN error code
 * and receiveSuccess true, so every failure path has to set receiveSuccess to false and give an
 * error code itself.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 所有协议的异步命令类基类<br/>
 *
 */
public abstract class AsyncCmd {
    private String neId;

    private String uuid;

    private String connectionId;

    private CommandSendParam cmdSendParam;

    /**
     * Phase starts at WAIT; the phase setter is the only way this class moves it on.
     */
    private CmdPhase cmdPhase = CmdPhase.WAIT;

    private String result = "";

    private long sendTime;

    private int retryTimes;

    /**
     * Stays 0 unless a subclass or caller sets it. MmlAsyncCmd sets 11 or 3, and SendCmdThread
     * zeroes it once it requeues a command for reconnection.
     */
    private int allowRetryTimes;

    private int reConnectTimes;

    /**
     * Passed to ConnectionMgr.sendAsyncCmd on every send, so a command requeued after a lost
     * connection is resent with this flag set.
     */
    private boolean isReconnection;

    private String msgMode = "small";

    /**
     * When true, SendCmdThread sends getMoreCmd() in place of the original command text.
     */
    private boolean isMore;

    /**
     * Starts true; the failure handlers in the send and read threads set it to false before
     * returning the command.
     */
    private boolean receiveSuccess;

    private EnumConnectorErrorCode errCode = EnumConnectorErrorCode.UNKNOWN;

    private String errMsg = "";

    /**
     * MmlAsyncCmd overrides both accessors with its own field, so for MML commands this field is
     * not reached through getTempFilePath or setTempFilePath.
     */
    private String tempFilePath;

    private List<Pattern> sensitiveMatchs;

    private String sensitiveReplaceString = "";

    /**
     * Package-private, so only subclasses in this package can call it. neBaseInfo must be non-null
     * because its physical NE id and uuid are read at once.
     */
    AsyncCmd(String connectionId, CommandSendParam cmdSendParam, NeBaseInfo neBaseInfo) {
        this.connectionId = connectionId;
        this.cmdSendParam = cmdSendParam;
        // The NE id comes from the physical NE id, not the uuid, which is kept separately.
        this.neId = neBaseInfo.getPhyNeId();
        this.uuid = neBaseInfo.getUuid();
        isReconnection = false;
        isMore = false;
        receiveSuccess = true;
        sendTime = 0;
        retryTimes = 0;
        reConnectTimes = 0;
    }

    /**
     * 命令类型检查
     *
     * @return true - 类型正确，false - 类型非法
     */
    public abstract boolean checkCommand();

    /**
     * 清除消息缓存
     * 用于连接异常重连后清除临时消息。
     */
    public abstract void clearMsgCache();

    /**
     * 获取后继命令
     *
     * @return 后继命令
     */
    public abstract String getMoreCmd();

    public String getNeId() {
        return neId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public CommandSendParam getCmdSendParam() {
        return cmdSendParam;
    }

    public CmdPhase getCmdPhase() {
        return cmdPhase;
    }

    public String getResult() {
        return result;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getAllowRetryTimes() {
        return allowRetryTimes;
    }

    public int getReConnectTimes() {
        return reConnectTimes;
    }

    public boolean isReconnection() {
        return isReconnection;
    }

    public String getMsgMode() {
        return msgMode;
    }

    public boolean isMore() {
        return isMore;
    }

    public boolean isReceiveSuccess() {
        return receiveSuccess;
    }

    public EnumConnectorErrorCode getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public List<Pattern> getSensitiveMatchs() {
        return sensitiveMatchs;
    }

    public String getSensitiveReplaceString() {
        return sensitiveReplaceString;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public void setCmdSendParam(CommandSendParam cmdSendParam) {
        this.cmdSendParam = cmdSendParam;
    }

    public void setCmdPhase(CmdPhase cmdPhase) {
        this.cmdPhase = cmdPhase;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setAllowRetryTimes(int allowRetryTimes) {
        this.allowRetryTimes = allowRetryTimes;
    }

    public void setReConnectTimes(int reConnectTimes) {
        this.reConnectTimes = reConnectTimes;
    }

    public void setReconnection(boolean isReconnection) {
        this.isReconnection = isReconnection;
    }

    public void setMsgMode(String msgMode) {
        this.msgMode = msgMode;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

    public void setReceiveSuccess(boolean receiveSuccess) {
        this.receiveSuccess = receiveSuccess;
    }

    public void setErrCode(EnumConnectorErrorCode errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public void setSensitiveMatchs(List<Pattern> sensitiveMatchs) {
        this.sensitiveMatchs = sensitiveMatchs;
    }

    public void setSensitiveReplaceString(String sensitiveReplaceString) {
        this.sensitiveReplaceString = sensitiveReplaceString;
    }
}
