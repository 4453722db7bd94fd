package com.huawei.nce.collector.common.ssh.cli;

/**
 * Result of matching device output against a strategy.
 */
public interface IMatchResult {
    /**
     * Whether a rule of the strategy matched.
     *
     * @return matched
     */
    boolean isMatched();

    /**
     * Code of the matching rule (an ECommErrorCode value), -1 when none matched.
     *
     * @return code
     */
    int getResultCode();
}
