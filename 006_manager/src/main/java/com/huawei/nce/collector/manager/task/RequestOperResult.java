/*
 * Extends the base response with an agent request id, adding only that one field with its getter
 * and setter.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.model.response.BaseResponse;

/**
 * 获取请求结果
 *
 */
public class RequestOperResult extends BaseResponse
{
    private String agentRequestId;

    public String getAgentRequestId()
    {
        return agentRequestId;
    }

    /**
     * 设置请求id
     * @param agentRequestId 请求id
     */
    public void setAgentRequestId(String agentRequestId)
    {
        this.agentRequestId = agentRequestId;
    }
}
