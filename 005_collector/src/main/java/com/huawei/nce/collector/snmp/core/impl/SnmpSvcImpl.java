package com.huawei.nce.collector.snmp.core.impl;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmp.core.SnmpConfigInfo;

import java.io.IOException;

import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The agent's SNMP service: one SNMP session over UDP that the SNMP operations share.
 */
public final class SnmpSvcImpl {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpSvcImpl.class);

    private static final SnmpSvcImpl INSTANCE = new SnmpSvcImpl();

    /**
     * Null until the session is open, and again after a failed start. Guarded by this object's
     * lock.
     */
    private Snmp snmp;

    private SnmpSvcImpl() {
    }

    public static SnmpSvcImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the SNMP session; a second call keeps the open one.
     */
    public synchronized void start() {
        // An open session is kept, so repeated calls don't bind another UDP port.
        if (snmp != null) {
            return;
        }
        try {
            snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.listen();
            LOGGER.info("snmp service started");
        } catch (IOException e) {
            // Only set when the session was built but listen failed; closing it releases its
            // transport.
            if (snmp != null) {
                try {
                    snmp.close();
                } catch (IOException closeError) {
                    LOGGER.error("snmp service close failed", closeError);
                }
                // Back to null, so the next start or getSnmp tries again.
                snmp = null;
            }
            // A failed start leaves the service marked as not running.
            SnmpConfigInfo.getInstance().setRunning(false);
            LOGGER.error("snmp service start failed", e);
        }
    }

    /**
     * Gives the SNMP session, opening it when needed.
     *
     * @return session, null when it cannot be opened
     */
    public synchronized Snmp getSnmp() {
        // start takes the same lock. Java locks are reentrant, so this call cannot deadlock.
        start();
        return snmp;
    }
}
