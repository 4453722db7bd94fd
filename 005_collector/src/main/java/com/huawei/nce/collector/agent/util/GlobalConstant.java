/*
 * Shared string constants: configuration and environment key names, result strings, protocol
 * names, and, in the nested LVSConstant interface, LVS-related names. Interface fields are
 * implicitly public static final. Plain string literals are compile-time constants, but
 * CMD_EXE_FILE_PATH is computed from EnvsUtil when LVSConstant is initialized, so it reflects the
 * service root at that moment. LVS_FLOAT_IP names the environment variable read by
 * AgentConfigUtils.getEnvLvsFloatIp, and REGISTER_RS_USAGE names the nodelist.json field whose
 * values key AgentConfigUtils' IP map.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.common.util.EnvsUtil;

import java.io.File;

/**
 * global constant.
 *
 */
public final class GlobalConstant {

    public static final String SUCCESS = "SUCCESS";

    /**
     * CHARSET
     */
    public static final String CHARSET = "UTF-8";

    /**
     * BIZ_COLLECT_GROUP
     */
    public static final String BIZ_COLLECT_GROUP = "bizCollectGroup";

    /**
     * DPDK_IP
     */
    public static final String DPDK_IP = "DPDKIP";

    /**
     * BIZ_COLLECT_LB_TYPE
     */
    public static final String BIZ_COLLECT_LB_TYPE = "bizCollectLBType";

    /**
     * nceCollectRouteType
     */
    public static final String NCE_COLLECT_ROUTE_TYPE = "nceCollectRouteType";

    public static final String BIZ_COLLECT_SCALE_PER_AGENT = "bizCollectScalePerAgent";

    public static final String DISABLE_SNMP_TASK = "disableSnmpTask";

    public static final String ENABLE_SNMP_COLLECT = "ENABLE_SNMP_COLLECT";

    public static final String SNMP_DEV_PARALLEL = "SNMP_DEV_PARALLEL";

    /**
     * protocol udp
     */
    public static final String PROTOCOL_UDP = "UDP";

    /**
     * protocol tcp
     */
    public static final String PROTOCOL_TCP = "TCP";

    /**
     * The private constructor prevents instantiation; the class only holds constants.
     */
    private GlobalConstant() {
    }

    /**
     * LVS服务发现相关常量
     *
     */
    public interface LVSConstant {
        /**
         * LVS模式环境变量名
         */
        String LVS_MODE = "LVS_MODE";

        /**
         * LVS的NAT模式
         */
        String LVS_MODE_NAT = "NAT";

        /**
         * lvs环境变量 浮动ip
         */
        String LVS_FLOAT_IP = "lvs-float-ip";

        /**
         * 同步setting接口返回结果信息
         */
        String RESULT_MSG_SYNC_SETTING_SUCCESSED = "sync setting successed ";

        /**
         * 检查LVS驱动在线：返回成功
         */
        String RESULT_MSG_CHECK_DRIVER_ONLINE_SUCCESS = "check driver online success.";

        /**
         * 检查LVS驱动在线：返回失败
         */
        String RESULT_MSG_CHECK_DRIVER_ONLINE_FAILED = "check driver online failed.";

        /**
         * 同步setting接口返回结果：成功
         */
        String RESULT_CODE_SUCCESS = "00000000";

        /**
         * 同步setting接口返回结果：失败
         */
        String RESULT_CODE_FAILED = "11111111";

        /**
         * 健康检查接口，返回参数status
         */
        String SERVER_STATUS_PARAM = "status";

        /**
         * 注册lvs脚本路径
         */
        String CMD_EXE_FILE_PATH = EnvsUtil.getInstance().getServiceAppRoot()
                + File.separator + "init" + File.separator + "registerLVS.sh";

        String ADD_RECEIVED_PACKAGE = "addReceivedPackage";

        String ADD_REPORTED_PACKAGE = "addReportedPackage";

        /**
         * A fixed IPv4 loopback literal; it has no IPv6 counterpart among these constants.
         */
        String LOOPBACK_IP = "127.0.0.1";

        /**
         * 注册集群地址
         */
        String REGISTER_RS_KEY_LVS_SBI_1 = "LVS_SBI_1";

        /**
         * nodelist中ip使用方式的键
         */
        String REGISTER_RS_USAGE = "usage";

        /**
         * lvs注册ip对应使用键
         */
        String REGISTER_RS_LVS_USAGE = "LVS-VIP:Southbound";
    }
}
