package com.huawei.nce.collector.common.cmd;

import lombok.Data;

/**
 * Result of a local command: its exit code as text and what it printed.
 */
@Data
public class CmdResult {
    /**
     * Holds the exit value as decimal text, or "-1" when the command could not run.
     */
    private String retCode;

    private String retMessage;
}
