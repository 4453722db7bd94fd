/*
 * Runs a loop that takes sent commands from the scheduler, reads each reply through the connection
 * manager, and passes it to a result handler chosen by protocol. The loop ends when the scheduler
 * returns null. A ConnectorException marks the command CONNECT_FAIL and puts it in the return
 * cache. Throwables that escape the loop reach handleUncaughtException, which reports the command
 * as UNKNOWN. Handlers are built on first use for each protocol and then reused.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.thread;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common.MsgResult;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.AsyncCmdResultHandler;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl.MmlAsyncCmdResultHandler;
import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.AsyncCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取命令结果线程类<br/>
 *
 */
public class ReadResultThread extends ThreadBase {
    private static final String TASK_NAME = "ReadResult";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ReadResultThread.class);

    /**
     * In milliseconds, compared against the measured duration of a single result read.
     */
    private static final int READ_COST_TIME_PRINT_THRESHOLD = 500;

    /**
     * Filled lazily by getAsyncCmdResultHandler; a plain HashMap, shared only by calls made from
     * this thread's loop.
     */
    private Map<EnumProtocol, AsyncCmdResultHandler> resultHandlerMap = new HashMap<>();

    /**
     * 构造函数<br/>
     *
     * @param context 配置上下文
     */
    public ReadResultThread(AsyncCmdThreadContext context) {
        super(TASK_NAME, context);
    }

    @Override
    protected void startTask() {
        AsyncCmd cmd;
        while (true) {
            // 1、从命令的执行缓存got命令，处理其执行结果
            cmd = cmdSchedule.getNextHasSendCmd();

            // 记录当前正在处理的命令，以方便程序异常时判断获取结果的命令的状态
            setCurrentHandleCmd(cmd);

            // The current command has already been set, so a null here also clears it before the
            // task ends.
            if (cmd == null) {
                LOGGER.info("get next cmd to read result time out.");
                break;
            }
            try {
                long start = System.currentTimeMillis();
                // Blocking read; its duration is timed so that slow reads can be logged.
                MsgResult msgResult = context.getConnectionMgr().getAsyncCmdResult(cmd);
                long cost = System.currentTimeMillis() - start;
                // Only reads slower than 500 ms are logged; for example, 620 ms is logged and 480
                // ms is not.
                if (cost > READ_COST_TIME_PRINT_THRESHOLD) {
                    LOGGER.info("read ne {} cmd {} result cost {}", cmd.getNeId(), cmd.getCmdSendParam().getCommand(),
                        cost);
                }

                // 2、根据协议获取对应协议结果处理类
                AsyncCmdResultHandler handler = getAsyncCmdResultHandler(cmd.getCmdSendParam().getProtocolType());

                // 3、对命令执行结果进行分类处理
                handler.doHandle(cmdSchedule, cmd, msgResult);
            } catch (ConnectorException ex) {
                // The catch covers the read and the handler call alike; the command is returned
                // with an error instead of being retried, and the loop goes on.
                LOGGER.error("GetResultTask receive CommException", ex);
                cmd.setResult("");
                cmd.setErrCode(EnumConnectorErrorCode.CONNECT_FAIL);
                cmd.setErrMsg(ex.getMessage());
                cmd.setReceiveSuccess(false);
                cmdSchedule.addToReturnCache(cmd);
            }
        }
    }

    @Override
    protected void handleUncaughtException(AsyncCmd asyncCmd) {
        // Null when the failure happened while no command was being handled.
        if (asyncCmd == null) {
            return;
        }

        // 1、报错原因定义为未知问题
        // 2、上报错误并加入到返回队列
        asyncCmd.setResult("");
        // UNKNOWN separates unexpected failures from the CONNECT_FAIL used for connector
        // exceptions.
        asyncCmd.setErrCode(EnumConnectorErrorCode.UNKNOWN);
        asyncCmd.setErrMsg("read result unknow error");
        asyncCmd.setReceiveSuccess(false);
        cmdSchedule.addToReturnCache(asyncCmd);
    }

    /**
     * Only MML and EQX get a handler, and both share MmlAsyncCmdResultHandler. Any other protocol
     * gets null, and that null is cached and returned too.
     */
    private AsyncCmdResultHandler getAsyncCmdResultHandler(EnumProtocol protocol) {
        // 先查询本地缓存,若有则直接返回,无则根据协议构造
        if (resultHandlerMap.containsKey(protocol)) {
            return resultHandlerMap.get(protocol);
        }
        AsyncCmdResultHandler handler = null;
        switch (protocol) {
            case MML:
            case EQX:
                handler = new MmlAsyncCmdResultHandler();
                break;
            default:
                break;
        }

        // 缓存已构造handler
        resultHandlerMap.put(protocol, handler);
        return handler;
    }

    public Map<EnumProtocol, AsyncCmdResultHandler> getResultHandlerMap() {
        return resultHandlerMap;
    }

    public void setResultHandlerMap(Map<EnumProtocol, AsyncCmdResultHandler> resultHandlerMap) {
        this.resultHandlerMap = resultHandlerMap;
    }
}
