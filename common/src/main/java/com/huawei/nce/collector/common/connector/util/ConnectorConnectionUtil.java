package com.huawei.nce.collector.common.connector.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.connector.exception.ConnectorServiceException;
import com.huawei.nce.collector.common.connector.model.ConnectorHttpResponse;
import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * Connections of a connector to network elements, over the connector's REST interface: SNMP goes
 * to the SNMP connector, every other protocol to the transmission-device connector. A connection
 * is created with POST .../v1/connections, used with POST .../v1/connections/{id}/commands and
 * closed with DELETE .../v1/connections/{id}.
 */
public final class ConnectorConnectionUtil {
    private static final String CONNECTIONS_URL = "/rest/%s/v1/connections";

    private static final String SNMP_CONNECTOR = "uniconnectorsnmpservice";

    private static final String HWTRANS_CONNECTOR = "uniconnectorhwtransservice";

    private ConnectorConnectionUtil() {
    }

    /**
     * Connects a connector to a network element.
     *
     * @param connectorIp connector address
     * @param connectorNeInfo network element
     * @param protocol protocol, which picks the connector
     * @return the answer, the connection id in result
     * @throws ConnectorServiceException no answer from the connector
     * @throws IOException the answer is not understood
     */
    public static ConnectorHttpResponse createConnection(String connectorIp, ConnectorNeInfo connectorNeInfo,
        EnumProtocol protocol) throws ConnectorServiceException, IOException {
        // Status is not checked here. The caller reads status and takes the connection id from
        // result.
        return checkAnswer(getRestResponse(connectionsUrl(protocol), connectorIp,
            JacksonUtils.marshal(connectorNeInfo), "post"));
    }

    /**
     * Sends a command over a connection.
     *
     * @param connectorIp connector address
     * @param command command
     * @param protocol protocol, which picks the connector
     * @param connectionId connection id
     * @return the answer, the command's output in result
     * @throws ConnectorServiceException no answer from the connector
     * @throws IOException the answer is not understood
     */
    public static ConnectorHttpResponse sendCommand(String connectorIp, String command, EnumProtocol protocol,
        String connectionId) throws ConnectorServiceException, IOException {
        // The command is sent as the raw body, not wrapped in JSON. The id is appended as is, so
        // it must not contain "/". With SNMP and id "7" the path is
        // /rest/uniconnectorsnmpservice/v1/connections/7/commands.
        return checkAnswer(getRestResponse(connectionsUrl(protocol) + "/" + connectionId + "/commands",
            connectorIp, command, "post"));
    }

    /**
     * Closes a connection.
     *
     * @param connectorIp connector address
     * @param connectionId connection id
     * @param protocol protocol, which picks the connector
     * @throws ConnectorServiceException no answer, or the connector failed to close it
     * @throws IOException the answer is not understood
     */
    public static void closeConnection(String connectorIp, String connectionId, EnumProtocol protocol)
        throws ConnectorServiceException, IOException {
        // The body is empty, so no raw data is sent with the delete.
        ConnectorHttpResponse response = checkAnswer(getRestResponse(connectionsUrl(protocol) + "/" + connectionId,
            connectorIp, "", "delete"));
        // Unlike create and send, close turns a false status into an exception that carries the
        // connector's error code.
        if (!response.isStatus()) {
            throw new ConnectorServiceException("close connection failed: " + response.getErrorMsg(),
                response.getErrorCode());
        }
    }

    /**
     * Calls a REST path of a connector.
     *
     * @param url path
     * @param connectorIp connector address
     * @param body JSON or text body, none when empty
     * @param method method name
     * @return the connector's answer, null when it has no body
     * @throws ConnectorServiceException no answer from the connector
     * @throws IOException the answer is not understood
     */
    public static ConnectorHttpResponse getRestResponse(String url, String connectorIp, String body, String method)
        throws ConnectorServiceException, IOException {
        RestfulParametes parametes = new RestfulParametes();
        parametes.putHttpContextHeader("Content-Type", "application/json");
        parametes.putHttpContextHeader("Accept", "application/json");
        parametes.putHttpContextHeader("xx-local-forward", "true");
        // Null and empty bodies are both left out of the request.
        if (StringUtils.isNotEmpty(body)) {
            parametes.setRawData(body);
        }
        RestfulOptions options = new RestfulOptions();
        options.setHost(connectorIp);
        RestfulResponse response;
        try {
            response = RestfulUtil.getRawResponse(url, parametes, options, method);
        } catch (ServiceException e) {
            // The wrapped exception has no error code.
            throw new ConnectorServiceException("connector " + connectorIp + " not reached: " + e.getMessage());
        }
        // Null and empty contents both give null. checkAnswer turns that into an exception for the
        // public calls.
        if (StringUtils.isEmpty(response.getResponseContent())) {
            return null;
        }
        return JacksonUtils.unMarshal(response.getResponseContent(), ConnectorHttpResponse.class);
    }

    private static String connectionsUrl(EnumProtocol protocol) {
        // Only SNMP goes to the SNMP connector. Every other protocol, and null, goes to the
        // transmission connector.
        return String.format(CONNECTIONS_URL, protocol == EnumProtocol.SNMP ? SNMP_CONNECTOR : HWTRANS_CONNECTOR);
    }

    private static ConnectorHttpResponse checkAnswer(ConnectorHttpResponse response)
        throws ConnectorServiceException {
        if (response == null) {
            throw new ConnectorServiceException("connector answered without body");
        }
        return response;
    }
}
