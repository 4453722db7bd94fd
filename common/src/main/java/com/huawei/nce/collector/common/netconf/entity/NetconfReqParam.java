/*
 * Mutable holder of the settings for one NETCONF edit-config request: the element parameters, the
 * XML payload and the request options. The target datastore, default-operation and error-option
 * are enums whose getValue returns the matching NETCONF keyword, for example RDB returns
 * "running"; each remaining option enum has one constant. Setters store values without checks, and
 * an enum field left unset stays null.
 */
package com.huawei.nce.collector.common.netconf.entity;

import com.huawei.nce.collector.common.netconf.model.NEParamCbb;

import java.util.List;

/**
 * 一次NETCONF edit-config请求的参数
 */
public class NetconfReqParam {
    private NEParamCbb neparam;

    private String function;

    private String xmlContent;

    /**
     * Primitive, so it reads 0 until set.
     */
    private long requestSessionKey;

    /**
     * Primitive like the session key, so an unset timeout is 0; the class applies no unit or range
     * to it.
     */
    private long confirmTimeout;

    /**
     * RDB, the running configuration datastore, is the only target this enum offers.
     */
    private TargetSetTypeEnum targetSetType;

    /**
     * MERGE, whose value is merge, is the only default-operation offered.
     */
    private OperationTypeEnum operationType;

    /**
     * With stop-on-error the element aborts the edit at its first error instead of continuing or
     * rolling back.
     */
    private ErrorOperationTypeEnum errorOperationType;

    private TestOperationTypeEnum testOperationType;

    private OperTypeEnum operType;

    private NetconfRequestPriorityEnum netconfRequestPriority;

    private ParseModeEnum parseMode;

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show here.
     */
    private List<String> operationIds;

    /**
     * 目标配置库
     */
    public enum TargetSetTypeEnum {
        RDB("running");

        private final String value;

        /**
         * The keyword is fixed per constant and read through getValue rather than name(), since
         * the constant name RDB differs from the keyword.
         */
        TargetSetTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * edit-config的default-operation
     */
    public enum OperationTypeEnum {
        MERGE("merge");

        private final String value;

        OperationTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * edit-config的error-option
     */
    public enum ErrorOperationTypeEnum {
        STOP_ON_ERROR("stop-on-error");

        private final String value;

        /**
         * As with the other keyword enums, the value differs from the constant name, STOP_ON_ERROR
         * versus stop-on-error.
         */
        ErrorOperationTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * edit-config的test-option，NONE时不下发
     */
    public enum TestOperationTypeEnum {
        NONE
    }

    /**
     * 操作类型
     */
    public enum OperTypeEnum {
        MERGE
    }

    /**
     * 请求优先级
     */
    public enum NetconfRequestPriorityEnum {
        NORMALLY
    }

    /**
     * 应答解析方式
     */
    public enum ParseModeEnum {
        XML_ROOT
    }

    public NEParamCbb getNeparam() {
        return neparam;
    }

    public void setNeparam(NEParamCbb neparam) {
        this.neparam = neparam;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public void setXmlContent(String xmlContent) {
        this.xmlContent = xmlContent;
    }

    public long getRequestSessionKey() {
        return requestSessionKey;
    }

    public void setRequestSessionKey(long requestSessionKey) {
        this.requestSessionKey = requestSessionKey;
    }

    public void setConfirmTimeout(long confirmTimeout) {
        this.confirmTimeout = confirmTimeout;
    }

    public TargetSetTypeEnum getTargetSetType() {
        return targetSetType;
    }

    public void setTargetSetType(TargetSetTypeEnum targetSetType) {
        this.targetSetType = targetSetType;
    }

    public OperationTypeEnum getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationTypeEnum operationType) {
        this.operationType = operationType;
    }

    public ErrorOperationTypeEnum getErrorOperationType() {
        return errorOperationType;
    }

    public void setErrorOperationType(ErrorOperationTypeEnum errorOperationType) {
        this.errorOperationType = errorOperationType;
    }

    public void setTestOperationType(TestOperationTypeEnum testOperationType) {
        this.testOperationType = testOperationType;
    }

    public void setOperType(OperTypeEnum operType) {
        this.operType = operType;
    }

    public void setNetconfRequestPriority(NetconfRequestPriorityEnum netconfRequestPriority) {
        this.netconfRequestPriority = netconfRequestPriority;
    }

    public void setParseMode(ParseModeEnum parseMode) {
        this.parseMode = parseMode;
    }

    /**
     * Assigns the reference directly; passing null clears the ids.
     */
    public void setOperationIds(List<String> operationIds) {
        this.operationIds = operationIds;
    }
}
