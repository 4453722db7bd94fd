/*
 * Collects the string keys, mode and protocol names, thread-pool sizes and file locations used
 * across the LVS service. The paths are fixed at class load: keepalived.properties and LVS.conf
 * sit directly in the raw share directory, while envIdFile.json sits in its localdata folder after
 * canonicalization, built from the same parts as AppConstant.ENV_FILE. nodelist.json sits in the
 * sysconf folder under AppConfigUtil.getLvsConfigPath(), so loading this class also initializes
 * AppConfigUtil. SINGLELVSSERVICE_SYSCONF_PATH already ends in a separator, so file names are
 * appended to it directly. The pool values are 8 core threads, 16 maximum, a 2000-entry queue and
 * a 600-second keep-alive.
 */
package com.huawei.cloudsop.singlelvsservice.constant;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.singlelvsservice.common.util.AppConfigUtil;
import com.huawei.cloudsop.snb.southcbb.util.JsonConfigUtil;

import java.io.File;

/**
 * LvsConstants
 *
 */
public final class LvsConstants {
    /**
     * realServerName
     */
    public static final String REAL_SERVER_NAME = "realServerName";

    /**
     * backendIp
     */
    public static final String BACKEND_IP = "backendIp";

    /**
     * regionId
     */
    public static final String REGION_ID = "regionId";

    /**
     * 1
     */
    public static final String REGION_GLOBAL = "1";

    /**
     * DR_UDP
     */
    public static final String LVS_MODE_DR_UDP = "DR_UDP";

    /**
     * NAT_UDP
     */
    public static final String LVS_MODE_NAT_UDP = "NAT_UDP";

    /**
     * TUN_UDP
     */
    public static final String LVS_MODE_TUNNEL_UDP = "TUN_UDP";

    /**
     * DR_TCP
     */
    public static final String LVS_MODE_DR_TCP = "DR_TCP";

    /**
     * NAT_TCP
     */
    public static final String LVS_MODE_NAT_TCP = "NAT_TCP";

    /**
     * TUN_TCP
     */
    public static final String LVS_MODE_TUNNEL_TCP = "TUN_TCP";

    /**
     * success
     */
    public static final String SUCCESS = "success";

    /**
     * NA
     */
    public static final String HEART_BEAT_URL_NA = "NA";

    /**
     * DR
     */
    public static final String LVS_RUN_MODE_DR = "DR";

    /**
     * TCP
     */
    public static final String LVS_PROTOCOL_TCP = "TCP";

    /**
     * UDP
     */
    public static final String LVS_PROTOCOL_UDP = "UDP";

    /**
     * ONE_MINUTE_IN_SECONDS
     */
    public static final int ONE_MINUTE_IN_SECONDS = 60;

    /**
     * ip
     */
    public static final String IP = "ip";

    /**
     * localdata
     */
    public static final String LOCAL_DATA = "localdata";

    /**
     * SHARE_FILE_PATH
     */
    public static final String SHARE_FILE_PATH = DefaultEnvUtil.getAppShareDir();

    /**
     * KEEPALIVED_PROPERTIES_FILE
     */
    public static final String KEEPALIVED_PROPERTIES_FILE = SHARE_FILE_PATH + File.separator
            + "keepalived.properties";

    /**
     * ENV_FILE
     */
    public static final String ENV_FILE = JsonConfigUtil
            .getCanonicalPath(SHARE_FILE_PATH) + File.separator + LOCAL_DATA
            + File.separator + "envIdFile.json";

    /**
     * CORE_POOL_SIZE
     */
    public static final int CORE_POOL_SIZE = 8;

    /**
     * MAX_NUM_POOL_SIZE
     */
    public static final int MAX_NUM_POOL_SIZE = 16;

    /**
     * THREAD_POOL_QUEUE_SIZE
     */
    public static final int THREAD_POOL_QUEUE_SIZE = 2000;

    /**
     * THREAD_KEEPALIVE_TIME_SECOND
     */
    public static final long THREAD_KEEPALIVE_TIME_SECOND = 600L;

    /**
     * UPDATE_KEEPALIVE_CONF_THREAD_NAME
     */
    public static final String UPDATE_KEEPALIVE_CONF_THREAD_NAME = "notifyRealServersThread";

    /**
     * NOTIFY_REAL_SERVERS_THREAD_NAME
     */
    public static final String NOTIFY_REAL_SERVERS_THREAD_NAME = "updateKeepAliveConfThread";

    /**
     * SINGLELVSSERVICE_SYSCONF_PATH
     */
    public static final String SINGLELVSSERVICE_SYSCONF_PATH = AppConfigUtil.getLvsConfigPath()
            + File.separator + "sysconf" + File.separator;

    /**
     * NODELIST_FILE
     */
    public static final String NODELIST_FILE = SINGLELVSSERVICE_SYSCONF_PATH + "nodelist.json";

    /**
     * VRID_PROPERTIES_FILE
     */
    public static final String VRID_PROPERTIES_FILE = SHARE_FILE_PATH + File.separator + "LVS.conf";

    /**
     * DEFAULT_VRID
     */
    public static final int DEFAULT_VRID = 255;

    /**
     * Private so no instance is ever created; callers read every member through the class name,
     * and the first read of a path field runs the whole static initialization, including the
     * AppConfigUtil call.
     */
    private LvsConstants() {
    }
}
