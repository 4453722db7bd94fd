/*
 * Keeps a process-wide list of SNMP sessions that never holds more than one. The first openSession
 * call creates a session for its remoteIP, and every later call returns that same session whatever
 * address it passes.
 */
package com.huawei.nce.collector.snmpconnector.protocol.snmp;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description: factory  <br>
 */
public final class SnmpSessionFactory {
    
    private static volatile List<SnmpSession> snmpSessions;
    
    static {
        snmpSessions = new ArrayList<SnmpSession>();
    }
    
    private SnmpSessionFactory() {
        
    }
    
    /**
     * Open SnmpSession.
     * @param remoteIP the remote ip
     * @return snmp session
     */
    public static SnmpSession openSession(String remoteIP) {
        // Locking on the list makes the first session get created once, even with concurrent
        // callers.
        synchronized (snmpSessions) {
            if (snmpSessions.isEmpty()) {
                SnmpSession snmpSession = new SnmpSession(remoteIP);
                snmpSessions.add(snmpSession);
            }
            return snmpSessions.get(0);
        }
    }
}
