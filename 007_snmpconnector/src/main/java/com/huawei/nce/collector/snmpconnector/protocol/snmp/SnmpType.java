package com.huawei.nce.collector.snmpconnector.protocol.snmp;

import org.snmp4j.mp.SnmpConstants;

/** 
 * SnmpType 
 */
public enum SnmpType {
    V1(SnmpConstants.version1),
    /**
     * V2C, like the other constants, comes from SnmpConstants.
     */
    V2C(SnmpConstants.version2c),
    V3(SnmpConstants.version3);
    
    private final int version;
    
    SnmpType(int version) {
        this.version = version;
    }
    
    public int getVersion() {
        return version;
    }
}
