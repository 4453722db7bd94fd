package com.huawei.nce.collector.common.model.whitelist;

/**
 * How a whitelist sent to an agent changes the one it holds.
 */
public enum UpdateMethod {
    /**
     * Sent inside WhitelistRedisEntity, so manager and agents need the same constants.
     */
    UPDATE, REFRESH, DELETE, UPGRADE
}
