/*
 * Fixed connector settings: executor size, registration timeout, heartbeat send limit, charset, a
 * group name and default command timing values.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

public final class ConnectorConstants {
    public static final int GET_FILE_EXECUTOR_SIZE = 20;
    public static final int CONNECTOR_REGISTER_TIMEOUT = 10000;
    public static final int CONNECTOR_HEARTBEAT_SEND_MAX_TIME = 3;
    public static final String CHARSET = "UTF-8";
    public static final String BIZ_COLLECT_GROUP = "bizCollectGroup";

    public static final int DEFAULT_COMMAND_TIMEOUT = 15;
    public static final int DEFAULT_COMMAND_MATCHTIME = 1;
    /**
     * The only fractional default, which is why it is typed double while its neighbours are int.
     */
    public static final double DEFAULT_COMMAND_SLEEPTIME = 0.3;
    public static final int DEFAULT_COMMAND_CONTINUETIME = 0;
    public static final int DEFAULT_COMMAND_WAITTIME = 0;
    public static final int DEFAULT_COMMAND_INTERVAL = 10;
    public static final int TIMEUNIT = 1000;

    private ConnectorConstants() {

    }
}
