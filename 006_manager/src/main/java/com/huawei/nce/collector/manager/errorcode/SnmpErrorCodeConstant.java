/*
 * Defines the manager-side unicollectmgr codes for SNMP ping and SNMP operation requests: success,
 * failure, wrong parameters, no matching running task, and no response within a minute or over
 * several attempts.
 */
package com.huawei.nce.collector.manager.errorcode;

/**
 * SNMP_PING_OK and SNMP_OPERATION_OK also exist in SnmpErrorCodeFromAgent with unicollectagent
 * values, so the import decides which key a reference resolves to.
 */
public final class SnmpErrorCodeConstant {

    /*
     * Task
     * 没有对应的正在进行的snmp查询任务
     */
    public static final String SNMP_PING_NO_VECTOR_EXCUTE = "unicollectmgr.snmpPing.noExcute";

    /*
     * Task
     * 查询失败
     */
    public static final String SNMP_PING_FAIL = "unicollectmgr.snmpPing.fail";

    /*
     * Task
     * 查询成功
     */
    public static final String SNMP_PING_OK = "unicollectmgr.snmpPing.ok";

    /*
     * Task
     * 没有对应的正在进行的snmp操作任务
     */
    public static final String SNMP_OPERATION_NO_VECTOR_EXCUTE = "unicollectmgr.snmpOperation.noExcute";

    /*
     * Task
     * 执行操作成功
     */
    public static final String SNMP_OPERATION_OK = "unicollectmgr.snmpOperation.ok";

    /*
     * Task
     * 执行操作失败
     */
    public static final String SNMP_OPERATION_FAIL = "unicollectmgr.snmpOperation.fail";

    /*
     * Task
     * snmpPing参数错误
     */
    public static final String SNMP_PING_PARAMS_WRONG = "unicollectmgr.snmpPing.paramsWrong";

    /*
     * Task
     * snmp操作参数错误
     */
    public static final String SNMP_OPERATION_PARAMS_WRONG = "unicollectmgr.snmpOperation.paramsWrong";

    /**
     * 一分钟或多次无响应
     */
    public static final String NO_RESPONSE_OVER_ONE_MINUTES = "unicollectmgr.snmpSet.noResponseOverOneMinutes";

    private SnmpErrorCodeConstant() {
    }
}
