/*
 * Lombok bean of a collect request: target elements and metric groups, interval, plug-in chain,
 * pull or push type, protocol, receiver port and agent grouping.
 */
package com.huawei.nce.collector.agent.services.model;

import com.huawei.nce.collector.common.model.EnumProtocol;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * REST model: CollectRequests.
 */
@Data
public class CollectRequests {
    /** Protocol a request collects with. */
    public enum CollectProtocolEnum {
        /**
         * These constants match BaseNeProtocolConfig.TypeEnum, but the two are separate types and
         * do not convert implicitly.
         */
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX, HFCP, HFTP, SFTP
    }

    /** Kind of a collect request. */
    public enum RequestTypeEnum {
        PULL_COMMON, PUSH_COMMON
    }

    private List<NeInfoExt> neInfos;

    private List<String> metricGroupIds;

    /**
     * collectInterval and receiverPort are wrapper types, so they stay null, not 0, when never
     * set.
     */
    private Long collectInterval;

    private Map<String, String> extendData;

    private String agentRequestId;

    private CollectPluginConfig pluginConfig;

    private String requestGroupId;

    private RequestTypeEnum requestType;

    private CollectProtocolEnum collectProtocol;

    private Map<String, String> subscriptionIdNeUuidMap;

    private String agentId;

    private String authenType;

    private Integer receiverPort;

    private String metricResType;

    private String agentGroupId;
}
