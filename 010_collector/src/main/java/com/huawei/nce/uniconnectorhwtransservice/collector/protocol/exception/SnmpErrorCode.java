/*
 * Holds seven string error codes, 30101 to 30107, for SNMP connect, disconnect, network-loss,
 * stop, write-permission, authentication and unsupported failures; being strings, they fit
 * SnmpException's code constructors directly.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception;

/**
 * SnmpErrorCode.
 */
public final class SnmpErrorCode {
    // snmp连接失败错误码
    public static final String SNMP_CONNECT_FAILED = "30101";
    // snmp断开失败错误码
    public static final String SNMP_DISCONNECT_FAILED = "30102";
    // snmp网络断开错误码
    public static final String SNMP_NET_DISCONNECTED = "30103";
    // snmp通信被停止错误码
    public static final String SNMP_COMM_BY_STOPPED = "30104";
    // snmp无写权限错误码
    public static final String SNMP_WRITE_COMMUNITY_NAME_ERROR = "30105";
    // snmp认证失败错误码
    public static final String SNMP_AUTH_FAILED_ERROR = "30106";
    // snmp不支持错误码
    public static final String SNMP_NOT_SUPPORT_ERROR = "30107";

    private SnmpErrorCode() {
    }
}
