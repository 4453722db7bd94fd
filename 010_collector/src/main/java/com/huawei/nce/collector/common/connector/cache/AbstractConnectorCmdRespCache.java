package com.huawei.nce.collector.common.connector.cache;

/**
 * Cache of device answers by command key.
 */
public abstract class AbstractConnectorCmdRespCache {
    /**
     * The cached answer of a key.
     *
     * @param key command key
     * @return the answer, null when none
     */
    public abstract CmdResponse getResponse(String key);

    /**
     * Caches an answer.
     *
     * @param key command key
     * @param response answer
     * @param overwrite whether an answer already cached under the key is replaced
     */
    public abstract void put(String key, CmdResponse response, boolean overwrite);
}
