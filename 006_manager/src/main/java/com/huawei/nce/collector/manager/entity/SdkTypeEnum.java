/*
 * Lists the collect SDK kinds a plugin entry can declare: open, built-in, the framework's own, and
 * seven configurable per-protocol variants.
 */
package com.huawei.nce.collector.manager.entity;

public enum SdkTypeEnum {
    /**
     * OPEN_SDK对应Snmp插件，底层采集SDK是开源的，如SnmpSDK、SftpSDK...
     */
    OPEN_SDK,

    /**
     * BUILT_IN_SDK为Compute组件自己封装的采集SDK，如NCE5000即为此
     */
    BUILT_IN_SDK,

    /**
     * 框架的内建插件使用的采集SDK
     */
    INGESTION_BUILTIN_SDK,

    SNMP_CONFIGURABLE_SDK,

    UDP_CONFIGURABLE_SDK,

    TCP_CONFIGURABLE_SDK,

    HTTP2_CONFIGURABLE_SDK,

    GRPC_CONFIGURABLE_SDK,

    ODAE_CONFIGURABLE_SDK,

    TELEMETRY_CONFIGURABLE_SDK
}
