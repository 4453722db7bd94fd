package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model;

import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;

/**
 * EQX协议的异步命令类<br/>
 *
 */
public class EqxAsyncCmd extends AsyncCmd {
    /**
     * 构造函数<br/>
     *
     * @param connectionId 连接id
     * @param cmdSendParam 命令对象
     * @param neBaseInfo 网元基础信息
     */
    public EqxAsyncCmd(String connectionId, CommandSendParam cmdSendParam, NeBaseInfo neBaseInfo) {
        super(connectionId, cmdSendParam, neBaseInfo);
    }

    /**
     * 命令类型检查
     *
     * @return true - 类型正确，false - 类型非法
     */
    @Override
    public boolean checkCommand() {
        // Every EQX command passes this check, including one with a blank command.
        return true;
    }

    /**
     * 清除消息缓存，EQX协议不支持
     */
    @Override
    public void clearMsgCache() {
        // Callers that clear caches after a reconnect, such as SendCmdThread, must not pass an
        // EqxAsyncCmd in, or this throws.
        throw new UnsupportedOperationException("clearMsgCache not implemented.");
    }

    /**
     * 获取后继命令
     *
     * @return 后继命令
     */
    @Override
    public String getMoreCmd() {
        // Same follow-up text as MmlAsyncCmd. SendCmdThread sends it in place of the original
        // command when isMore is set.
        return ":EQXCommand:\r\n";
    }
}
