/*
 * Holds the single gRPC receiver. On first start() it binds a server on the agent's registered IP
 * and the inner port, serving DataEventSourceServiceImpl. It also keeps the map of requests by
 * subscription ID that DataEventPushingObserver reads when building PipelineDataEvents. start and
 * stop coordinate through SERVER_START_LOCK, and the volatile hasStarted flag lets repeat calls to
 * start return without taking the lock.
 */
package com.huawei.nce.collector.agent.pipeline.engine.asyncsource;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.CollectIpInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通过内部维护的grpcServer来接收外部主动push过来的数据
 * 生命周期仅针对agent,所以该receiver的生命周期和agent一致
 */
public final class PPLDataEventReceiver {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PPLDataEventReceiver.class);

    /**
     * 采用单例模型
     */
    private static final PPLDataEventReceiver INSTANCE = new PPLDataEventReceiver();

    /**
     * 保证grpcServer在多线程场景下只启动一次(新的Task启动时，会调用PPLDataEventReceiver.getInstance().start()启动Receiver,
     * 由于存在多个Task,可能会使得多次启动)
     */
    private static final Object SERVER_START_LOCK = new Object();

    /**
     * 线程池工作队列大小
     */
    private static final int WORKING_QUEUE_SIZE = 1024;

    /**
     * 供Connector推数据，内部使用的grpc端口
     */
    private static final int INNER_GRPC_PORT = 28200;

    /**
     * 连接线程池的核心大小
     */
    private static final int POOL_SIZE = 8;

    /**
     * Read and written only while SERVER_START_LOCK is held.
     */
    private Server grpcServer;

    /**
     * Agent自己的ip地址
     */
    private final String agentIp;

    /**
     * 按订阅id保存下发的Request，用于构建对应的PipelineDataEvent
     */
    private final Map<String, PipelineRequestItem> handlingRequests = Collections.synchronizedMap(new HashMap<>());

    /**
     * Read without the lock as a fast path and written only under it; volatile makes a write by
     * one thread visible to the others.
     */
    private volatile boolean hasStarted;

    /**
     * 初始化时获取Agent注册使用的ip，优先使用ipv4地址，底层的grpc server只能bind一个
     */
    private PPLDataEventReceiver() {
        //获取Agent注册使用的Ip
        CollectIpInfo collectIpInfo = AgentConfig.getInstance().getAgentRegisterIpInfo();
        // IPv4 is used when it is present; otherwise the IPv6 address is used.
        agentIp = collectIpInfo.getIpv4Ip() == null
                ? collectIpInfo.getIpv6Ip()
                : collectIpInfo.getIpv4Ip();
        LOGGER.info("agent grpc server bin ip: {}", agentIp);
    }

    public static PPLDataEventReceiver getInstance() {
        return INSTANCE;
    }

    /**
     * 启动PPLDataEventReceiver的底层grpcServer
     */
    public void start() throws IOException {
        // Fast path: once started, later callers skip the lock entirely.
        if (this.hasStarted) {
            return;
        }
        synchronized (SERVER_START_LOCK) {
            // A server that already exists is left as it is; only the flag gets set.
            if (grpcServer == null) {
                // 与DataEventSourceHandler相同的方式启动grpc server
                NettyServerBuilder builder = NettyServerBuilder.forAddress(
                        new InetSocketAddress(agentIp, INNER_GRPC_PORT));
                // Eight fixed threads named data-receiver-N, with a queue of 1024 tasks.
                grpcServer = builder.executor(
                        new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(WORKING_QUEUE_SIZE),
                            new ThreadFactoryBuilder().setUncaughtExceptionHandler((th, ex) ->
                                LOGGER.error("unexpected exceptions: " + ex.getMessage(), ex))
                                        .setNameFormat("data-receiver-%d")
                                        .build()))
                        .addService(new DataEventSourceServiceImpl().bindService())
                        .build()
                        .start();
            }
            // Reached only when start() succeeds; an IOException leaves both grpcServer and the
            // flag unset, so the next call tries again.
            hasStarted = true;
        }
    }

    /**
     * 停止PPLDataEventReceiver的底层grpcServer
     */
    public void stop() {
        synchronized (SERVER_START_LOCK) {
            if (grpcServer != null) {
                // Shutdown does not wait; clearing the reference lets start() build a new server
                // afterwards.
                grpcServer.shutdown();
                grpcServer = null;
            }
            hasStarted = false;
        }
    }

    public void putPplRequest(String subscriptionId, PipelineRequestItem requestItem) {
        // A later put for the same subscription ID replaces the earlier request.
        this.handlingRequests.put(subscriptionId, requestItem);
    }

    public PipelineRequestItem getPplRequest(String subscriptionId) {
        // Returns null for an unknown subscription ID.
        return handlingRequests.get(subscriptionId);
    }
}
