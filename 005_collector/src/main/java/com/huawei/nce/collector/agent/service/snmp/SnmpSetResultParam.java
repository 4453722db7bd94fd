/*
 * Mutable holder for the result of one SNMP set command sent to an NE. It identifies the command
 * by operation, agent, NE IP and command ID, and carries the status, the command text, a timestamp
 * and an error message. Every field is a boxed type or a String, so any of them may be null, and
 * the setters store values without checks.
 */
package com.huawei.nce.collector.agent.service.snmp;

/**
 * snmp set结果参数映射对象
 */
public class SnmpSetResultParam {
    private Long id;
    private String operationId;
    private String agentId;
    private String neIp;
    private String cmdId;
    /**
     * Status is kept as free text; nothing here ties it to a fixed set of values.
     */
    private String status;
    private String setCmd;
    private Long timeStamp;
    private String errorMsg;

    public Long getId() {
        return id;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getNeIp() {
        return neIp;
    }

    public String getCmdId() {
        return cmdId;
    }

    public String getStatus() {
        return status;
    }

    public String getSetCmd() {
        return setCmd;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setNeIp(String neIp) {
        this.neIp = neIp;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSetCmd(String setCmd) {
        this.setCmd = setCmd;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
