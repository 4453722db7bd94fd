/*
 * Sets up telemetry subscriptions on a device by building NETCONF XML with SubscriptionScriptMgr
 * and pushing it through the device's NETCONF connector. Each public operation turns the
 * pipeline's SubscriptionModel into a SubscriptionConfig with toConfig and asks the script manager
 * for the matching XML. It then hands the XML to send. send opens a connection, sends the command,
 * logs the reply and closes any connection it opened. A connector or protocol failure reaches the
 * caller as an IllegalStateException. initialize stores the plug-in parameters, and start only
 * logs their keys.
 */
package com.huawei.nce.collector.plugin.subscription;

import com.huawei.nce.collector.common.connector.exception.ConnectorServiceException;
import com.huawei.nce.collector.common.connector.model.ConnectorNeInfo;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.protocol.exception.ProtocolConnectionException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.model.PipelineNeInfo;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.subscription.DestinationGroup;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionModel;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionRequest;
import com.huawei.nce.collector.pipeline.spi.subscription.AbstractCollectionSubscription;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.SubscriptionScriptMgr;
import com.huawei.nce.collector.plugin.subscription.util.ConnectorOperationHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Built-in subscription plug-in: configures telemetry on a device over NETCONF, through the device's NETCONF
 * connector.
 */
public class BuiltInSubscriptionPlugin extends AbstractCollectionSubscription {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(BuiltInSubscriptionPlugin.class);

    /**
     * Filled by initialize; the only thing read from it is its key set, which start logs.
     */
    private final Map<String, Object> initParam = new HashMap<>();

    @Override
    public void initialize(Map<String, Object> param) {
        // putAll adds to whatever earlier calls stored instead of replacing it, and a null map
        // throws a NullPointerException.
        initParam.putAll(param);
    }

    @Override
    public void start() {
        LOGGER.info("built-in subscription plugin started with {}", initParam.keySet());
    }

    @Override
    public void stop() {
        LOGGER.info("built-in subscription plugin stopped");
    }

    @Override
    public void createSubscription(PipelinePluginContext context, SubscriptionRequest request) {
        // With no origin, the destination name comes from the request's own destination group. The
        // report protocol reaches the XML builder as the enum name, or as the string "null" when
        // unset.
        SubscriptionConfig config = toConfig(request.getSubscriptionModel(), null);
        send(context, SubscriptionScriptMgr.getInstance().buildSubscriptionXml(EnumProtocol.NETCONF,
            baseInfo(context.getNeInfo()), config, config.getReportProtocolType()));
    }

    @Override
    public void deleteSubscription(PipelinePluginContext context, SubscriptionRequest request) {
        SubscriptionConfig config = toConfig(request.getSubscriptionModel(), null);
        // Removes the subscription first and the destination group second, each over its own
        // connection. If the first send throws, the destination group is left on the device. The
        // flag is false here, where deleteSensorPaths passes true.
        send(context, SubscriptionScriptMgr.getInstance().buildUnSubscriptionXml(EnumProtocol.NETCONF, config, false));
        send(context, SubscriptionScriptMgr.getInstance().buildDeleteDestinationGroupXml(config.getDestinationName(),
            EnumProtocol.NETCONF));
    }

    @Override
    public void deleteSensorPaths(PipelinePluginContext context, SubscriptionRequest request) {
        // Uses the same unsubscription builder as deleteSubscription but with the flag set to
        // true, and sends no destination group deletion.
        send(context, SubscriptionScriptMgr.getInstance().buildUnSubscriptionXml(EnumProtocol.NETCONF,
            toConfig(request.getSubscriptionModel(), null), true));
    }

    @Override
    public void updateDestinationGroup(PipelinePluginContext context, DestinationGroup origin,
        DestinationGroup target) {
        // A bare model holding only the target group, so the config's subscription name, interval
        // and sensor group stay unset.
        SubscriptionModel model = new SubscriptionModel();
        model.setDestinationGroup(target);
        // The config takes origin's name but target's IP, port and protocol, and origin's IP is
        // passed separately. A null origin or a null origin destination throws a
        // NullPointerException before anything is sent.
        send(context, SubscriptionScriptMgr.getInstance().buildUpdateUploadIpXml(EnumProtocol.NETCONF,
            baseInfo(context.getNeInfo()), toConfig(model, origin), origin.getDestination().getIp()));
    }

    /**
     * Copies a SubscriptionModel into the script manager's config. When origin is given, it
     * supplies only the destination name.
     */
    private static SubscriptionConfig toConfig(SubscriptionModel model, DestinationGroup origin) {
        SubscriptionConfig config = new SubscriptionConfig();
        config.setSubscriptionName(model.getSubscriptionId());
        config.setSampleInterval(model.getSampleInterval());
        // A model without a sensor group leaves the group name and paths unset, as happens in
        // updateDestinationGroup.
        if (model.getSensorGroup() != null) {
            config.setSensorGroupName(model.getSensorGroup().getSensorGroupName());
            config.setSensorPaths(model.getSensorGroup().getSensorPaths());
        }
        // The destination group and its destination are required: if either is null, a
        // NullPointerException is thrown below.
        DestinationGroup group = model.getDestinationGroup();
        config.setDestinationName(origin == null ? group.getName() : origin.getName());
        config.setDestinationIp(group.getDestination().getIp());
        config.setDestinationPort(group.getDestination().getPort());
        // For example, a GRPC destination yields "GRPC", and a missing protocol yields the string
        // "null", because String.valueOf prints null as text.
        config.setReportProtocolType(String.valueOf(group.getDestination().getReportProtocol()));
        return config;
    }

    /**
     * Copies only the uuid, the IP and the local source IPs of the NE; other NeBaseInfo fields
     * stay unset.
     */
    private static NeBaseInfo baseInfo(PipelineNeInfo neInfo) {
        NeBaseInfo baseInfo = new NeBaseInfo();
        baseInfo.setUuid(neInfo.getUuid());
        baseInfo.setIp(neInfo.getIp());
        baseInfo.setLocalSrcIps(neInfo.getLocalSrcIps());
        return baseInfo;
    }

    private static void send(PipelinePluginContext context, String xml) {
        PipelineNeInfo neInfo = context.getNeInfo();
        // Looks up the connector address under the key "NETCONF". If the device has no such entry,
        // this is null, and the null is passed on to the connector helper.
        String connectorIp = neInfo.getConnectors().get(EnumProtocol.NETCONF.name());
        ConnectorNeInfo connectorNeInfo = new ConnectorNeInfo();
        connectorNeInfo.setUuid(neInfo.getUuid());
        // Uses the first gateway IP only when the gateway flag is explicitly false and the gateway
        // list is non-empty. A true or null flag, or a missing or empty list, uses the NE's own
        // IP. For example, flag false with gateways [g1, g2] connects through g1.
        connectorNeInfo.setIp(Boolean.FALSE.equals(neInfo.getGateWayFlag()) && neInfo.getGatewayIps() != null
            && !neInfo.getGatewayIps().isEmpty() ? neInfo.getGatewayIps().get(0) : neInfo.getIp());
        connectorNeInfo.setProtocol(EnumProtocol.NETCONF);
        // Stays null unless createConnection returns, so the finally block closes only a
        // connection that was actually opened.
        String connectionId = null;
        try {
            connectionId = ConnectorOperationHelper.createConnection(connectorIp, connectorNeInfo);
            // The connector's reply is only logged; this method does not inspect it.
            LOGGER.info("subscription config of ne {} answered: {}", neInfo.getIp(),
                ConnectorOperationHelper.sendCommandToConnector(connectorIp, xml, connectionId, EnumProtocol.NETCONF));
        } catch (ConnectorServiceException | ProtocolConnectionException e) {
            LOGGER.error("subscription config of ne {} failed", neInfo.getIp(), e);
            // Rethrows as an unchecked exception with the cause kept, so the plug-in's callers see
            // the failure. Other runtime exceptions pass through unwrapped.
            throw new IllegalStateException("subscription config of ne " + neInfo.getIp() + " failed", e);
        } finally {
            // Runs after success and failure alike. If closeConnection itself throws, its
            // exception replaces any exception thrown above.
            if (connectionId != null) {
                ConnectorOperationHelper.closeConnection(connectorIp, connectionId, EnumProtocol.NETCONF);
            }
        }
    }
}
