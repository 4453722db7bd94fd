/*
 * Keeps pending asynchronous collection callbacks by request id in one shared instance and checks
 * them from a background thread. Creating the singleton starts CallbackExpireTimer. The timer
 * wakes every minute, logs the ids still waiting, and calls onFailed with the pull-task error code
 * on each callback whose getTimeoutMillions value is earlier than the current time. add registers
 * a callback and remove drops it. Because the map is concurrent, these calls can run while the
 * timer iterates.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.spi.input.builtin.IBuiltInPluginCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.MapUtils;

public final class AsyncCollectionCallbackCache {
    
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncCollectionCallbackCache.class);
    
    private static final AsyncCollectionCallbackCache INSTANCE = new AsyncCollectionCallbackCache();
    
    /**
     * A concurrent map lets the timer thread iterate while add and remove run on other threads. A
     * put with an existing request id replaces the earlier callback.
     */
    private final Map<String, IBuiltInPluginCallback> callbackMap = new ConcurrentHashMap<>();
    
    private AsyncCollectionCallbackCache() {
        Thread timer = new CallbackExpireTimer();
        // This sets the JVM-wide default handler, so an uncaught throwable from any thread without
        // its own handler is logged through ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        timer.start();
    }
    
    public static AsyncCollectionCallbackCache getInstance() {
        return INSTANCE;
    }
    
    public void add(@NotNull String requestId, IBuiltInPluginCallback callback) {
        this.callbackMap.put(requestId, callback);
    }
    
    public void remove(@NotNull String requestId) {
        this.callbackMap.remove(requestId);
    }
    
    /**
     * 每分钟检查一次，对已超时的回调触发失败通知
     */
    private class CallbackExpireTimer extends Thread {
        
        @Override
        public void run() {

            while (true) {
                try {
                    TimeUnit.MINUTES.sleep(1);
                } catch (InterruptedException e) {
                    LOGGER.error("callback timer was interrupted", e);
                }
                if (MapUtils.isNotEmpty(callbackMap)) {
                    LOGGER.debug("request:{} not callback yet", callbackMap.keySet());
                }
    
                Iterator<Map.Entry<String, IBuiltInPluginCallback>> iterator = callbackMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, IBuiltInPluginCallback> next = iterator.next();
                    try {
                        // The value is compared with System.currentTimeMillis, so it is treated as
                        // an absolute deadline in epoch milliseconds rather than as a duration.
                        if (next.getValue().getTimeoutMillions() < System.currentTimeMillis()) {
                            next.getValue().onFailed(String.valueOf(
                                    EnumServiceErrorType.PULL_TASK_ACTION_RUN_ERROR.getErrorCode()), "collection timeout");
                        }
                    } catch (RuntimeException e) {
                        // Catching per entry keeps one failing callback from ending the loop for
                        // the remaining entries and from ending the timer thread.
                        LOGGER.error("callback timeout handling failed for request:{}", next.getKey(), e);
                    }
                }
            }
        }
    }
    
    private static class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            LOGGER.error("callback timer error", e);
        }
    }
}
