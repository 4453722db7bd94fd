package com.huawei.nce.collector.common.connector.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.EnumVendor;

import java.util.List;

import lombok.Data;

/**
 * The network element a connector is asked to connect to, with the protocol and where the
 * connector takes the communication parameters from; sent to the connector as JSON.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectorNeInfo {
    /**
     * Serialized as the POST body by createConnection. Unknown fields in incoming JSON are
     * ignored.
     */
    private String uuid;

    private String ip;

    private String productType;

    private String productVersion;

    private String sysname;

    private EnumVendor vendor;

    private String phyNeId;

    /**
     * Boxed so the flag can be left unset as null.
     */
    private Boolean gateWayFlag;

    private String groupId;

    private List<String> gatewayIps;

    private List<String> localSrcIps;

    private EnumProtocol protocol;

    private EnumCommuParamScene commuParamScene;
}
