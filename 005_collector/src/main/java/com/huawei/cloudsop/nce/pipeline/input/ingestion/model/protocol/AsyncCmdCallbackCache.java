package com.huawei.cloudsop.nce.pipeline.input.ingestion.model.protocol;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.builtin.CmdResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callbacks of the commands that built-in plug-ins sent asynchronously, by subscription id and
 * sensor path; the answers come back through the gRPC dial-out.
 */
public final class AsyncCmdCallbackCache {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncCmdCallbackCache.class);

    private static final AsyncCmdCallbackCache INSTANCE = new AsyncCmdCallbackCache();

    /**
     * Keyed by subscriptionId + "|" + sensorPath.
     */
    private final Map<String, CmdCallback> callbacks = new ConcurrentHashMap<>();

    private AsyncCmdCallbackCache() {
    }

    public static AsyncCmdCallbackCache getInstance() {
        return INSTANCE;
    }

    /**
     * Waits for the answer of a command.
     *
     * @param subscriptionId subscription id
     * @param sensorPath sensor path (command)
     * @param callback callback, called once
     */
    public void register(String subscriptionId, String sensorPath, CmdCallback callback) {
        // Registering the same pair again replaces the earlier callback, which is then never
        // called.
        callbacks.put(subscriptionId + "|" + sensorPath, callback);
    }

    public void onSuccess(String subscriptionId, String sensorPath, CmdResponse response) {
        // The callback is removed before it is called, so it runs at most once, even if a success
        // and an error for one key race.
        CmdCallback callback = callbacks.remove(subscriptionId + "|" + sensorPath);
        if (callback == null) {
            // An answer with no waiting callback, because it was already answered or never
            // registered, is only logged.
            LOGGER.warn("no callback for {} {}", subscriptionId, sensorPath);
            return;
        }
        callback.onSuccess(response);
    }

    public void onError(String subscriptionId, String sensorPath, CmdResponse response, String errorCode,
        String errorMsg) {
        // The same removal as in onSuccess, so only one of the two ever calls a given callback.
        CmdCallback callback = callbacks.remove(subscriptionId + "|" + sensorPath);
        if (callback == null) {
            LOGGER.warn("no callback for {} {}", subscriptionId, sensorPath);
            return;
        }
        callback.onError(response, errorCode, errorMsg);
    }

    /**
     * Callback of one command.
     */
    public interface CmdCallback {
        void onSuccess(CmdResponse response);

        void onError(CmdResponse response, String errorCode, String errorMsg);
    }
}
