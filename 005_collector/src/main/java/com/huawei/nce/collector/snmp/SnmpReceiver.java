/*
 * Turns each delivered SNMP instance into SNMP walks and hands the results on. The base class
 * schedules collect by interval and tells instances apart by instanceId. For every metric group
 * and NE unit, collect builds one operation. itemParam maps the group's metrics to OIDs through
 * the adapt mapping, and neParam converts the NE's SNMP settings. CheckSnmpParams validates the
 * operation and SnmpAgentBusiness runs it. The rows are then written as a JSON event tagged with
 * the group, the NE dn and the dataset name.
 */
package com.huawei.nce.collector.snmp;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.common.model.nemetric.MetricMapping;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingGroup;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.input.receiver.AbstractPullReceiver;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.nemetric.NeMetricMgr;
import com.huawei.nce.collector.snmp.agenttask.NeResUnit;
import com.huawei.nce.collector.snmp.agenttask.NeSnmpProtocalParam;
import com.huawei.nce.collector.snmp.agenttask.SnmpTaskInstance;
import com.huawei.nce.collector.snmp.business.SnmpAgentBusiness;
import com.huawei.nce.collector.snmp.model.SnmpCommonItemParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonItemResp;
import com.huawei.nce.collector.snmp.model.SnmpCommonNEParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperResponseItem;
import com.huawei.nce.collector.snmp.model.SnmpCommonParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonTaskOperParam;
import com.huawei.nce.collector.snmp.util.CheckSnmpParams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data receiver of SNMP collect tasks. Each SNMP instance the agent delivers (SNMP_INSTANCE_DELEVER, one NE
 * and one metric group) is collected at once and then every interval (seconds) through the agent's SNMP
 * session: each metric of the group is walked at the OID its mapping names in the group's adapt file
 * (mapping target = metric, name = OID), and the rows (one per index) go to the parser as one JSON event.
 * An instance delivered again replaces the earlier one.
 */
public class SnmpReceiver extends AbstractPullReceiver<SnmpTaskInstance> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpReceiver.class);

    public SnmpReceiver() {
        super(TaskMessageType.SNMP_INSTANCE_DELEVER, SnmpTaskInstance.class);
    }

    @Override
    protected long interval(SnmpTaskInstance instance) {
        // A null interval is passed on as 0.
        return instance.getInterval() == null ? 0 : instance.getInterval();
    }

    @Override
    protected String instanceId(SnmpTaskInstance instance) {
        return instance.getIntanceID();
    }

    @Override
    protected void collect(SnmpTaskInstance instance) {
        // A runtime failure on one unit ends the rest of this run of the instance and is logged
        // once.
        try {
            for (Map.Entry<String, List<String>> group : instance.getMetricMap().entrySet()) {
                for (NeResUnit unit : instance.getNeResUnitList()) {
                    // Groups are the outer loop and units the inner one; with 2 groups and 3 units
                    // this makes 6 separate operations and up to 6 events.
                    collect(unit, group.getKey(), group.getValue());
                }
            }
        } catch (RuntimeException e) {
            LOGGER.error("snmp instance {} failed", instance.getIntanceID(), e);
        }
    }

    private void collect(NeResUnit unit, String metricGroupId, List<String> metrics) {
        SnmpCommonItemParam item = itemParam(metricGroupId, metrics);
        SnmpCommonOperParam oper = new SnmpCommonOperParam();
        oper.setFeature(metricGroupId);
        oper.setNeParams(neParam(unit));
        // When no metric is mapped to an OID, the item params are left null rather than holding an
        // item with no names.
        oper.setItemParams(item.getNameList().isEmpty() ? null : List.of(item));
        if (!CheckSnmpParams.getInstance().checkCollectParam(List.of(oper))) {
            LOGGER.error("snmp collect of ne {} metric group {} not done: invalid ne or no metric oid",
                unit.getNeEquipment().getDn(), metricGroupId);
            return;
        }
        SnmpCommonTaskOperParam param = new SnmpCommonTaskOperParam();
        param.setOperParam(List.of(oper));
        // Exactly one operation with one item was submitted, so the first result item and its
        // first item response belong to this NE.
        SnmpCommonOperResponseItem result = new SnmpAgentBusiness().submitSnmpOperTask(param).getResultItems().get(0);
        SnmpCommonItemResp resp = result.getSnmpCommonItemResps().get(0);
        // Any error drops the whole response, including rows that were read before the failure.
        if (resp.getErrorInfo() != null) {
            LOGGER.error("snmp collect of ne {} metric group {} failed: {}", unit.getNeEquipment().getDn(),
                metricGroupId, resp.getErrorInfo());
            return;
        }
        BasicEvent<?> event = new BasicEvent<>();
        event.setSourceIP(unit.getNeEquipment().getIp());
        event.setTimestamp(System.currentTimeMillis());
        event.getExtendDataMap().put("metricGroupId", metricGroupId);
        event.getExtendDataMap().put("res_id", unit.getNeEquipment().getDn());
        NeMetricGroup group = NeMetricMgr.getInstance().getMetricGroup(metricGroupId);
        // datasetName is added only when the group is known and names a dataset.
        if (group != null && group.getDatasetName() != null) {
            event.getExtendDataMap().put("datasetName", group.getDatasetName());
        }
        try {
            // The body is the row list as UTF-8 JSON, e.g. [{"index":"1","metricA":"42"}].
            event.setBody(JsonUtil.marshal(resp.getRespData()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOGGER.error("snmp result of ne {} cannot be written", unit.getNeEquipment().getDn(), e);
            return;
        }
        handOn(event);
    }

    /**
     * Walks each metric of the group that its adapt mapping gives an OID.
     */
    private static SnmpCommonItemParam itemParam(String metricGroupId, List<String> metrics) {
        // The linked map keeps the mapping-file order, so metrics are walked in that order.
        Map<String, String> name2oid = new LinkedHashMap<>();
        MetricMappingGroup mappingGroup = NeMetricMgr.getInstance().getMetricMappingGroup(metricGroupId);
        if (mappingGroup != null) {
            for (MetricMapping mapping : mappingGroup.getMappings()) {
                // Metrics without a mapping or without an OID name are dropped; e.g. metrics [a,
                // b] with only a mapped give nameList [a].
                if (metrics.contains(mapping.getTarget()) && mapping.getName() != null) {
                    // A later mapping with the same target overwrites the earlier OID.
                    name2oid.put(mapping.getTarget(), mapping.getName());
                }
            }
        }
        SnmpCommonItemParam item = new SnmpCommonItemParam();
        item.setItemName(metricGroupId);
        // Always a walk, so no index list is set.
        item.setOperType(SnmpCommonItemParam.OperTypeEnum.WALK);
        item.setNameList(new ArrayList<>(name2oid.keySet()));
        item.setName2oid(name2oid);
        return item;
    }

    private static SnmpCommonNEParam neParam(NeResUnit unit) {
        NeSnmpProtocalParam snmp = unit.getSnmpParam();
        // The manager names the version V1, V2C or V3; the SNMP operations take 1, 2 or 3.
        String version = snmp.getVersion() == null ? null : snmp.getVersion().replaceAll("\\D", "");
        SnmpCommonParam param = new SnmpCommonParam();
        param.setVersion(version);
        param.setPort(snmp.getPort());
        param.setReadCommunity(snmp.getReadCommunity());
        param.setNeUser(snmp.getUsername());
        param.setAuthProt(snmp.getAuthProt());
        param.setAuthProtPwd(snmp.getAuthProtPwd());
        param.setEncryptProt(snmp.getEncryptProt());
        param.setEncryptProtPwd(snmp.getEncryptProtPwd());
        // Every request gets a fixed 3000 ms timeout and one retry, whatever the NE settings hold.
        param.setTimeout("3000");
        param.setRetries("1");
        SnmpCommonNEParam ne = new SnmpCommonNEParam();
        ne.setDn(unit.getNeEquipment().getDn());
        ne.setIp(unit.getNeEquipment().getIp());
        ne.setType(unit.getNeEquipment().getNeType());
        // The NE entry also gets the SNMP version digit, not neVersion.
        ne.setVersion(version);
        ne.setSnmpParams(param);
        return ne;
    }
}
