package com.huawei.nce.collector.snmp.core;

import lombok.Getter;
import lombok.Setter;

/**
 * Settings of the agent's SNMP service: whether it runs, and how many devices it polls at once
 * (1 to 10, set by the manager).
 */
@Getter
@Setter
public final class SnmpConfigInfo {
    /**
     * One instance holds the settings for the whole agent.
     */
    private static final SnmpConfigInfo INSTANCE = new SnmpConfigInfo();

    /**
     * Volatile so that a change made on one thread is seen by the threads that read it.
     */
    private volatile boolean running;

    /**
     * Kept as text, as the manager sends it; "5" applies until the manager sets it.
     */
    private volatile String snmpDevParallel = "5";

    private SnmpConfigInfo() {
    }

    public static SnmpConfigInfo getInstance() {
        return INSTANCE;
    }
}
