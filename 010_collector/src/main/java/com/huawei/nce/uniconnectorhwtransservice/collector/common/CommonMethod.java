/*
 * Static helpers for command sending: a thread sleep, a fire-and-forget single-task executor, and
 * three readers of the per-command config. These readers resolve a timeout, an inter-frame timeout
 * and whether MML index checking is on, each falling back to a default when the config or its
 * field is missing.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.common;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * CommonMethod<br/>
 *
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public final class CommonMethod {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CommonMethod.class);

    private CommonMethod() {
    }

    /**
     * 线程执行中延迟指定时间
     *
     * @param delayTime 时间<br/>
     * @throws InterruptedException 中断异常<br/>
     */
    public static void delay(long delayTime) throws InterruptedException {
        // InterruptedException is passed on to the caller, which must handle the interrupt.
        Thread.sleep(delayTime);
    }

    /**
     * 开启runnable线程
     *
     * @param runnable 线程接口
     */
    public static void startRunnable(Runnable runnable) {
        // A new one-thread pool is made on each call; the shutdown below lets the submitted task
        // run and then lets the thread end.
        final ExecutorService fixedService = Executors.newFixedThreadPool(1);
        try {
            // 指定执行任务
            fixedService.submit(runnable);
        } catch (RejectedExecutionException e) {
            LOGGER.error("rejected executionException: {}", e);
        }
        // 关闭服务，已提交的任务仍会执行
        fixedService.shutdown();
    }

    /**
     * 设置超时时间
     *
     * @param cmdParam 命令参数
     * @param defaultTimeout 默认超时时间
     * @param type 协议类型
     * @return long
     */
    public static long setTimeout(CommandSendParam cmdParam, long defaultTimeout, EnumProtocol type) {
        long timeout = 0;
        // Only SSH uses timeOut, which is taken as seconds and scaled to milliseconds; only MML
        // uses firstFrameTimeout as is; any other protocol keeps 0.
        if (null != cmdParam.getCmdConfig() && null != cmdParam.getCmdConfig()
                .getTimeOut() && EnumProtocol.SSH
                == type) {
            timeout = cmdParam.getCmdConfig().getTimeOut() * 1000L;
        } else if (null != cmdParam.getCmdConfig() && null != cmdParam.getCmdConfig()
                .getFirstFrameTimeout() && EnumProtocol.MML
                == type) {
            timeout = cmdParam.getCmdConfig().getFirstFrameTimeout();
        }
        // The larger value wins, so a config can raise the default but never lower it: an SSH
        // timeOut of 30 gives 30000, which loses to a default of 60000.
        return timeout > defaultTimeout ? timeout : defaultTimeout;
    }

    /**
     * get intervalFrame timeout.
     *
     * @param cmdParam cmd param
     * @return timeout
     */
    public static long getIntervalFrameTimeOut(CommandSendParam cmdParam) {
        // default value is 10
        if (cmdParam.getCmdConfig() == null) {
            return 10;
        }
        final Long intervalFrameTimeout = cmdParam.getCmdConfig().getInterFrameTimeout();
        // Unset, zero and negative values all fall back to 10.
        if (intervalFrameTimeout == null || intervalFrameTimeout <= 0) {
            return 10;
        }
        return intervalFrameTimeout;
    }

    /**
     * 是否使用MML索引校验<br/>
     *
     * @param cmdParam 命令参数
     * @param type 协议类型
     * @return boolean
     */
    public static boolean isUseMmlIndexCheck(CommandSendParam cmdParam, ConnectionArgs.ProtocolEnum type) {
        if (ConnectionArgs.ProtocolEnum.MML == type &&
                null != cmdParam.getCmdConfig() && cmdParam.getCmdConfig().getUseMmlIndexCheck() != null) {
            return cmdParam.getCmdConfig().getUseMmlIndexCheck();
        }
        // Index checking stays on unless an MML command explicitly sets the flag; for any other
        // protocol the flag is ignored.
        return true;
    }
}
