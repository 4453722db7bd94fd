/*
 * Holds the message-key strings returned as results of SNMP ping and SNMP operation requests,
 * covering bad parameters, success and a disabled operation; the private constructor keeps the
 * class from being instantiated.
 */
package com.huawei.nce.collector.agent.exception;

/**
 * snmp 发包类常量
 */
public final class SnmpErrorCodeConstant {

    /**
     * snmp check错误码
     */
    public static final String SNMP_PING_PARAMS_WRONG = "unicollectagent.snmpPing.paramsWrong";

    public static final String SNMP_PING_OK = "unicollectagent.snmpPing.ok";

    /**
     * 参数错误
     */
    public static final String SNMP_OPERATION_PARAMS_WRONG = "unicollectagent.snmpOperation.paramsWrong";

    /**
     * 操作成功
     */
    public static final String SNMP_OPERATION_PARAMS_OK = "unicollectagent.snmpOperation.ok";

    /**
     * 操作被禁用
     */
    public static final String SNMP_OPERATION_DISABLE = "unicollectagent.snmpOperation.disable";

    private SnmpErrorCodeConstant() {}
}
