/*
 * Stand-in for an SNMP device in the tests: a plain agent on 127.0.0.1 that answers GET, GETNEXT and
 * GETBULK from a few fixed values, to one community (v1, v2c) and one USM user (v3, HMAC192SHA256 and AES128).
 */
package com.huawei.nce.collector.snmpconnector.listener.register;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Constructing one binds a free loopback UDP port and starts listening; close() stops it.
 */
final class SnmpDevice implements CommandResponder, AutoCloseable {
    /**
     * Sorted by OID, so higherKey gives the next OID in order, which is what GETNEXT and GETBULK
     * step through.
     */
    private final TreeMap<OID, Variable> mib = new TreeMap<>();

    /**
     * Checked only for v1 and v2c; v3 requests go through the USM user instead.
     */
    private final String community;

    private final Snmp snmp;

    final int port;

    SnmpDevice(String community, String sysName) throws IOException {
        this.community = community;
        mib.put(new OID("1.3.6.1.2.1.1.1.0"), new OctetString("stand-in device"));
        mib.put(new OID("1.3.6.1.2.1.1.5.0"), new OctetString(sysName));
        mib.put(new OID("1.3.6.1.2.1.1.6.0"), new OctetString("lab"));
        // Lies outside the 1.3.6.1.2.1.1 subtree, so a walk of that subtree ends before it.
        mib.put(new OID("1.3.6.1.2.1.2.1.0"), new Integer32(2));
        USM usm = new USM(SecurityProtocols.getInstance().addDefaultProtocols(),
            new OctetString(MPv3.createLocalEngineID()), 0);
        usm.addUser(new UsmUser(new OctetString("v3user"), AuthHMAC192SHA256.ID, new OctetString("authpass1"), PrivAES128.ID,
            new OctetString("privpass1")));
        // One dispatcher takes all three versions, so a single port serves v1, v2c and v3
        // requests.
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv1());
        dispatcher.addMessageProcessingModel(new MPv2c());
        dispatcher.addMessageProcessingModel(new MPv3(usm));
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        snmp = new Snmp(dispatcher, transport);
        snmp.addCommandResponder(this);
        snmp.listen();
        // Read after listen(), once the transport is bound.
        port = transport.getListenAddress().getPort();
    }

    /**
     * GET looks each OID up exactly; GETNEXT and GETBULK step to following OIDs.
     */
    @Override
    public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        // a wrong community gets no answer, as from a real device
        if (event.getSecurityModel() != SecurityModel.SECURITY_MODEL_USM
            && !community.equals(new String(event.getSecurityName()))) {
            return;
        }
        PDU request = event.getPDU();
        List<VariableBinding> bindings = new ArrayList<>();
        // GETBULK steps maxRepetitions times per requested OID, any other type once; non-repeaters
        // are not looked at.
        int repetitions = request.getType() == PDU.GETBULK ? request.getMaxRepetitions() : 1;
        for (VariableBinding binding : request.getVariableBindings()) {
            OID oid = binding.getOid();
            if (request.getType() == PDU.GET) {
                // An unknown OID gets noSuchObject rather than an error status.
                bindings.add(new VariableBinding(oid, mib.getOrDefault(oid, Null.noSuchObject)));
                continue;
            }
            // After the last key, higherKey gives null, so endOfMibView is added under the
            // requested OID and the loop ends; e.g. GETNEXT on 1.3.6.1.2.1.2.1.0 gets
            // endOfMibView.
            for (int i = 0; i < repetitions && oid != null; i++) {
                oid = mib.higherKey(oid);
                bindings.add(oid == null ? new VariableBinding(binding.getOid(), Null.endOfMibView)
                    : new VariableBinding(oid, mib.get(oid)));
            }
        }
        // The clone keeps the request ID, which lets the sender match the response.
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        // a GETBULK request holds its max-repetitions in the error index field
        response.setErrorIndex(0);
        response.setVariableBindings(bindings);
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        } catch (MessageException e) {
            // Wrapped unchecked because processPdu declares no checked exceptions.
            throw new IllegalStateException(e);
        }
        // Marks the event as handled so later responders skip it.
        event.setProcessed(true);
    }

    @Override
    public void close() throws IOException {
        snmp.close();
    }
}
