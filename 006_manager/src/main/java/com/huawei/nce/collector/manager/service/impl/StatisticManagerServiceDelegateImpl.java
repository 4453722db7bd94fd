/*
 * Turns a reported list of per-network-element packet statistics into persistence objects and
 * saves them through the mapper in batches of at most 500 rows. Null entries are dropped during
 * conversion. The response reports the success code even when no non-null entry remained, and only
 * the message tells the two cases apart.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.OpsPacketStatisticPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.OpsPacketStatisticPOMapper;
import com.huawei.nce.collector.manager.service.delegate.StatisticManagerServiceDelegate;
import com.huawei.nce.collector.manager.service.model.NEMetricPacketStatistic;
import com.huawei.nce.collector.manager.service.model.RestResponse;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 接收包的统计信息实现
 */
@Component("managerStatisticManagerServiceDelegateImpl")
public class StatisticManagerServiceDelegateImpl implements StatisticManagerServiceDelegate {

    /**
     * 日志记录器
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(StatisticManagerServiceDelegateImpl.class);

    /**
     * 批量插入数量
     */
    private static final int LIMIT_SIZE = 500;

    /**
     * 注入持久层Mapper
     */
    @Autowired
    private OpsPacketStatisticPOMapper opsPacketStatisticPOMapper;


    /**
     * Returns early for a null or empty list with only an error message set and no error code. On
     * every later path the error code is COLLECTOR_MGR_NONE, including when every entry was null.
     */
    @Override
    public RestResponse receivePacketCount(HttpContext context, List<NEMetricPacketStatistic> neMetricPacketStatistics)
        throws ServiceException {
        RestResponse restResponse = new RestResponse();
        // 外部入参校验
        if (CollectionUtils.isEmpty(neMetricPacketStatistics)) {
            restResponse.setErrorMsg("receivePacketCount is empty.");
            return restResponse;
        }

        // DTO==>Model
        List<OpsPacketStatisticPO> opsPacketStatisticPOS = new LinkedList<>();
        // Null elements are skipped rather than rejected, so a list of three entries with one null
        // yields two rows.
        for (NEMetricPacketStatistic packetStatistic : neMetricPacketStatistics) {
            if (packetStatistic == null) {
                continue;
            }
            OpsPacketStatisticPO packetStatisticPO = transPacketStatistic2OpsPacketStatisticPO(packetStatistic);
            opsPacketStatisticPOS.add(packetStatisticPO);
        }
        // Success is set before the emptiness check below, so an all-null input still carries the
        // success code and differs only in its message.
        restResponse.setErrorCode(EnumServiceErrorType.COLLECTOR_MGR_NONE.name());
        restResponse.setErrorMsg("success");

        if (CollectionUtils.isEmpty(opsPacketStatisticPOS)) {
            // 提示用户内容为空，不进行操作
            restResponse.setErrorMsg("opsPacketStatisticPOS is empty.");
            return restResponse;
        }

        int size = opsPacketStatisticPOS.size();

        // Walks the list in windows of LIMIT_SIZE. For 1203 rows the windows are [0,500),
        // [500,1000) and [1000,1203); Math.min bounds the last window so subList never runs past
        // size.
        for (int i = 0; i < size; i += LIMIT_SIZE) {
            List<OpsPacketStatisticPO> subOpsPacketStatisticPOS = opsPacketStatisticPOS.subList(i,
                Math.min(i + LIMIT_SIZE, size));
            // The mapper's returned count is only logged at debug level next to the batch size. A
            // shortfall does not change the response or stop later batches.
            long actuallySavedCount =
                opsPacketStatisticPOMapper.insertStatisticsBySecondBatch(subOpsPacketStatisticPOS);
            LOGGER.debug("number of saved neMetricPacketStatistics is actually: {}, expected: {}",
                actuallySavedCount, subOpsPacketStatisticPOS.size());
        }

        LOGGER.info("save all neMetricPacketStatistics to db successfully, total：{}", size);
        return restResponse;
    }

    /**
     * 接口转Model
     */
    private OpsPacketStatisticPO transPacketStatistic2OpsPacketStatisticPO(NEMetricPacketStatistic packetStatistic) {
        // The builder takes group id and agent id up front. The reported task id is stored as the
        // flume id, and every count and time field is copied across without checks or defaults.
        return new OpsPacketStatisticPO.OpsPacketStatisticPOBuilder(packetStatistic.getGroupId(),
            packetStatistic.getAgentId())
            .setAgentIp(packetStatistic.getAgentIp())
            .setFlumeId(packetStatistic.getTaskId())
            .setNeUuid(packetStatistic.getNeUuid())
            .setNeIp(packetStatistic.getNeIp())
            .setMetricGroup(packetStatistic.getMetricGroup())
            .setReportPlugin(packetStatistic.getReportPlugin())
            .setStatisticStartTime(packetStatistic.getStatisticStartTime())
            .setStatisticEndTime(packetStatistic.getStatisticEndTime())
            .setOutputLimitDiscardPacket(packetStatistic.getOutputLimitDiscardPacketCount())
            .setOutputPacketCount(packetStatistic.getOutputPacketCount())
            .setReceivedPacketCount(packetStatistic.getReceivedPacketCount())
            .setTrafficLimitDiscardPacketCount(packetStatistic.getTrafficLimitDiscardPacketCount())
            .setUnknownNeWhitelistDiscardPacketCount(packetStatistic.getUnknownNeWhitelistDiscardPacketCount())
            .setUnknownMetricWhitelistDiscardPacketCount(packetStatistic.getUnknownMetricWhitelistDiscardPacketCount())
            .build();
    }
}
