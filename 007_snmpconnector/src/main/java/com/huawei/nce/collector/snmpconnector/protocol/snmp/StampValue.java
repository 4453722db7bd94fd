/*
 * Mutable holder pairing a MIB value string with a timestamp and an optional type. The
 * two-argument constructor leaves mibType null, so getMibType can return null unless setMibType is
 * called. Every field can be replaced through its setter after construction.
 */
package com.huawei.nce.collector.snmpconnector.protocol.snmp;

/**
 * Timestamped MIB value.
 */
public class StampValue {
    
    private long timeStamp;
    
    private String mibValue;
    
    private String mibType;
    
    public StampValue(long pTimeStamp, String pMibValue) {
        super();
        this.timeStamp = pTimeStamp;
        this.mibValue = pMibValue;
    }
    
    public StampValue(long pTimeStamp, String pMibValue, String pMibType) {
        super();
        this.timeStamp = pTimeStamp;
        this.mibValue = pMibValue;
        this.mibType = pMibType;
    }
    
    public long getTimeStamp() {
        return timeStamp;
    }
    
    public String getMibValue() {
        return mibValue;
    }
    
    public String getMibType() {
        return this.mibType;
    }
    
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    
    public void setMibValue(String mibValue) {
        this.mibValue = mibValue;
    }
    
    public void setMibType(String mibType) {
        this.mibType = mibType;
    }
}
