/*
 * Converts subscription settings into persisted subscription records and pipeline task parameters
 * for dispatch. createPipelineSubscription builds a telemetry subscription record from a
 * metric-group subscription and its matched entity, deriving sensor-group and subscription names
 * from the NE uuid and period. createPipelineTaskParam assembles a task parameter from the
 * pipeline id, port, metric group, NE record and plugin list, delegating NE and plugin conversion
 * to private helpers. The class is static-only and keeps no mutable state.
 */
package com.huawei.nce.collector.manager.ocd.subscription;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.PipelineSubscriptionPO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.ocd.entity.OcdOpmEntity;
import com.huawei.nce.collector.manager.service.model.MetricGroupSubscription;
import com.huawei.nce.collector.manager.task.PipelineTaskParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;

/**
 * Subscriptions Assemble Task
 *
 */
public final class OcdSubscriptionHelper {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OcdSubscriptionHelper.class);

    /**
     * Every subscription built here gets this same destination group name.
     */
    private static final String DESTINATION_GROUP_NAME = "destinationGroupNCEUniCollector";

    /**
     * The arguments are the hyphen-free NE uuid then the period, with no separator between them:
     * uuid "ab-12" with period 30 gives "sensorGroupab1230".
     */
    private static final String SENSOR_GROUP_NAME_FORMAT = "sensorGroup%s%d";

    /**
     * Follows the same pattern as the sensor group name, so the same inputs give
     * "subscriptionab1230".
     */
    private static final String SUBSCRIPTION_NAME_FORMAT = "subscription%s%d";

    private OcdSubscriptionHelper() {
    }

    /**
     * Returns a populated record with status WAITING and both timestamps set to the current time;
     * the caller's subscription object is only read.
     */
    public static PipelineSubscriptionPO createPipelineSubscription(
            MetricGroupSubscription opmMetricGroupSubscription,
            OcdOpmEntity ocdOpmEntity, String neUuid) {
        // When no entity matched, the method logs a warning and returns a blank record with no
        // fields set rather than null, so callers must not assume any field is filled.
        if (ocdOpmEntity == null) {
            LOGGER.warn("Can not find opm. metric subscription: {}",
                    new Object[] {opmMetricGroupSubscription.toString()});
            return new PipelineSubscriptionPO();
        }
        PipelineSubscriptionPO subscriptionPO = new PipelineSubscriptionPO();
        subscriptionPO.setNeUuid(neUuid);
        subscriptionPO.setResourceType(ocdOpmEntity.getObjectType());
        subscriptionPO.setMetricGroupId(opmMetricGroupSubscription.getMetricGroupName());
        subscriptionPO.setServiceType(CollectServiceTypeEnum.GRPC_TELEMETRY);
        subscriptionPO.setDestinationName(DESTINATION_GROUP_NAME);
        subscriptionPO.setDestinationPort(0);
        // The sensor path on the subscription takes priority; the entity's path is used only when
        // the subscription's path is empty.
        subscriptionPO.setSensorPath(StringUtil.isEmpty(opmMetricGroupSubscription.getSensorPath()) ?
                ocdOpmEntity.getSensorPath() : opmMetricGroupSubscription.getSensorPath());
        subscriptionPO.setSampleInterval(opmMetricGroupSubscription.getSubscriptionPeriod());
        subscriptionPO.setStatus(CollectStatusEnum.WAITING);
        subscriptionPO.setCreateTime(Calendar.getInstance().getTimeInMillis());
        subscriptionPO.setLastUpdateTime(Calendar.getInstance().getTimeInMillis());
        subscriptionPO.setPipelineUuid(ocdOpmEntity.getPipelineUuid());
        // Both generated names depend only on the NE uuid and the period, so two metric groups on
        // the same NE with equal periods get identical names.
        subscriptionPO.setSensorGroupName(generateSensorGroupName(neUuid,
                opmMetricGroupSubscription.getSubscriptionPeriod()));
        subscriptionPO.setSubscriptionName(generateSubscriptionName(neUuid,
                opmMetricGroupSubscription.getSubscriptionPeriod()));
        return subscriptionPO;
    }

    private static String generateSensorGroupName(String neUuid, Integer subscriptionPeriod) {
        return String.format(Locale.ENGLISH, SENSOR_GROUP_NAME_FORMAT,
                trimHyphen(neUuid), subscriptionPeriod);
    }

    private static String generateSubscriptionName(String neUuid, Integer subscriptionPeriod) {
        return String.format(Locale.ENGLISH, SUBSCRIPTION_NAME_FORMAT,
                trimHyphen(neUuid), subscriptionPeriod);
    }

    /**
     * Strips every hyphen, not just the first; uuid must be non-null or replace throws.
     */
    private static String trimHyphen(String uuid) {
        return uuid.replace("-", "");
    }

    /**
     * 创建pipeline分发所需的pipeline参数
     *
     * @param pipelineId             pipeline表uuid
     * @param metricGroupSubscription 订阅组
     * @param pluginPOList           插件列表
     * @param servicePort            plugin监听端口
     * @return PipelineTaskParam
     */
    public static PipelineTaskParam createPipelineTaskParam(String pipelineId,
                                                            MetricGroupSubscription metricGroupSubscription,
                                                            List<PluginPO> pluginPOList, NePO nePO, int servicePort) {
        // Copies the inputs into a fresh parameter object; nePO must be non-null because its
        // fields are read directly when the base info is built.
        PipelineTaskParam taskParam = new PipelineTaskParam();
        taskParam.setPipelineId(pipelineId);
        taskParam.setReceiverPort(servicePort);
        taskParam.setMetricGroupId(metricGroupSubscription.getMetricGroupName());
        // The period is unboxed here, so a null subscription period throws instead of yielding a
        // default interval.
        taskParam.setCollectInterval(metricGroupSubscription.getSubscriptionPeriod().longValue());
        // The NeInfo must be created before getNeInfo() is called on the next line, which sets its
        // base info.
        taskParam.setNeInfo(new NeInfo());
        taskParam.getNeInfo().setBaseInfo(fillNePO2NeBaseInfo(nePO));
        taskParam.setPluginModels(revertToPluginModel(pluginPOList));

        return taskParam;
    }

    /**
     * pluginPO转换为PluginModel
     *
     * @param pluginPOList pluginPO列表
     * @return List<PluginModel> PluginModel列表
     */
    private static List<PipelineTaskParam.PluginModel> revertToPluginModel(List<PluginPO> pluginPOList) {
        // A null or empty input yields a new empty list rather than null.
        if (CollectionUtil.isEmpty(pluginPOList)) {
            return Lists.newArrayList();
        }
        // Output keeps input order; each plugin's type must be non-null since its enum name is
        // taken.
        List<PipelineTaskParam.PluginModel> pluginModels = new ArrayList<>(pluginPOList.size());
        pluginPOList.forEach(pluginPO -> {
            PipelineTaskParam.PluginModel pluginModel = new PipelineTaskParam.PluginModel();
            pluginModel.setPluginName(pluginPO.getPluginName());
            pluginModel.setPluginType(pluginPO.getType().name());
            pluginModel.setSdkType(pluginPO.getSdkType());
            pluginModels.add(pluginModel);
        });
        return pluginModels;
    }

    /**
     * Copies identity, address and product fields from the NE record, renaming name to sysname.
     */
    private static NeBaseInfo fillNePO2NeBaseInfo(NePO ne) {
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setGroupId(ne.getGroupId());
        neBaseInfo.setPhyNeId(ne.getPhyNeId());
        neBaseInfo.setGateWayFlag(ne.getGateWayFlag());
        neBaseInfo.setUuid(ne.getUuid());
        neBaseInfo.setIp(ne.getIp());
        neBaseInfo.setSysname(ne.getName());
        //agent本地的ip,如果超过一个按逗号隔开
        String localIpStr = ne.getLocalSrcIps();
        if (StringUtils.isNotEmpty(localIpStr)) {
            String[] senderIpList = localIpStr.split("\\,");
            for (String senderIp : senderIpList) {
                neBaseInfo.getLocalSrcIps().add(senderIp);
            }
        }
        neBaseInfo.setProductType(ne.getType());
        neBaseInfo.setProductVersion(ne.getVersion());

        // The vendor is always this fixed constant, whatever the NE record holds.
        neBaseInfo.setVendor(EnumVendor.HUAWEI);
        return neBaseInfo;
    }

}
