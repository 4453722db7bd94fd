/*
 * Stand-in for the maker's south call-chain journal: records a failed call (code, message, level) in
 * the log.
 */
package com.huawei.clouddragon.testsouthcbbservice.journal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SouthCallChain {
    private static final Logger LOG = LoggerFactory.getLogger(SouthCallChain.class);

    private SouthCallChain() {
    }

    public static void getCallChainRecord(String code, String message, String level) {
        LOG.warn("call chain record: code={}, level={}, {}", code, level, message);
    }
}
