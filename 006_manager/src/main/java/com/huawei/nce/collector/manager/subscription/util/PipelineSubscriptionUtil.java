/*
 * Turns one pending pipeline subscription record into a SubscriptionRequest for the pipeline.
 * createSubParam copies the record's resource type, metric group, destination, sensor group and
 * sample interval into nested request objects. It points the destination at the current LVS float
 * IP and the given service port, picks the report protocol from the record's service type via
 * matchProtocol, and takes the VPN instance from the NE whose UUID the record names. Each list it
 * builds holds exactly one entry.
 */
package com.huawei.nce.collector.manager.subscription.util;

import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.ha.LvsFloatIpHolder;
import com.huawei.nce.collector.manager.entity.po.PipelineSubscriptionPO;
import com.huawei.nce.collector.pipeline.model.subscription.DestinationGroup;
import com.huawei.nce.collector.pipeline.model.subscription.DestinationInstance;
import com.huawei.nce.collector.pipeline.model.subscription.EnumReportProtocol;
import com.huawei.nce.collector.pipeline.model.subscription.SensorGroup;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionModel;
import com.huawei.nce.collector.pipeline.model.subscription.SubscriptionRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PipelineSubscriptionUtil {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineSubscriptionUtil.class);

    private PipelineSubscriptionUtil() {
    }

    /**
     * 创建订阅模型{@link SubscriptionModel}
     *
     * @param servicePort 服务端口
     * @param neInfos 设备信息
     * @param waitingSub 待订阅记录
     * @return SubscriptionRequest SubscriptionRequest
     */
    public static SubscriptionRequest createSubParam(int servicePort, Map<String, NeInfo> neInfos,
        PipelineSubscriptionPO waitingSub) {

        // The record is read only and never modified; the alias just shortens the reads below.
        PipelineSubscriptionPO pplSub = waitingSub;

        SubscriptionRequest subReq = new SubscriptionRequest();
        subReq.setObjectType(pplSub.getResourceType());
        // Capacity 1 because each record carries exactly one metric group, and likewise one sensor
        // path below.
        List<String> metricGroups = new ArrayList<>(1);
        metricGroups.add(pplSub.getMetricGroupId());
        subReq.setMetricGroups(metricGroups);

        DestinationGroup destinationGroup = new DestinationGroup();
        destinationGroup.setName(pplSub.getDestinationName());
        DestinationInstance destination = new DestinationInstance();
        // The destination is the float IP held at call time, so a later switch of that IP does not
        // update requests already built.
        destination.setIp(LvsFloatIpHolder.getInstance().getLvsFloatIp());
        destination.setPort(servicePort);
        // For a service type other than GRPC_TELEMETRY or UDP_TELEMETRY this stores null as the
        // report protocol.
        destination.setReportProtocol(matchProtocol(pplSub.getServiceType()));
        // The record's NE UUID must be a key in neInfos with non-null base info; otherwise this
        // line throws NullPointerException and no request is returned.
        destination.setVpnInstance(neInfos.get(pplSub.getNeUuid()).getBaseInfo().getVpnInstance());
        destinationGroup.setDestination(destination);

        SensorGroup sensorGroup = new SensorGroup();
        sensorGroup.setSensorGroupName(pplSub.getSensorGroupName());
        List<String> sensorPaths = new ArrayList<>(1);
        sensorPaths.add(pplSub.getSensorPath());
        sensorGroup.setSensorPaths(sensorPaths);

        SubscriptionModel subscription = new SubscriptionModel();
        subscription.setSampleInterval(pplSub.getSampleInterval());
        // The subscription name doubles as the subscription id in the model.
        subscription.setSubscriptionId(pplSub.getSubscriptionName());
        subscription.setDestinationGroup(destinationGroup);
        subscription.setSensorGroup(sensorGroup);

        subReq.setSubscriptionModel(subscription);
        return subReq;
    }

    /**
     * 根据采集服务类型，获取对应的订阅上报的协议
     *
     * @param serviceType 采集服务类型
     * @return {@link EnumReportProtocol}
     */
    private static EnumReportProtocol matchProtocol(CollectServiceTypeEnum serviceType) {
        // A null serviceType makes the enum switch throw NullPointerException before any case is
        // tested.
        switch (serviceType) {
            case GRPC_TELEMETRY:
                return EnumReportProtocol.GRPC;
            case UDP_TELEMETRY:
                return EnumReportProtocol.UDP;
            // Every other service type is only logged as a warning and yields null, leaving the
            // caller to cope with a missing protocol.
            default:
                LOGGER.warn("no matched report protocol for serviceType:{}", serviceType);
                return null;
        }
    }
}
