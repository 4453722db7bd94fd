package com.huawei.nce.collector.common.ssh.cli;

/**
 * A named set of regular expressions that recognise a kind of device output.
 */
public interface IRegStrategy {
    /**
     * Matches device output.
     *
     * @param msg output
     * @return result of the first matching rule
     */
    IMatchResult match(String msg);
}
