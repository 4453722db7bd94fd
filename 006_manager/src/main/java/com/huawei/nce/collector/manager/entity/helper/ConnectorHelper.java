/*
 * Splits each connector whose type holds several comma separated values into one clone per value,
 * then groups the clones first by group id and then by type. A connector with an empty type is
 * logged and dropped, and a failed clone loses only that one type while the loop goes on with the
 * next.
 */
package com.huawei.nce.collector.manager.entity.helper;

import com.huawei.nce.collector.common.util.StringUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.ConnectorPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * ConnectorHelper工具类
 *
 */
public final class ConnectorHelper {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorHelper.class);

    private ConnectorHelper() {
    }

    /**
     * 接口返回数据转换为{"groupId":{"type":[...]}}
     *
     * @param connectors 根据查询请求查询到的数据结果
     * @return 以组ID和类型分组的connector列表
     */
    public static Map<String, Map<String, List<ConnectorPO>>> groupConnectorByGroupIdAndType(List<ConnectorPO> connectors) {
        // Collects the single-type clones for the grouping at the end; Collectors.groupingBy
        // rejects null keys, so each kept connector needs a non-null group id or the call throws
        // NullPointerException.
        List<ConnectorPO> groupConnectors = new ArrayList<>();

        for (ConnectorPO connector : connectors) {
            if (StringUtil.isEmpty(connector.getType())) {
                LOGGER.warn("connector type is empty, connector id:{}.", connector.getId());
                continue;
            }

            // 连接器可配置多个以逗号分隔的类型，按类型拆分成多个connector
            for (String type : connector.getType().split(",")) {
                ConnectorPO connectorClone;
                try {
                    connectorClone = connector.clone();
                } catch (CloneNotSupportedException e) {
                    LOGGER.error("Clone connector po error, connectorId:{}.", connector.getId(), e);
                    continue;
                }

                // Each clone gets one piece of the split, with no trimming, and String.split drops
                // only trailing empty parts: "A,B" gives clones typed "A" and "B", "A," gives only
                // "A", and "A, B" gives "A" and " B".
                connectorClone.setType(type);
                groupConnectors.add(connectorClone);
            }
        }

        // {"groupId":{"type":[...]}}
        return groupConnectors.stream().collect(Collectors.groupingBy(ConnectorPO::getGroupId,
                Collectors.groupingBy(ConnectorPO::getType)));
    }
}
