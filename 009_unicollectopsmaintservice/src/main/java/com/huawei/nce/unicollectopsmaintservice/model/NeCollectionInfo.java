package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * An NE joined with its collect instance, its task and that task's agent.
 */
@Data
public class NeCollectionInfo {
    private NeInfoMonitor neInfo;

    /**
     * Found through the NE's collectInstanceUuid. In the test ci1 picks instance ci1.
     */
    private CollectInstancePO collectInstanceInfo;

    private CollectRequestGroup2AgentMonitor taskInfo;

    private AgentInfoVO agentInfo;
}
