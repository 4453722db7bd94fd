/*
 * Holds the unicollectagent success codes for SNMP ping and SNMP operations, which are distinct
 * from the same-named manager-side constants.
 */
package com.huawei.nce.collector.manager.errorcode;

public final class SnmpErrorCodeFromAgent {
    /*
     * Agent
     * SnmpPing成功
     */
    public static final String SNMP_PING_OK = "unicollectagent.snmpPing.ok";

    /*
     * Agent
     * snmp操作成功
     */
    public static final String SNMP_OPERATION_OK = "unicollectagent.snmpOperation.ok";

    private SnmpErrorCodeFromAgent(){
    }
}
