package com.huawei.nce.collector.pipeline.spi.input.builtin;

import com.huawei.nce.collector.pipeline.model.DataEvent;

/**
 * Callback through which a built-in input plug-in answers a collection later.
 */
public interface IBuiltInPluginCallback {
    /**
     * Called with the collected data.
     *
     * @param dataEvent data event
     */
    void onSuccess(DataEvent dataEvent);

    /**
     * Called when the collection failed.
     *
     * @param errorCode error code
     * @param errorMsg error message
     */
    void onFailed(String errorCode, String errorMsg);

    /**
     * Gives the time (ms) after which the collection counts as timed out.
     *
     * @return time in ms
     */
    long getTimeoutMillions();
}
