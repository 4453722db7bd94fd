package com.huawei.nce.collector.snmpconnector.protocol.snmp;

import org.snmp4j.mp.SnmpConstants;

/** 
 * SnmpType 
 */
public enum SnmpType {
    V1(SnmpConstants.version1),
    /**
     * Literal 2 for V2C, while the other constants come from SnmpConstants.
     */
    V2C(2),
    V3(SnmpConstants.version3);
    
    private final int version;
    
    SnmpType(int version) {
        this.version = version;
    }
    
    public int getVersion() {
        return version;
    }
}
