/*
 * A page of AgentObject entries together with the Pager that gives current page, size and total.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: MgrAgentListResponse.
 */
@Data
public class MgrAgentListResponse {
    private List<AgentObject> agentList;
    private Pager pager;
}
