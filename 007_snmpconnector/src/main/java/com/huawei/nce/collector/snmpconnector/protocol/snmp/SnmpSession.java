package com.huawei.nce.collector.snmpconnector.protocol.snmp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.commons.lang3.StringUtils;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

/**
 * One SNMP engine: a UDP transport on the connector's business address (snmpconfig.properties gives
 * port and buffer sizes), a pool of receiver threads, and v1, v2c and v3 with a USM of its own.
 */
public class SnmpSession {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpSession.class);

    /**
     * Stays null when the constructor failed, so callers of getSnmp must check it.
     */
    private Snmp snmp;

    public SnmpSession(String remoteIP) {
        SnmpConfig config = SnmpConfig.getInstance();
        try {
            String localIp = StringUtils.defaultIfEmpty(config.getLocalIpAddress(), "0.0.0.0");
            // The socket is bound here; with a non-zero configured port, a second session on the
            // same address fails with an IOException and is left without an Snmp.
            DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(
                new UdpAddress(InetAddress.getByName(localIp), config.getUdpListenPort()));
            transport.setReceiveBufferSize(config.getSnmpReceiveBufferSize());
            transport.setMaxInboundMessageSize(config.getSnmpOneReceiveByteSize());
            // The pool size is the configured receiver count; the wrapped dispatcher hands each
            // message to a pool thread.
            MessageDispatcher dispatcher = new MultiThreadedMessageDispatcher(
                ThreadPool.create("SnmpReceiver", config.getSnmpReceiverCount()), new MessageDispatcherImpl());
            // SecurityProtocols.getInstance() is process-wide, so the protocols added here are
            // shared by every session and re-added on each construction.
            SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
            // MD5, SHA and 3DES are no longer among snmp4j's defaults
            protocols.addAuthenticationProtocol(new AuthMD5());
            protocols.addAuthenticationProtocol(new AuthSHA());
            protocols.addPrivacyProtocol(new Priv3DES());
            dispatcher.addMessageProcessingModel(new MPv1());
            dispatcher.addMessageProcessingModel(new MPv2c());
            dispatcher.addMessageProcessingModel(
                new MPv3(new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 0)));
            snmp = new Snmp(dispatcher, transport);
            // Starts the transport's listening, which is needed before any response can be
            // received.
            snmp.listen();
            LOGGER.info("snmp session opened on {}, first device {}", transport.getListenAddress(), remoteIP);
        } catch (IOException e) {
            LOGGER.error("open snmp session failed", e);
        }
    }

    public Snmp getSnmp() {
        return snmp;
    }
}
