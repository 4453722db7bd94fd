package com.huawei.nce.collector.common.model;

import java.util.Arrays;
import java.util.Objects;

/**
 * Collect service type: how data reaches an agent, with the receiver and parser plug-ins that take it.
 */
public enum CollectServiceTypeEnum {
    /**
     * Declaration order decides checkType. GRPC_TELEMETRY precedes OC_GRPC_TELEMETRY with the same
     * plug-ins, so checkType returns GRPC_TELEMETRY for that pair.
     */
    GRPC_TELEMETRY(EnumDataReportProtocol.GRPC, Plugins.GRPC_RECEIVER, Plugins.TELEMETRY_PARSER),
    OC_GRPC_TELEMETRY(null, Plugins.GRPC_RECEIVER, Plugins.TELEMETRY_PARSER),
    UDP_TELEMETRY(EnumDataReportProtocol.UDP, Plugins.UDP_RECEIVER, Plugins.TELEMETRY_PARSER),
    /**
     * With no input plug-in, TCP_TELEMETRY is found only through matchType, never through
     * checkType.
     */
    TCP_TELEMETRY(EnumDataReportProtocol.TCP, null, Plugins.TELEMETRY_PARSER),
    /**
     * With a null parser, this matches the UDP receiver with any parser except the telemetry
     * parser, which UDP_TELEMETRY takes first.
     */
    UDP_NETSTREAM(null, Plugins.UDP_RECEIVER, null),
    PLUGIN_PULL(null, Plugins.PLUGIN_RECEIVER, null);

    private final EnumDataReportProtocol protocol;

    private final String inputPluginId;

    private final String parsePluginId;

    CollectServiceTypeEnum(EnumDataReportProtocol protocol, String inputPluginId, String parsePluginId) {
        this.protocol = protocol;
        this.inputPluginId = inputPluginId;
        this.parsePluginId = parsePluginId;
    }

    /**
     * Finds the type that the receiver and parser plug-ins of a collect param stand for.
     *
     * @param inputPluginId receiver plug-in id
     * @param parserPluginId parser plug-in id
     * @return the type; a pull of any other input plug-in is PLUGIN_PULL; null without an input plug-in
     */
    public static CollectServiceTypeEnum checkType(String inputPluginId, String parserPluginId) {
        // Receiver ids compare ignoring case. A GRPC receiver with a non-telemetry parser matches
        // no type and so gives PLUGIN_PULL. A null receiver gives null.
        return Arrays.stream(values())
            .filter(type -> type.inputPluginId != null && type.inputPluginId.equalsIgnoreCase(inputPluginId))
            .filter(type -> type.parsePluginId == null || type.parsePluginId.equalsIgnoreCase(parserPluginId))
            .findFirst().orElse(inputPluginId == null ? null : PLUGIN_PULL);
    }

    /**
     * Finds the type for the report protocol of a network element.
     *
     * @param protocol report protocol
     * @param encoding data encoding
     * @return the type; a pull of any other input plug-in is PLUGIN_PULL; null without an input plug-in
     */
    public static CollectServiceTypeEnum matchType(EnumDataReportProtocol protocol, EnumDataEncoding encoding) {
        // This returns the first type whose protocol equals the given one, or null when none does.
        // Types with a null protocol never match.
        return Arrays.stream(values()).filter(type -> type.protocol != null && Objects.equals(type.protocol, protocol))
            .findFirst().orElse(null);
    }

    /**
     * Receiver plug-in of a type.
     *
     * @param type type, may be null
     * @return plug-in id, or null
     */
    public static String findInPutPluginId(CollectServiceTypeEnum type) {
        return type == null ? null : type.inputPluginId;
    }

    /**
     * Parser plug-in of a type.
     *
     * @param type type, may be null
     * @return plug-in id, or null
     */
    public static String findParsePluginId(CollectServiceTypeEnum type) {
        return type == null ? null : type.parsePluginId;
    }

    private static final class Plugins {
        static final String GRPC_RECEIVER = "com.huawei.nce.collector.input.receiver.GrpcRecevier";

        static final String UDP_RECEIVER = "com.huawei.nce.collector.input.receiver.UDPReceiver";

        static final String TELEMETRY_PARSER = "com.huawei.nce.collector.input.parser.TelemetryParser";

        static final String PLUGIN_RECEIVER = "com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver";
    }
}
