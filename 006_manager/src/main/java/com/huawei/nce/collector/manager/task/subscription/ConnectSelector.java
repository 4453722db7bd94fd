/*
 * Assigns each network element one collector IP per connector type and saves which connector was
 * used. fillConnectors4Ne loads the online connectors grouped by group id and then type. It also
 * loads the agent IP when an agent uuid is given, and the stored relations for all element IPs in
 * one query. fillConnectors4SingleNe then chooses an IP per type and writes it into the element's
 * connector map, and saveNe2ConnectorRelation merges the collected relations. Per type, the choice
 * order is a stored relation, then the agent IP, then a hash-picked connector.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.huawei.nce.collector.common.model.EnumAgentStatus;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.helper.ConnectorHelper;
import com.huawei.nce.collector.manager.entity.po.ConnectorPO;
import com.huawei.nce.collector.manager.entity.po.NeConnectorRelationPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ConnectorMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeConnectorRelationMapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 采集网元连接选择器
 * */
public final class ConnectSelector {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectSelector.class);

    /**
     * Resolved once when the class is loaded, unlike the other mappers, which are looked up on
     * each call.
     */
    private static AgentPOMapper agentPOMapper = SpringBeanUtil.getInstance().getBean(AgentPOMapper.class);

    private ConnectSelector() {
    }

    /**
     * 为所有的网元分配和设置符合要求的采集连接信息
     * @param neInfoList 网元列表
     * */
    public static void fillConnectors4Ne(List<NeInfo> neInfoList) {
        fillConnectors4Ne(neInfoList, null);
    }

    /**
     * 为所有的网元分配和设置符合要求的采集连接信息
     * @param neInfoList 网元列表
     * @param agentUuid 网元所在的agent uuid
     * */
    public static void fillConnectors4Ne(List<NeInfo> neInfoList, String agentUuid) {
        ConnectorMapper connectorMapper = SpringBeanUtil.getInstance().getBean(ConnectorMapper.class);
        Map<String, Map<String, List<ConnectorPO>>> connectorsMap = ConnectorHelper.groupConnectorByGroupIdAndType(
                connectorMapper.listByStatus(EnumAgentStatus.ONLINE.toString()));

        List<NeConnectorRelationPO> neConnectorRelation4Save = new ArrayList<>();

        // Null when no agent uuid is given, which turns off the agent-IP preference in
        // fillConnectors4SingleNe.
        String agentIP = StringUtils.isNotEmpty(agentUuid) ? agentPOMapper.selectByUuid(agentUuid).getIp() : null;

        List<NeConnectorRelationPO> relations = SpringBeanUtil.getInstance()
            .getBean(NeConnectorRelationMapper.class)
            .queryNeRelation(neInfoList.stream()
                .map(neInfo -> neInfo.getBaseInfo().getIp())
                .collect(Collectors.toList()));

        // Grouping is by the exact IP string; getConnectorIpByRelation then matches IP and type
        // ignoring case within each group.
        Map<String, List<NeConnectorRelationPO>> neIp2Relations = relations.stream()
                .collect(Collectors.groupingBy(NeConnectorRelationPO::getNeIp));

        neInfoList.forEach((NeInfo neInfo) -> {
            neConnectorRelation4Save.addAll(fillConnectors4SingleNe(connectorsMap,
                    neInfo, agentIP, neIp2Relations));
        });
        LOGGER.debug("Ne ConnectSelector record: {}", neConnectorRelation4Save);
        saveNe2ConnectorRelation(neConnectorRelation4Save);
    }

    private static void saveNe2ConnectorRelation(List<NeConnectorRelationPO> neConnectorRelationPOList) {
        NeConnectorRelationMapper neConnectorRelationMapper = SpringBeanUtil.getInstance().getBean(NeConnectorRelationMapper.class);
        // An empty list skips the mapper call; otherwise equal relations, as decided by the PO's
        // equals, are collapsed before the merge.
        if (!neConnectorRelationPOList.isEmpty()) {
            neConnectorRelationMapper.mergeinto(
                    neConnectorRelationPOList.stream().distinct().collect(Collectors.toList()));
        }
    }

    private static List<NeConnectorRelationPO> fillConnectors4SingleNe(Map<String, Map<String, List<ConnectorPO>>> connectorsMap,
                                             NeInfo neInfo, String agentIP,
                                             Map<String, List<NeConnectorRelationPO>> neIp2Relations) {
        List<NeConnectorRelationPO> neConnectorRelation4Save = new LinkedList<>();
        String groupId = neInfo.getBaseInfo().getGroupId();
        // An element whose group has no online connector gets no entry in its connector map and no
        // relation.
        Optional.ofNullable(connectorsMap.get(groupId)).ifPresent(typeConnectorMap -> {
            typeConnectorMap.forEach((type, connectors) -> {
                int neIpHashcode = 0;
                // The gateway IP is hashed only when the gateway flag is explicitly false and a
                // gateway IP is set; otherwise the element's own IP is hashed.
                if (null != neInfo.getBaseInfo().getGateWayFlag() && null != neInfo.getBaseInfo().getGatewayIp() && !neInfo.getBaseInfo().getGateWayFlag()) {
                    neIpHashcode = neInfo.getBaseInfo().getGatewayIp().hashCode();
                } else {
                    neIpHashcode = neInfo.getBaseInfo().getIp().hashCode();
                }
                // The remainder is taken before abs, so the index stays within range even for a
                // negative hash. For example, a hash of -7 with 3 connectors gives -7 % 3 = -1, so
                // index 1. The same hash and list size always give the same index.
                int index = Math.abs(neIpHashcode % connectors.size());
                ConnectorPO connectorPO = connectors.get(index);
                String connectorIp = "";
                // A stored relation for this element and connector type takes precedence over the
                // hash pick.
                if (CollectionUtils.isNotEmpty(neIp2Relations.get(neInfo.getBaseInfo().getIp()))) {
                    connectorIp = getConnectorIpByRelation(
                            neInfo.getBaseInfo(),
                            connectorPO.getType(),
                            neIp2Relations.get(neInfo.getBaseInfo().getIp()));
                }
                if (StringUtils.isEmpty(connectorIp)) {
                    // Without a stored relation, the agent's IP is used if some connector of this
                    // type has that IP; otherwise the hash-picked connector's IP is used.
                    connectorIp = StringUtils.isNotEmpty(agentIP) && connectors.stream()
                            .anyMatch(predicate -> predicate.getIp().equals(agentIP)) ? agentIP : connectorPO.getIp();
                }
                neInfo.getConnectors().put(connectorPO.getType(), connectorIp);
                // The relation records the online connector whose IP was chosen. A stored relation
                // to a connector that is not in this list is left as it is.
                for (ConnectorPO chosen : connectors) {
                    if (chosen.getIp().equals(connectorIp)) {
                        neConnectorRelation4Save.add(new NeConnectorRelationPO(neInfo.getBaseInfo().getIp(),
                                neIpHashcode,
                                chosen));
                        break;
                    }
                }
            });
        });
        return neConnectorRelation4Save;
    }

    private static String getConnectorIpByRelation(NeBaseInfo baseInfo, String procotolType,
                                                   List<NeConnectorRelationPO> relations) {
        // Returns the first relation matching both the element IP and the type. The empty string
        // tells the caller to fall back to the agent or hash choice.
        for (NeConnectorRelationPO relation : relations) {
            if (relation.getNeIp().equalsIgnoreCase(baseInfo.getIp())
                    && relation.getConnectorType().equalsIgnoreCase(procotolType)) {
                return relation.getConnectorIp();
            }
        }
        return "";
    }
}
