/*
 * Extends BaseResponse with one field for an id handed back by the agent.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.huawei.nce.collector.common.model.response.BaseResponse;

public class RequestOperResult extends BaseResponse {
    /** 新建任务成功后返回Agent的任务ID */
    private String agentRequestId;

    public String getAgentRequestId() {
        return agentRequestId;
    }

    public void setAgentRequestId(String agentRequestId) {
        this.agentRequestId = agentRequestId;
    }
}
