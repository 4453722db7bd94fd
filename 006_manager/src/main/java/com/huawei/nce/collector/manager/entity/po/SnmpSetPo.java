/*
 * Mutable record of one SNMP set command: its operation, agent and command ids, an neIp value, the
 * command text, a status string, a timestamp and an error message, all read and written through
 * plain accessors.
 */
package com.huawei.nce.collector.manager.entity.po;

public class SnmpSetPo {

    private long id;

    private String operationId;

    private String agentId;

    private String neIp;

    private String cmdId;

    private String status;

    /**
     * Because the field is named setCmd, its accessors are getSetCmd() and setSetCmd(); renaming
     * the field changes the bean property name.
     */
    private String setCmd;

    /**
     * id and timeStamp are primitive long and read as 0 until set; status is free text, so this
     * class enforces no set of allowed values.
     */
    private long timeStamp;

    private String errorMsg;

    public long getId() {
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setId(long id) {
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

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
