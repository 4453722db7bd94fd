/*
 * Connector manager REST paths for registration, heartbeat and connection-parameter lookup. The
 * last path carries {neUuid} and {protocol} placeholders, which must be filled per request.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

public final class HttpUrlConstants {
    public static final String REGISTER_TO_CONNECTOR_MANAGER = "/rest/unicollectmanagerservice/v3/connectors/register";
    public static final String LISTEN_HEARTBEAT = "/rest/unicollectmanagerservice/v3/connectors/heartbeat";
    public static final String GET_CONNECTION_PARAM = "/rest/unicollectmanagerservice/v3/ne/protocol/{neUuid}/{protocol}";

    private HttpUrlConstants() {

    }
}
