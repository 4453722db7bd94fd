package com.huawei.nce.uniconnectorhwtransservice.collector.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;

import java.util.List;

import lombok.Data;

/**
 * A network element to connect to, with the protocol and where its communication parameters come
 * from.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionArgs {
    /**
     * Protocol parameters from the manager are looked up by this uuid together with the protocol;
     * the tests key them as "uuid/protocol".
     */
    private String uuid;

    private String ip;

    private Boolean gateWayFlag;

    private String gatewayIp;

    /**
     * The tests pass a list whose first address answers nothing and still connect through the
     * second.
     */
    private List<String> gatewayIps;

    private String sysname;

    private String snmpSysName;

    private String productType;

    private String productVersion;

    private String phyNeId;

    private ProtocolEnum protocol;

    /**
     * With MANAGER the login parameters are taken from the manager's protocol lookup, not from the
     * request.
     */
    private CommuParamSceneEnum commuParamScene;

    /**
     * Protocols of a connection, named as in {@code EnumProtocol}.
     */
    public enum ProtocolEnum {
        SNMP, SSH, TELNET, NETCONF, MML, QX, EQX, HFCP, HFTP, SFTP
    }

    /**
     * Where the communication parameters come from: the scenes of {@link EnumCommuParamScene}, and
     * COMMON_FORCE for the common service whatever the setting.
     */
    public enum CommuParamSceneEnum {
        COMMON, MANAGER, COMMON_MANAGER, COMMON_FORCE
    }
}
