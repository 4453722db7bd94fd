/*
 * Holds one request for NetconfReqScheduler. The parameters and the session key are fixed at
 * construction, and the long-session flag is set before the request is submitted. A worker thread
 * stores the response when the request finishes.
 */
package com.huawei.nce.collector.common.netconf.entity;

/**
 * 提交给NetconfReqScheduler的异步请求，执行完成后可取得应答
 */
public class NetconfRequest {
    private final NetconfReqParam reqParam;

    private final Long reqSessionKey;

    private boolean useLongSession;

    /**
     * Volatile because a worker thread writes it while the submitting thread polls getResult.
     */
    private volatile NetConfResp result;

    public NetconfRequest(NetconfReqParam reqParam, Long reqSessionKey) {
        this.reqParam = reqParam;
        this.reqSessionKey = reqSessionKey;
    }

    public NetconfReqParam getReqParam() {
        return reqParam;
    }

    public Long getReqSessionKey() {
        return reqSessionKey;
    }

    public boolean isUseLongSession() {
        return useLongSession;
    }

    public void setUseLongSession(boolean useLongSession) {
        this.useLongSession = useLongSession;
    }

    /**
     * 应答，未执行完时为null
     *
     * @return 应答
     */
    public NetConfResp getResult() {
        return result;
    }

    public void setResult(NetConfResp result) {
        this.result = result;
    }
}
