/*
 * Starts connector registration when the web application starts, and stops the worker when the
 * application ends. contextInitialized hands ConnectorResponser.sendRequest to a single named
 * background thread, so container startup does not wait on the manager. That method keeps retrying
 * registration and then schedules heartbeats.
 */
package com.huawei.nce.collector.snmpconnector.listener;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.listener.register.ConnectorResponser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class LocalStartListener implements ServletContextListener {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LocalStartListener.class);
    /**
     * The executor is static, so every listener instance shares one worker thread, and uncaught
     * exceptions from that thread are logged.
     */
    private static ExecutorService snmpConnectorResponseExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
            .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exceptions: ", e))
            .setNameFormat("snmpConnectorResponser")
            .build());

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        LOGGER.info("SnmpConnector start!");
        snmpConnectorResponseExecutor.execute(() -> ConnectorResponser.getInstance().sendRequest());
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        LOGGER.info("shut down ExecutorService since tomcat is shutting down.");
        // shutdown only refuses new tasks, so a registration loop that is still running is not
        // interrupted.
        snmpConnectorResponseExecutor.shutdown();
        LOGGER.info("shut down ExecutorService successfully.");
    }
}
