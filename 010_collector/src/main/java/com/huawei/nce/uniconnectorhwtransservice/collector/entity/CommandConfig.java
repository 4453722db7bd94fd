package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import java.util.List;

/**
 * Carries per-command execution options: cache lifetime, timeouts, the status-37 check flag,
 * echo-matching regular expressions and the async flag. The wrapper-typed fields can stay null to
 * mean "not set", while interFrameTimeout is a primitive and so can never be null. The regex list
 * is stored by reference, so later changes to the caller's list show through the getter.
 */
public class CommandConfig {

    /**
     * 缓存的有效时长，0表示不启用缓存，单位：秒s
     */
    Long cacheValidTime;

    /**
     * 超时时长，单位：秒，仅用于SSH类型采集，其他协议该参数无效
     */
    Long timeOut;

    /**
     * 是否使用status 37来校验命令接收情况
     */
    Boolean useMmlIndexCheck;

    /**
     * 出现“提示符”之前的回显行结束点匹配表达式
     */
    List<String> echoMatchRegexs;

    /**
     * 是否是异步执行命令
     */
    Boolean asyncCmd;

    /**
     * 连续两包报文之间的时间间隔，单位：秒
     */
    private long interFrameTimeout;

    /**
     * 命令响应的超时时间，单位：秒，不填使用配置文件中的全局默认值
     */
    private Long firstFrameTimeout;

    public Long getCacheValidTime() {
        return cacheValidTime;
    }

    public Long getTimeOut() {
        return timeOut;
    }

    public Boolean getUseMmlIndexCheck() {
        return useMmlIndexCheck;
    }

    public List<String> getEchoMatchRegexs() {
        return echoMatchRegexs;
    }

    public Boolean getAsyncCmd() {
        return asyncCmd;
    }

    /**
     * Returns a primitive, so an instance built with 0 reports 0 here instead of null, unlike the
     * Long getters.
     */
    public long getInterFrameTimeout() {
        return interFrameTimeout;
    }

    public Long getFirstFrameTimeout() {
        return firstFrameTimeout;
    }

    public void setCacheValidTime(Long cacheValidTime) {
        this.cacheValidTime = cacheValidTime;
    }

    public void setTimeOut(Long timeOut) {
        this.timeOut = timeOut;
    }

    public void setUseMmlIndexCheck(Boolean useMmlIndexCheck) {
        this.useMmlIndexCheck = useMmlIndexCheck;
    }

    public void setEchoMatchRegexs(List<String> echoMatchRegexs) {
        this.echoMatchRegexs = echoMatchRegexs;
    }

    public void setAsyncCmd(Boolean asyncCmd) {
        this.asyncCmd = asyncCmd;
    }

    public void setInterFrameTimeout(long interFrameTimeout) {
        this.interFrameTimeout = interFrameTimeout;
    }

    public void setFirstFrameTimeout(Long firstFrameTimeout) {
        this.firstFrameTimeout = firstFrameTimeout;
    }

    /**
     * Parameters are positional, and several share the Long type, so swapping two of them compiles
     * silently. Passing a null Long as interFrameTimeout throws NullPointerException during
     * unboxing at the call site.
     */
    public CommandConfig(Long cacheValidTime, Long timeOut, Boolean useMmlIndexCheck, List<String> echoMatchRegexs, Boolean asyncCmd, long interFrameTimeout, Long firstFrameTimeout) {
        this.cacheValidTime = cacheValidTime;
        this.timeOut = timeOut;
        this.useMmlIndexCheck = useMmlIndexCheck;
        this.echoMatchRegexs = echoMatchRegexs;
        this.asyncCmd = asyncCmd;
        this.interFrameTimeout = interFrameTimeout;
        this.firstFrameTimeout = firstFrameTimeout;
    }
}
