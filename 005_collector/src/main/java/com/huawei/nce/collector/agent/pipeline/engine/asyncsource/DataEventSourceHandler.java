/*
 * Starts and stops a gRPC server on a given host and port that serves DataEventSourceServiceImpl.
 * Calls run on a fixed pool of two threads with a bounded queue. stopRecvServer shuts the server
 * down and clears the reference, so a later start can create a new one.
 */
package com.huawei.nce.collector.agent.pipeline.engine.asyncsource;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步数据源入口handler,内部维护grpc Server,供外部使用来获取主动推送过来的数据
 */
public class DataEventSourceHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DataEventSourceHandler.class);

    /**
     * 线程池队列大小
     */
    private static final int QUEUE_CAPACITY = 1024;

    /**
     * 线程池数量
     */
    private static final int POOL_SIZE = 2;

    private Server grpcServer;

    public void startRecvServer(String host, int port) throws IOException {
        NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress(host, port));
        Thread.UncaughtExceptionHandler exceptionHandler =
            (t, e) -> LOGGER.error("startRecvServer unexpected exceptions", e);
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
            .setUncaughtExceptionHandler(exceptionHandler).build();
        // With two threads that are both core and maximum and a queue of 1024, tasks beyond two
        // running plus 1024 queued are rejected by ThreadPoolExecutor's default policy.
        this.grpcServer = builder
                .executor(
                    new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(QUEUE_CAPACITY), threadFactory))
            .addService(new DataEventSourceServiceImpl().bindService()).build().start();
    }

    public void stopRecvServer() {
        if (grpcServer != null) {
            // shutdown() stops new calls without waiting for running ones to finish.
            grpcServer.shutdown();
            grpcServer = null;
        }
    }
}
