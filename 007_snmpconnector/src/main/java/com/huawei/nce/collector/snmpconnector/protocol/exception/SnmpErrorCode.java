/*
 * SNMP failure kinds as numeric strings from 30101 to 30107, held as String constants so they can
 * be passed as the code argument of SnmpException.
 */
package com.huawei.nce.collector.snmpconnector.protocol.exception;

public final class SnmpErrorCode {
    /**
     * 网络不可达
     */
    public static final String SNMP_CONNECT_FAILED = "30101";
    
    /**
     * 断链
     */
    public static final String SNMP_DISCONNECT_FAILED = "30102";
    
    /**
     * 网络连接断开
     */
    public static final String SNMP_NET_DISCONNECTED = "30103";
    
    /**
     * 通讯任务停止
     */
    public static final String SNMP_COMM_BY_STOPPED = "30104";

    /**
     * SNMP写团体名不正确
     */
    public static final String SNMP_WRITE_COMMUNITY_NAME_ERROR = "30105";

    /**
     * 鉴权失败
     */
    public static final String SNMP_AUTH_FAILED_ERROR = "30106";

    /**
     * 不支持
     */
    public static final String SNMP_NOT_SUPPORT_ERROR = "30107";

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private SnmpErrorCode() {
    }

}
