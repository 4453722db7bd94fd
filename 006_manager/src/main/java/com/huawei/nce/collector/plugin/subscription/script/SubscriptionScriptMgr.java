package com.huawei.nce.collector.plugin.subscription.script;

import com.huawei.nce.collector.common.model.EnumModelType;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.netconf.xmldef.XmlContentBuild;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;

import java.util.List;
import java.util.Map;

/**
 * Builds the configuration that creates, deletes or moves a telemetry subscription on a device, from the
 * script of the protocol the device is configured over.
 */
public final class SubscriptionScriptMgr {
    /**
     * Eager singleton; the class keeps no state of its own, so one instance serves every caller.
     */
    private static final SubscriptionScriptMgr INSTANCE = new SubscriptionScriptMgr();

    /**
     * Declares the nc prefix so that the nc:operation="delete" attributes in the bodies below
     * resolve to the NETCONF base namespace.
     */
    private static final String TELEMETRY_HEAD = "<telemetry-system xmlns=\"http://openconfig.net/yang/telemetry\" "
        + "xmlns:nc=\"urn:ietf:params:xml:ns:netconf:base:1.0\">";

    private static final String TELEMETRY_TAIL = "</telemetry-system>";

    private SubscriptionScriptMgr() {
    }

    public static SubscriptionScriptMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Configuration that creates a subscription.
     *
     * @param protocol protocol the device is configured over
     * @param baseInfo device
     * @param config subscription
     * @param reportProtocol protocol the device reports with
     * @return the configuration
     */
    public String buildSubscriptionXml(EnumProtocol protocol, NeBaseInfo baseInfo, SubscriptionConfig config,
        String reportProtocol) {
        return build(script(protocol).getCreate(), baseInfo, config, reportProtocol, null);
    }

    /**
     * Configuration that deletes a subscription with its sensor group, or with byXpath only its sensor paths.
     *
     * @param protocol protocol the device is configured over
     * @param config subscription
     * @param unsubscribeByXpath whether only the sensor paths go
     * @return the configuration
     */
    public String buildUnSubscriptionXml(EnumProtocol protocol, SubscriptionConfig config,
        boolean unsubscribeByXpath) {
        // Called only for its check: a protocol with no script throws IllegalArgumentException,
        // even though this XML does not use the script.
        script(protocol);
        // With byXpath the group carries no delete operation, so it stays and only the listed
        // paths go. Without byXpath the whole group is deleted.
        String sensorGroup = "<sensor-groups><sensor-group" + (unsubscribeByXpath ? "" : " nc:operation=\"delete\"")
            + "><sensor-group-id>" + config.getSensorGroupName() + "</sensor-group-id>";
        if (unsubscribeByXpath) {
            // Only tags written exactly as "<sensor-path>" get the delete operation, so the
            // replace depends on that spelling of the opening tag.
            return TELEMETRY_HEAD + sensorGroup + "<sensor-paths>"
                + ProductConfigMgr.sensorPathsXml(config.getSensorPaths()).replace("<sensor-path>",
                "<sensor-path nc:operation=\"delete\">") + "</sensor-paths></sensor-group></sensor-groups>"
                + TELEMETRY_TAIL;
        }
        // Subscription and sensor group go in one edit, so both are removed together or the edit
        // fails as a whole.
        return TELEMETRY_HEAD + "<subscriptions><persistent><subscription nc:operation=\"delete\"><subscription-id>"
            + config.getSubscriptionName() + "</subscription-id></subscription></persistent></subscriptions>"
            + sensorGroup + "</sensor-group></sensor-groups>" + TELEMETRY_TAIL;
    }

    /**
     * Configuration that deletes a destination group.
     *
     * @param destinationName destination group
     * @param protocol protocol the device is configured over
     * @return the configuration
     */
    public String buildDeleteDestinationGroupXml(String destinationName, EnumProtocol protocol) {
        script(protocol);
        return TELEMETRY_HEAD + "<destination-groups><destination-group nc:operation=\"delete\"><group-id>"
            + destinationName + "</group-id></destination-group></destination-groups>" + TELEMETRY_TAIL;
    }

    /**
     * Configuration that moves the destination of a subscription from its origin address.
     *
     * @param protocol protocol the device is configured over
     * @param baseInfo device
     * @param config subscription with the new address
     * @param originAddress origin address
     * @return the configuration
     */
    public String buildUpdateUploadIpXml(EnumProtocol protocol, NeBaseInfo baseInfo, SubscriptionConfig config,
        String originAddress) {
        // The report protocol comes from the subscription itself, unlike create, where the caller
        // passes it in.
        return build(script(protocol).getUpdate(), baseInfo, config, config.getReportProtocolType(), originAddress);
    }

    /**
     * Renders a script for a subscription.
     *
     * @param template script text
     * @param baseInfo device
     * @param config subscription
     * @param reportProtocol protocol the device reports with
     * @param originAddress origin address, for an update
     * @return the configuration
     */
    static String build(String template, NeBaseInfo baseInfo, SubscriptionConfig config, String reportProtocol,
        String originAddress) {
        // Entries put below replace any entry of the same key in these base parameters.
        Map<String, String> param = ProductConfigMgr.getInstance().buildBaseScriptParam4CmNetCreate(null,
            config.getDestinationIp(), config, null);
        param.put("protocol", reportProtocol);
        List<String> localSrcIps = baseInfo.getLocalSrcIps();
        // Only the first local source address is used. The device address is the fallback when
        // none is asked for or the list is null or empty.
        param.put("local-source-address", config.isSpecifyLocalSrcIp() && localSrcIps != null
            && !localSrcIps.isEmpty() ? localSrcIps.get(0) : baseInfo.getIp());
        param.put("originAddress", originAddress);
        return new XmlContentBuild(template, param).buildXmlString();
    }

    private static CollectConfigScript script(EnumProtocol protocol) {
        // QX devices are configured with the MML script, and lookup is only among YANG scripts.
        CollectConfigScript script = ProductConfigMgr.getInstance().getProtocolScriptMap(EnumModelType.YANG)
            .get(protocol == EnumProtocol.QX ? EnumProtocol.MML : protocol);
        if (script == null) {
            throw new IllegalArgumentException("no subscription script of protocol " + protocol);
        }
        return script;
    }
}
