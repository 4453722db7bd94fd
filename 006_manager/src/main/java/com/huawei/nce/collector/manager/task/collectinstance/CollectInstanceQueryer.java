/*
 * Reads collect instances from the database through CollectInstancePOMapper by app name, resource
 * type and an optional status list, and converts each row into a CollectInstanceInfo for the
 * service layer. getCollectInstanceInfos is the only public entry: it builds the filter, runs the
 * query and maps the rows in order. Comma-separated values are split into lists along the way,
 * both the statuses in the request and the metric group ids in each row.
 */
package com.huawei.nce.collector.manager.task.collectinstance;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.service.model.CollectInstanceInfo;
import com.huawei.nce.collector.manager.service.model.CollectInstanceInfos;
import com.huawei.nce.collector.manager.service.model.StatusResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 采集实例查询
 */
@Component
public class CollectInstanceQueryer {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectInstanceQueryer.class);

    /**
     * Separator used both for the status filter parameter and for the stored metric group ids.
     */
    private static final String DELIMITER_CHAR = ",";

    @Autowired
    private CollectInstancePOMapper collectInstancePOMapper;

    /**
     * Returns a wrapper whose list is never set when the query yields null or no rows; otherwise
     * it holds one info per row, in the order the mapper returns them.
     */
    public CollectInstanceInfos getCollectInstanceInfos(String appName, String resourceType,
                                                        String collectionStatus) {
        List<CollectInstancePO> collectInstancePOS = getCollectInstancePOS(appName,
            resourceType,
            collectionStatus);
        CollectInstanceInfos collectInstanceInfos = new CollectInstanceInfos();
        if (CollectionUtils.isEmpty(collectInstancePOS)) {
            LOGGER.warn("appName: {}  resourceType : {}  collectionStatus: {} is not exist", appName, resourceType,
                collectionStatus);
            return collectInstanceInfos;
        }
        List<CollectInstanceInfo> instanceInfoList = new ArrayList<>(collectInstancePOS.size());
        for (CollectInstancePO collectInstancePO: collectInstancePOS) {
            CollectInstanceInfo collectInstanceInfo = fillCollectInstancePO2CollectInstanceInfo(collectInstancePO);
            instanceInfoList.add(collectInstanceInfo);
        }
        collectInstanceInfos.setList(instanceInfoList);
        return collectInstanceInfos;
    }

    private List<CollectInstancePO> getCollectInstancePOS(String appName, String resourceType,
                                                          String collectionStatus) {
        // An empty status string is passed to the mapper as a null list rather than an empty one,
        // while "A,B" becomes [A, B].
        List<String> allStatus = StringUtils.isEmpty(collectionStatus) ? null
                : Arrays.asList(collectionStatus.split(DELIMITER_CHAR));
        return collectInstancePOMapper.selectByAppNameResourceAndStatus(appName, resourceType, allStatus);
    }

    private CollectInstanceInfo fillCollectInstancePO2CollectInstanceInfo(CollectInstancePO collectInstancePO) {
        CollectInstanceInfo collectInstanceInfo = new CollectInstanceInfo();
        collectInstanceInfo.setAppName(collectInstancePO.getAppName());
        collectInstanceInfo.setCollectInterval(collectInstancePO.getCollectInterval());
        collectInstanceInfo.setUuid(collectInstancePO.getUuid());
        collectInstanceInfo.setResourceType(collectInstancePO.getResourceType());
        collectInstanceInfo.setErrorCode(collectInstancePO.getErrorCode());
        collectInstanceInfo.setErrorMsg(collectInstancePO.getErrorMsg());
        collectInstanceInfo.setCreateTime(collectInstancePO.getCreateTime());
        collectInstanceInfo.setLastUpdateTime(collectInstancePO.getLastUpdateTime());
        // The stored status must match the name of a StatusEnum constant exactly, or valueOf
        // throws.
        collectInstanceInfo.setStatus(StatusResponse.StatusEnum.valueOf(collectInstancePO.getStatus().toString()));

        String metricGroupIdsStr = collectInstancePO.getMetricGroupIds();
        // Metric group ids stay unset when the column is empty; otherwise "g1,g2" becomes [g1,
        // g2].
        if (StringUtils.isNotEmpty(metricGroupIdsStr)) {
            String[] metricGroupIds = metricGroupIdsStr.split(DELIMITER_CHAR);
            collectInstanceInfo.setMetricGroupIds(Arrays.asList(metricGroupIds));
        }

        // An empty authentication type, or the literal string "null" in any case, maps to NONE.
        // Any other value must name an AuthenTypeEnum constant exactly, or valueOf throws
        // IllegalArgumentException.
        String authType = (StringUtils.isEmpty(collectInstancePO.getAuthenType())
            ||
            StringUtils.equalsIgnoreCase(collectInstancePO.getAuthenType(), "null"))
            ? "NONE"
            : collectInstancePO.getAuthenType();
        collectInstanceInfo.setAuthenType(CollectInstanceInfo.AuthenTypeEnum.valueOf(authType));

        return collectInstanceInfo;
    }
}
