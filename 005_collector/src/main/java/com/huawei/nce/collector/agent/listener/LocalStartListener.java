/*
 * Starts the agent's background services when the servlet container brings up the web application,
 * and shuts down its executors when the application is torn down. On a cloud agent it first starts
 * SNMP (only when SNMP collection is enabled), NETCONF and the sampling switch. Every agent then
 * starts certificate sync and the pipeline scheduler and cleaner threads, and hands two jobs to
 * one single-thread executor. Because that executor has one thread, the subsystem request always
 * runs after security configuration registration has finished.
 */
package com.huawei.nce.collector.agent.listener;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.pipeline.controller.PipelineInstanceCleaner;
import com.huawei.nce.collector.agent.pipeline.controller.PipelineTaskScheduler;
import com.huawei.nce.collector.agent.register.SampleSwitchMgr;
import com.huawei.nce.collector.agent.register.SubsysResponser;
import com.huawei.nce.collector.agent.security.SslSecurityConfigMgr;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.TaskUtil;
import com.huawei.nce.collector.common.cert.CertificateMgr;
import com.huawei.nce.collector.common.netconf.service.NetconfAgentLifeCycle;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.core.SnmpConfigInfo;
import com.huawei.nce.collector.snmp.core.impl.SnmpSvcImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * agent中初始化相关的操作
 */

public class LocalStartListener implements ServletContextListener {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LocalStartListener.class);

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
        new ThreadFactoryBuilder().setNameFormat("nettyServer").build());

    /**
     * Runs tasks one at a time in submission order; an exception thrown by a task submitted with
     * execute reaches this handler and is logged.
     */
    private static final ExecutorService SUBSYS_RESPONSE_EXECUTOR = Executors.newSingleThreadExecutor(
        new ThreadFactoryBuilder().setUncaughtExceptionHandler(
            (t, e) -> LOGGER.error("unexpected exceptions: ", e)
        ).setNameFormat("SubsysResponser").build());

    /**
     * tomcat启动的时候执行
     *
     * @param servletContextEvent servletContextEvent
     */
    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        // 云化agent时启动snmp、netconf及采样开关
        if (AgentConfig.getInstance().isCloudAgentFlag()) {
            if (TaskUtil.isEnableSnmpCollect()) {
                // 启动snmp服务
                SnmpConfigInfo.getInstance().setRunning(true);
                SnmpSvcImpl.getInstance().start();
            } else {
                LOGGER.info("snmp collect is disabled.");
            }

            NetconfAgentLifeCycle.getInstance().init();
            SampleSwitchMgr.getInstance().init();
        }

        // 启动证书同步
        CertificateMgr.getInstance().startSync();

        // 注册安全配置
        SUBSYS_RESPONSE_EXECUTOR.execute(() -> SslSecurityConfigMgr.getInstance().registerSecurityConfig());

        // Both are Thread singletons, so start may be called only once; a second
        // contextInitialized would throw IllegalThreadStateException.
        PipelineTaskScheduler.getInstance().start();
        PipelineInstanceCleaner.getInstance().start();

        SUBSYS_RESPONSE_EXECUTOR.execute(() -> SubsysResponser.getInstance().sendRequest());
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        LOGGER.info("shut down ExecutorService since tomcat is shutting down.");
        // shutdown refuses new submissions but lets already queued tasks finish, and it does not
        // wait for them.
        EXECUTOR.shutdown();
        SUBSYS_RESPONSE_EXECUTOR.shutdown();
        LOGGER.info("shut down ExecutorService successfully.");
    }
}
