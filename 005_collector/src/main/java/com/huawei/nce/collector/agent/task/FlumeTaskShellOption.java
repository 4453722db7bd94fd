package com.huawei.nce.collector.agent.task;

/**
 * the constant of flume task shell arg
 */
public final class FlumeTaskShellOption {
    /**
     * shell file name of launch flume agent
     */
    public static final String FLUME_APP_ARG = "/bin/flume-ng";

    /**
     * shell option of launch flume agent
     */
    public static final String FLUME_AGENT_ARG = "agent";

    /**
     * Holds constants only and cannot be created.
     */
    private FlumeTaskShellOption() {
        // nothing to do
    }
}
