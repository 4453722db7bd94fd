package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * A collect request group with the agent that runs it, as the manager lists it.
 */
@Data
public class CollectRequestGroup2AgentMonitor {
    private String uuid;

    private String requestGroupUuid;

    /**
     * Matches AgentInfoVO.uuid. The collection-info join uses it to find the agent, as ag1 does in
     * the test.
     */
    private String agentUuid;

    private String neGroupId;

    private Integer servicePort;

    private String status;

    private String errorCode;

    private String errorMsg;

    private Long createTime;

    private Long lastUpdateTime;
}
