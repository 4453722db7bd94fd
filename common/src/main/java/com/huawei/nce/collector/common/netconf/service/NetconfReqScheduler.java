/*
 * Runs NETCONF requests on a fixed thread pool while letting only one session key work on an
 * element at a time. submitNetconfReq either dispatches a request, marking its element busy with
 * its key, or queues it behind the current holder. Workers get a session through
 * NetconfSessionUtil, send the edit and store the response in the request. Short requests free the
 * element at once; long ones hold it until longReqEnd hands it to the oldest queued request. Both
 * maps are plain HashMaps guarded by the instance lock.
 */
package com.huawei.nce.collector.common.netconf.service;

import com.huawei.nce.collector.common.netconf.entity.NetConfResp;
import com.huawei.nce.collector.common.netconf.entity.NetconfRequest;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * NETCONF请求调度：异步执行请求，同一网元同时只有一个会话键在操作；长会话请求占住网元直到longReqEnd
 */
public final class NetconfReqScheduler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetconfReqScheduler.class);

    private static final NetconfReqScheduler INS = new NetconfReqScheduler();

    private static final int WORKER_COUNT = 8;

    /**
     * Counts up from zero, so the first key handed out is 1.
     */
    private final AtomicLong sessionIds = new AtomicLong();

    /**
     * 网元DN到占用它的会话键
     */
    private final Map<String, Long> busyNes = new HashMap<>();

    /**
     * Requests queued per element in arrival order; an element's entry is dropped when its queue
     * empties.
     */
    private final Map<String, Queue<NetconfRequest>> waitingReqs = new HashMap<>();

    private ExecutorService workers;

    private NetconfReqScheduler() {
    }

    public static NetconfReqScheduler getIns() {
        return INS;
    }

    /**
     * 启动执行线程，重复调用无影响
     */
    public synchronized void start() {
        if (workers == null) {
            // Daemon threads, so an idle pool does not keep the JVM from exiting.
            workers = Executors.newFixedThreadPool(WORKER_COUNT, r -> {
                Thread thread = new Thread(r, "NetconfReqScheduler");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /**
     * 生成新的请求会话键
     *
     * @return 会话键，大于0
     */
    public Long genSessionId() {
        return sessionIds.incrementAndGet();
    }

    /**
     * 提交请求，执行完后结果放入请求
     *
     * @param request 请求
     * @throws NetconfException 调度未启动
     */
    public synchronized void submitNetconfReq(NetconfRequest request) throws NetconfException {
        if (workers == null) {
            throw new NetconfException(NetconfException.SEND_FAILED, "netconf scheduler is not started", null);
        }
        String neDn = request.getReqParam().getNeparam().getDn();
        Long holder = busyNes.get(neDn);
        // A request carrying the holder's own key is dispatched at once rather than queued.
        if (holder != null && !holder.equals(request.getReqSessionKey())) {
            waitingReqs.computeIfAbsent(neDn, k -> new ArrayDeque<>()).add(request);
            return;
        }
        busyNes.put(neDn, request.getReqSessionKey());
        workers.execute(() -> execute(request, neDn));
    }

    /**
     * 长会话结束，放开网元给等待的请求
     *
     * @param neDn 网元DN
     * @param reqSessionKey 会话键
     */
    public synchronized void longReqEnd(String neDn, long reqSessionKey) {
        // Does nothing unless this key holds the element, so a repeated or stale call cannot free
        // an element that another key now holds. For example, if key 5 holds the element,
        // longReqEnd(dn, 7) returns here.
        if (!busyNes.remove(neDn, reqSessionKey)) {
            return;
        }
        Queue<NetconfRequest> waiting = waitingReqs.get(neDn);
        NetconfRequest next = waiting == null ? null : waiting.poll();
        if (waiting != null && waiting.isEmpty()) {
            waitingReqs.remove(neDn);
        }
        if (next != null) {
            // The element passes straight to the next key without ever being free, so a concurrent
            // submit cannot slip ahead of the queue.
            busyNes.put(neDn, next.getReqSessionKey());
            workers.execute(() -> execute(next, neDn));
        }
    }

    private void execute(NetconfRequest request, String neDn) {
        Long key = request.getReqSessionKey();
        NetconfSessionUtil sessionUtil = NetconfSessionUtil.getIns();
        // Decided before the session is fetched: a key registered with cacheKey counts as long
        // even when the request flag is false.
        boolean isLong = request.isUseLongSession() || sessionUtil.isCached(key);
        NetconfSessionImpl session = null;
        NetConfResp resp;
        try {
            session = sessionUtil.getNetconfSession(request.getReqParam().getNeparam(), key);
            resp = session.editConfig(request.getReqParam());
        } catch (NetconfException e) {
            LOGGER.error("netconf request {} failed", request.getReqParam().getFunction(), e);
            resp = new NetConfResp(e.getErrorCode(), e.getMessage());
        }
        if (!isLong) {
            sessionUtil.closeCache(key);
        }
        // A long request keeps the NE until longReqEnd, unless it has no session to be closed with.
        if (!isLong || session == null) {
            longReqEnd(neDn, key);
        }
        // Set last, so a caller that sees a non-null result knows the session was closed and the
        // element released where that applies.
        request.setResult(resp);
    }
}
