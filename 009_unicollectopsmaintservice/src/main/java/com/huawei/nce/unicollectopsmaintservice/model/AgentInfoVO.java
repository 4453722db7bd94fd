/*
 * Lombok Data generates the accessors, equals, hashCode and toString, and Jackson fills this class
 * from the manager's agent list through them.
 */
package com.huawei.nce.unicollectopsmaintservice.model;

import lombok.Data;

/**
 * An agent as the manager lists it.
 */
@Data
public class AgentInfoVO {
    private String uuid;

    private String name;

    private String groupId;

    private String type;

    private Integer cpuNum;

    private Integer memSize;

    private String ip;

    private Integer port;

    private String managerIp;

    private String loadBalanceIp;

    private String status;

    private long createTime;

    private long lastUpdateTime;

    private int slotUsed;

    private String mac;
}
