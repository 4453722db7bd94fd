package com.huawei.nce.collector.plugin.subscription.script;

import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.EnumModelType;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;
import com.huawei.nce.collector.plugin.subscription.script.model.ConfigNetworkTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Telemetry configuration of devices: the Velocity scripts that configure a subscription over each protocol,
 * and the products configured over their control plane (setting subscription.control.products, a comma list
 * of product types, system property or environment variable SUBSCRIPTION_CONTROL_PRODUCTS).
 */
public final class ProductConfigMgr {
    /**
     * Openconfig telemetry over NETCONF: sensor group, destination group and persistent subscription.
     */
    static final String YANG_CREATE = "<telemetry-system xmlns=\"http://openconfig.net/yang/telemetry\">"
        + "<sensor-groups><sensor-group><sensor-group-id>${sensor-group}</sensor-group-id>"
        + "<config><sensor-group-id>${sensor-group}</sensor-group-id></config>"
        + "<sensor-paths>${sensor-paths}</sensor-paths></sensor-group></sensor-groups>"
        + "<destination-groups><destination-group><group-id>${destination-group}</group-id>"
        + "<config><group-id>${destination-group}</group-id></config><destinations><destination>"
        + "<destination-address>${address}</destination-address><destination-port>${port}</destination-port>"
        + "<config><destination-address>${address}</destination-address><destination-port>${port}"
        + "</destination-port><destination-protocol>${protocol}</destination-protocol></config>"
        + "</destination></destinations></destination-group></destination-groups>"
        + "<subscriptions><persistent><subscription><subscription-id>${subscription}</subscription-id>"
        + "<config><subscription-id>${subscription}</subscription-id>"
        + "<local-source-address>${local-source-address}</local-source-address></config>"
        + "<sensor-profiles><sensor-profile><sensor-group>${sensor-group}</sensor-group>"
        + "<config><sensor-group>${sensor-group}</sensor-group><sample-interval>${sample-interval}"
        + "</sample-interval>#if($heartbeat-interval)<heartbeat-interval>${heartbeat-interval}</heartbeat-interval>#end"
        + "<suppress-redundant>${suppress-redundant}</suppress-redundant></config></sensor-profile>"
        + "</sensor-profiles><destination-groups><destination-group><group-id>${destination-group}</group-id>"
        + "</destination-group></destination-groups></subscription></persistent></subscriptions>"
        + "</telemetry-system>";

    /**
     * Moves the destination of a destination group from the origin address to the new one.
     */
    static final String YANG_UPDATE = "<telemetry-system xmlns=\"http://openconfig.net/yang/telemetry\" "
        + "xmlns:nc=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><destination-groups>"
        + "<destination-group><group-id>${destination-group}</group-id><destinations>"
        + "<destination nc:operation=\"delete\"><destination-address>${originAddress}</destination-address>"
        + "<destination-port>${port}</destination-port></destination>"
        + "<destination><destination-address>${address}</destination-address><destination-port>${port}"
        + "</destination-port><config><destination-address>${address}</destination-address>"
        + "<destination-port>${port}</destination-port><destination-protocol>${protocol}</destination-protocol>"
        + "</config></destination></destinations></destination-group></destination-groups>"
        + "</telemetry-system>";

    /**
     * Built when the class loads, so the setting is read once. Later changes to it are not seen.
     */
    private static final ProductConfigMgr INSTANCE = new ProductConfigMgr();

    private final CollectConfigScript yangScript = script(EnumProtocol.NETCONF);

    private final Set<String> controlProducts = new HashSet<>();

    private ProductConfigMgr() {
        // The system property wins. The environment variable is used only when the property is
        // unset.
        String products = System.getProperty("subscription.control.products",
            System.getenv("SUBSCRIPTION_CONTROL_PRODUCTS"));
        if (StringUtils.isNotBlank(products)) {
            // Entries are trimmed: " A, B " gives "A" and "B".
            Arrays.stream(products.split(",")).map(String::trim).forEach(controlProducts::add);
        }
    }

    public static ProductConfigMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Network that a product is configured over.
     *
     * @param productType product type
     * @return CONTROL for the products set so, else MANAGEMENT
     */
    public ConfigNetworkTypeEnum getConfigNetworkType(String productType) {
        // The match is exact and case sensitive. A null product type gives MANAGEMENT.
        return controlProducts.contains(productType) ? ConfigNetworkTypeEnum.CONTROL : ConfigNetworkTypeEnum.MANAGEMENT;
    }

    /**
     * Scripts of a data model by protocol.
     *
     * @param modelType data model
     * @return protocol to script
     */
    public Map<EnumProtocol, CollectConfigScript> getProtocolScriptMap(EnumModelType modelType) {
        // Only YANG has scripts, and only under NETCONF. Both maps are immutable.
        return modelType == EnumModelType.YANG ? Collections.singletonMap(EnumProtocol.NETCONF, yangScript)
            : Collections.emptyMap();
    }

    /**
     * Script of openconfig (OC) telemetry subscriptions.
     *
     * @return the script
     */
    public CollectConfigScript getCustomScript() {
        // The same object as the NETCONF entry of the YANG map.
        return yangScript;
    }

    /**
     * Parameters of a script that creates a subscription.
     *
     * @param script script
     * @param destinationIp address the device reports to
     * @param config subscription
     * @param serviceType collect service type, which gives the report protocol
     * @return parameter name to value
     */
    public Map<String, String> buildBaseScriptParam4CmNetCreate(CollectConfigScript script, String destinationIp,
        SubscriptionConfig config, CollectServiceTypeEnum serviceType) {
        Map<String, String> param = new HashMap<>();
        param.put("address", destinationIp);
        param.put("port", String.valueOf(config.getDestinationPort()));
        // The protocol follows the service type, not config.reportProtocolType. Anything but
        // UDP_TELEMETRY, null included, gives GRPC.
        param.put("protocol", serviceType == CollectServiceTypeEnum.UDP_TELEMETRY ? "UDP" : "GRPC");
        param.put("destination-group", config.getDestinationName());
        param.put("sensor-group", config.getSensorGroupName());
        param.put("subscription", config.getSubscriptionName());
        // A null interval becomes the text "null".
        param.put("sample-interval", String.valueOf(config.getSampleInterval()));
        // a subscription without a heartbeat leaves the leaf out of the script
        if (config.getHeartbeatInterval() != null) {
            param.put("heartbeat-interval", String.valueOf(config.getHeartbeatInterval()));
        }
        // A null suppressRedundant becomes "false".
        param.put("suppress-redundant", String.valueOf(Boolean.TRUE.equals(config.getSuppressRedundant())));
        // For ["a/b"] this gives
        // "<sensor-path><path>a/b</path><config><path>a/b</path></config></sensor-path>".
        param.put("sensor-paths", sensorPathsXml(config.getSensorPaths()));
        return param;
    }

    static String sensorPathsXml(List<String> paths) {
        StringBuilder xml = new StringBuilder();
        // A null list gives the empty string, so the script gets empty sensor-paths.
        if (paths != null) {
            paths.forEach(path -> xml.append("<sensor-path><path>").append(path).append("</path><config><path>")
                .append(path).append("</path></config></sensor-path>"));
        }
        return xml.toString();
    }

    /**
     * The create and update templates are the same for any protocol; only the protocol list
     * differs.
     */
    private static CollectConfigScript script(EnumProtocol protocol) {
        CollectConfigScript script = new CollectConfigScript();
        script.setCreate(YANG_CREATE);
        script.setUpdate(YANG_UPDATE);
        script.setProtocols(Collections.singletonList(protocol));
        return script;
    }
}
