/*
 * Servlet context listener that starts the connector when the web application comes up and stops
 * its worker when it goes down. On start it hands registration with the manager to a single
 * background thread, then starts the SSH session utility, clears earlier collect files,
 * initialises the NETCONF agent and begins certificate sync. Registration loops until it succeeds,
 * so running it on its own thread lets startup go on without waiting for the manager.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.listener;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.cert.CertificateMgr;
import com.huawei.nce.collector.common.netconf.service.NetconfAgentLifeCycle;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.listener.register.ConnectorResponser;
import com.huawei.nce.uniconnectorhwtransservice.collector.service.OneClickCollectResultCleaner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class LocalStartListener implements ServletContextListener {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LocalStartListener.class);

    /**
     * One thread is enough because it only runs the blocking registration loop; the handler logs
     * anything thrown out of that task.
     */
    private static ExecutorService hwtransConnectorResponseExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder().setUncaughtExceptionHandler((tt, ex) -> {
                LOGGER.error("unexpected exceptions: ", ex);
            }).setNameFormat("hwtransSonnectorResponser").build());

    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        LOGGER.info("HWTransConnector start!");
        // Returns at once; the steps below run while registration may still be retrying.
        hwtransConnectorResponseExecutor.execute(() -> {
            ConnectorResponser.getInstance().sendRequest();
        });

        SshSessionUtil.getIns().start();
        // Delete all collect file when connector start.
        OneClickCollectResultCleaner oneClickCollectResultCleaner = new OneClickCollectResultCleaner();
        oneClickCollectResultCleaner.deleteAllCollectFile();
        NetconfAgentLifeCycle.getInstance().init();

        //从管理节点同步证书
        CertificateMgr.getInstance().startSync();
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        LOGGER.info("shut down ExecutorService since tomcat is shutting down.");
        // shutdown does not interrupt a running task, so a registration loop that is still
        // retrying keeps going after this call.
        hwtransConnectorResponseExecutor.shutdown();
        LOGGER.info("shut down ExecutorService successfully.");
    }
}
