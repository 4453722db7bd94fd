/*
 * Starts the manager's background work when the servlet context comes up. Startup jobs go to one
 * single-thread executor and run one after another in submission order. The start methods of
 * NetconfReqScheduler, SshSessionUtil, NetconfConnectionUtil and WhitelistUpdateHandler are called
 * directly on the listener's thread. contextDestroyed shuts the executor down.
 */
package com.huawei.nce.collector.manager.listener;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.netconf.service.NetconfReqScheduler;
import com.huawei.nce.collector.common.netconf.util.NetconfConnectionUtil;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.task.initloader.BuiltInPipeLinesLoader;
import com.huawei.nce.collector.manager.task.initloader.BuiltInPluginsLoader;
import com.huawei.nce.collector.manager.whitelist.service.WhitelistUpdateHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class LocalStartListener implements ServletContextListener {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LocalStartListener.class);

    /**
     * One worker thread keeps the queued jobs strictly ordered; a job that throws is logged
     * through the uncaught-exception handler.
     */
    private static ExecutorService initExecutorService = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
        .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exceptions: ", e))
        .setNameFormat("initExecutorService-%d").build());

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        LOGGER.info("begin to load default cert");

        initExecutorService.execute(FanInstanceStatusUpdater::run);
        initExecutorService.execute(StartCleaner::deleteUnusedData);
        initExecutorService.execute(() -> {
            (new BuiltInPluginsLoader()).initialize();
            (new BuiltInPipeLinesLoader()).initialize();
        });

        // 启动任务调度线程
        NetconfReqScheduler.getIns().start();
        // 初始化并启动连接池管理线程
        SshSessionUtil.getIns().start();
        NetconfConnectionUtil.getIns().start();
        // 将FTP_HOME，FTP_PASSWD从环境变量中加载到数据库
        initExecutorService.execute(FtpHomeAndPasswdLoader::load);
        // IP白名单相关
        WhitelistUpdateHandler.getInstance().start();
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        LOGGER.info("shut down initExecutorService start.");
        // shutdown lets jobs already queued finish, but it accepts no new ones and does not wait
        // for them.
        initExecutorService.shutdown();
        LOGGER.info("shut down initExecutorService end.");
    }
}
