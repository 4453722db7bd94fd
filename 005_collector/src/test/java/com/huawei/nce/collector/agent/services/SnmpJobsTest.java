package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.nce.collector.agent.service.snmp.SnmpTaskInstanceMgr;
import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.NeModel;
import com.huawei.nce.collector.agent.services.model.NeResInstance;
import com.huawei.nce.collector.agent.services.model.NeResource;
import com.huawei.nce.collector.agent.services.model.SnmpProtocolParam;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.http.HttpMethod;

/**
 * Ping and SNMP jobs of the agent, against a stand-in SNMP device on 127.0.0.1 (v2c, community
 * "public", answering GET of sysName only).
 */
class SnmpJobsTest extends AgentRestBase {
    private static final String PATH = "/rest/collectoragent/v1/snmpagent/";

    @Test
    void pingJob() throws Exception {
        String result = call(HttpMethod.POST, PATH + "pingjob",
            "{\"sessionID\":\"s1\",\"pingParams\":{\"ne1\":\"127.0.0.1\"}}");
        // Both the per-NE result and the success message key must be present, and the whole body
        // is the failure message.
        assertTrue(result.contains("\"ne1\":\"true\"") && result.contains("unicollectagent.snmpPing.ok"), result);
    }

    @Test
    void snmpGetIsAnsweredAndSetRefused() throws Exception {
        // This property is set before the job call and stays set for the rest of the JVM.
        System.setProperty("ENABLE_SNMP_COLLECT", "true");
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        Snmp device = new Snmp(transport);
        device.addCommandResponder(new CommandResponder() {
            @Override
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                answer(event);
            }
        });
        // listen() must run before the job call, or the GET would time out with nothing receiving.
        device.listen();
        try {
            String get = call(HttpMethod.POST, PATH + "snmpjob", oper("GET", transport.getListenAddress().getPort()));
            assertTrue(get.contains("\"sysName\":\"snmp-dev\"") && get.contains("unicollectagent.snmpOperation.ok"), get);
            String set = call(HttpMethod.POST, PATH + "snmpjob", oper("SET", transport.getListenAddress().getPort()));
            // The responder answers any PDU type, so the refusal of SET must come from the agent
            // itself.
            assertTrue(set.contains("invalid operate"), set);
        } finally {
            // Closing in finally frees the UDP port even when an assertion fails.
            device.close();
        }
    }

    @Test
    void deliveringAnSnmpInstanceLeavesTheStoredParamsTheirSecrets() throws Exception {
        // mvc() is called first, before the SNMP task manager is used.
        mvc();
        SnmpProtocolParam snmp = new SnmpProtocolParam();
        snmp.setReadCommunity("public".toCharArray());
        snmp.setWriteCommunity("private".toCharArray());
        snmp.setAuthPwd("auth-pwd".toCharArray());
        snmp.setEncryptPwd("priv-pwd".toCharArray());
        snmp.setPort("161");
        snmp.setVersion("V3");
        NeModel model = new NeModel();
        model.setId("ne1");
        model.setIp("127.0.0.1");
        model.setNeVendor("huawei");
        NeResource resource = new NeResource();
        resource.setNeResourceValues(List.of());
        NeResInstance ne = new NeResInstance();
        ne.setNeModel(model);
        ne.setNeResource(resource);
        ne.setSnmpParam(snmp);
        AgentTaskParam param = new AgentTaskParam();
        param.setTaskId("snmp-task");
        param.setExtendData(Map.of("INSTANCE_ID", "i1"));
        param.setNeInfos(List.of(ne));
        // After delivery, the same snmp object is read back, so any clearing of its arrays by the
        // delivery would show in the assertion.
        SnmpTaskInstanceMgr.getInstance().deliverSnmpTask(param);
        // Joining the four arrays gives one comparison, and a failure shows which values changed.
        assertEquals("public private auth-pwd priv-pwd", String.join(" ", new String(snmp.getReadCommunity()),
            new String(snmp.getWriteCommunity()), new String(snmp.getAuthPwd()), new String(snmp.getEncryptPwd())));
    }

    private static void answer(CommandResponderEvent<?> event) {
        // Cloning keeps the request ID of the incoming PDU, which the requester needs to match the
        // response.
        PDU response = (PDU) event.getPDU().clone();
        response.setType(PDU.RESPONSE);
        // The bindings are replaced outright, so every request gets sysName back whatever OIDs it
        // asked for.
        response.setVariableBindings(
            List.of(new VariableBinding(new OID("1.3.6.1.2.1.1.5.0"), new OctetString("snmp-dev"))));
        try {
            // The response goes back through the dispatcher with the request's security values and
            // state reference, so it reaches the sender as the reply to its request.
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                event.getStateReference(), new StatusInformation());
        } catch (MessageException e) {
            // The checked MessageException is wrapped because processPdu cannot throw it.
            throw new IllegalStateException(e);
        }
    }

    private static String oper(String type, int port) {
        // The payload is one operation with version 2, community "public", a 2000 ms timeout and
        // one retry, and its name2oid maps sysName to the OID the responder answers.
        return "[{\"feature\":\"sys\",\"neParams\":{\"dn\":\"ne1\",\"type\":\"router\",\"ip\":\"127.0.0.1\",\"version\":\"2\","
            + "\"snmpParams\":{\"version\":\"2\",\"port\":\"" + port + "\",\"readCommunity\":\"public\",\"timeout\":\"2000\","
            + "\"retries\":\"1\"}},\"itemParams\":[{\"operType\":\"" + type + "\",\"itemName\":\"sys\",\"options\":{},"
            + "\"nameList\":[\"sysName\"],\"name2oid\":{\"sysName\":\"1.3.6.1.2.1.1.5.0\"},\"name2type\":{},\"indexList\":[],"
            + "\"index2value\":{},\"snmpRequestPriority\":\"NORMAL\"}]}]";
    }
}
