/*
 * Keeps open SNMP connections to network elements in a static concurrent map keyed by a random
 * UUID string, and runs JSON commands over them. createCollectTask fetches the element's SNMP
 * parameters from the manager over REST, maps them to an SnmpParam, connects, and stores the
 * SnmpProtocol only on success. executeCollectTask looks the protocol up, dispatches on the
 * command type and returns the OID-to-value map as JSON. deleteCollectTask removes and disconnects
 * it. The returned id is the caller's only handle on a connection, and failures reach callers as
 * ConnectorException carrying a connector error code.
 */
package com.huawei.nce.collector.snmpconnector.protocol.collect;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.constants.HttpUrlConstants;
import com.huawei.nce.collector.snmpconnector.entity.SnmpProtocolParam;
import com.huawei.nce.collector.snmpconnector.exception.ConnectorException;
import com.huawei.nce.collector.snmpconnector.protocol.exception.SnmpException;
import com.huawei.nce.collector.snmpconnector.protocol.snmp.SnmpCollectType;
import com.huawei.nce.collector.snmpconnector.protocol.snmp.SnmpConfig;
import com.huawei.nce.collector.snmpconnector.protocol.snmp.SnmpParam;
import com.huawei.nce.collector.snmpconnector.protocol.snmp.SnmpProtocol;
import com.huawei.nce.collector.snmpconnector.protocol.util.MessageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Connections to network elements, each an SnmpProtocol kept under a generated connection id, and
 * the commands run over them. A command is JSON: {"type":"GET","oids":[...]},
 * {"type":"BULK","oids":[oid],"nonRepeaters":0,"maxRepetitions":10} or {"type":"WALK","oids":[oid]};
 * the answer is JSON of OID to value.
 */
public final class CollectTaskMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectTaskMgr.class);

    /**
     * Passed as the authentication or privacy protocol name when the element has none configured.
     */
    private static final String NONE = "None";

    /**
     * Used when a BULK command gives no maxRepetitions.
     */
    private static final int DEFAULT_MAX_REPETITIONS = 10;

    /**
     * Shared by all callers; an entry lives until deleteCollectTask removes it.
     */
    private static final Map<String, SnmpProtocol> TASKS = new ConcurrentHashMap<>();

    private CollectTaskMgr() {
    }

    /**
     * Reads the element's SNMP parameters from the manager and connects (walks sysName).
     *
     * @return connection id
     * @throws ConnectorException parameters missing or the element does not answer
     */
    public static String createCollectTask(String uuid, String ip, String sysname, String productType,
        String productVersion) throws ConnectorException {
        String paramEmpty = String.valueOf(EnumConnectorErrorCode.CONNECT_PARAM_EMPTY.getCode());
        // isAnyEmpty treats null and "" alike, so either one missing fails before any REST call.
        if (StringUtils.isAnyEmpty(uuid, ip)) {
            throw new ConnectorException(paramEmpty, "ne uuid or ip is empty");
        }
        SnmpProtocolParam param = getProtocolParam(uuid);
        // A missing version counts as missing parameters; toSnmpParam calls getVersion().name()
        // and depends on this check.
        if (param == null || param.getVersion() == null) {
            throw new ConnectorException(paramEmpty, "no snmp parameter for ne " + uuid);
        }
        SnmpProtocol protocol = new SnmpProtocol(toSnmpParam(ip, param));
        try {
            protocol.connect();
        } catch (SnmpException | RuntimeException e) {
            LOGGER.error("connect {} by SNMP failed", ip, e);
            throw new ConnectorException(String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode()),
                "connect " + ip + " by SNMP failed");
        }
        // The id is made only after a successful connect, so TASKS never holds an unconnected
        // protocol.
        String connectionId = UUID.randomUUID().toString();
        TASKS.put(connectionId, protocol);
        LOGGER.info("connected ne {} {} ({} {}), connection {}", sysname, ip, productType, productVersion,
            connectionId);
        return connectionId;
    }

    /**
     * Runs one command over a connection.
     *
     * @return JSON of OID to value
     * @throws ConnectorException unknown connection, bad command or no answer
     */
    public static String executeCollectTask(String connectionId, String commands) throws ConnectorException {
        String fail = String.valueOf(EnumConnectorErrorCode.FAIL.getCode());
        SnmpProtocol protocol = TASKS.get(connectionId);
        // Ids that were deleted or never issued end here with the FAIL code.
        if (protocol == null) {
            throw new ConnectorException(fail, "connection " + connectionId + " not exist");
        }
        try {
            JsonNode cmd = MessageHelper.getMessageMapper().readTree(commands);
            List<String> oids = new ArrayList<>();
            // A missing or non-array "oids" adds nothing, so oids stays empty; BULK and WALK then
            // fail on get(0) and are reported as an invalid command.
            cmd.path("oids").forEach(oid -> oids.add(oid.asText()));
            Map<String, String> result;
            // A missing type reads as "", and that or any unknown name makes valueOf throw, which
            // is reported as an invalid command; every constant other than BULK and WALK takes the
            // default branch with the whole OID list.
            switch (SnmpCollectType.valueOf(cmd.path("type").asText())) {
                case BULK:
                    // Only the first OID is used. Absent counts default to 0 and 10, so
                    // {"type":"BULK","oids":["x"]} becomes getBulkOids("x", 0, 10).
                    result = protocol.getBulkOids(oids.get(0), cmd.path("nonRepeaters").asInt(),
                        cmd.path("maxRepetitions").asInt(DEFAULT_MAX_REPETITIONS));
                    break;
                case WALK:
                    // A walk uses the global timeout and retries from SnmpConfig, not values from
                    // the command.
                    result = protocol.walkOid(oids.get(0), SnmpConfig.getInstance().getTimeout(),
                        SnmpConfig.getInstance().getRetries());
                    break;
                default:
                    result = protocol.getOids(oids);
            }
            return MessageHelper.getMessageMapper().writeValueAsString(result);
        } catch (IOException | RuntimeException e) {
            throw new ConnectorException(fail, "invalid snmp command: " + e.getMessage());
        } catch (SnmpException e) {
            throw new ConnectorException(fail, "snmp command failed: " + e.getErrorCode());
        }
    }

    /**
     * Closes a connection.
     *
     * @return false when no such connection is open
     */
    public static boolean deleteCollectTask(String connectionId) {
        // Removing before disconnecting means that when two deletes race, only one gets the
        // protocol and disconnects it.
        SnmpProtocol protocol = TASKS.remove(connectionId);
        if (protocol == null) {
            return false;
        }
        protocol.disconnect();
        return true;
    }

    private static SnmpProtocolParam getProtocolParam(String uuid) {
        // Fills the element uuid and the protocol name into the manager's URL template.
        String url = HttpUrlConstants.GET_SNMP_CONNECTION_PARAM.replace("{neUuid}", uuid)
            .replace("{protocol}", SnmpProtocolParam.TypeEnum.SNMP.name());
        String resp = RestfulUtil.getResponseContent(url, "get");
        // An empty or missing response gives null, which the caller turns into
        // CONNECT_PARAM_EMPTY.
        if (StringUtils.isEmpty(resp)) {
            LOGGER.error("getting snmp param of ne:{} with empty response.", uuid);
            return null;
        }
        try {
            // Unknown fields in the manager's answer are ignored for this read only; the shared
            // mapper's own settings stay as they are.
            return MessageHelper.getMessageMapper().readerFor(SnmpProtocolParam.class)
                .without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(resp);
        } catch (IOException e) {
            LOGGER.error("read snmp param of ne:{} from response failed", uuid);
            return null;
        }
    }

    private static SnmpParam toSnmpParam(String ip, SnmpProtocolParam param) {
        SnmpParam snmpParam = new SnmpParam();
        snmpParam.setHostname(ip);
        // Without a port, SnmpParam keeps its own default.
        if (param.getPort() != null) {
            snmpParam.setPort(param.getPort());
        }
        snmpParam.setSnmpversion(param.getVersion().name());
        snmpParam.setReadcommunity(param.getReadCommunity());
        snmpParam.setWritecommunity(param.getWriteCommunity());
        // A null v3 user name becomes "".
        snmpParam.setUserNameV3(StringUtils.defaultString(param.getUsername()));
        // A null authentication type and NO_AUTH both map to "None"; any other type passes its
        // enum name. The passwords are copied either way.
        boolean noAuth = param.getAuthType() == null || param.getAuthType() == SnmpProtocolParam.AuthTypeEnum.NO_AUTH;
        snmpParam.setAuthenProtocol(noAuth ? NONE : param.getAuthType().name());
        snmpParam.setAuthenPwd(param.getAuthPwd());
        boolean noPriv = param.getEncryptType() == null
            || param.getEncryptType() == SnmpProtocolParam.EncryptTypeEnum.NO_PRIV;
        snmpParam.setPrivacyProtocol(noPriv ? NONE : param.getEncryptType().name());
        snmpParam.setPrivacyPwd(param.getEncryptPwd());
        return snmpParam;
    }
}
