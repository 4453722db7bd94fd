/*
 * Once a minute, gathers packet statistics from every pipeline's statistics template for the
 * window since the previous run. Each record is stamped with this agent's id, collect group and
 * registered IPv4 address, and its received and output counts are logged. The records of each
 * pipeline are then posted to the manager's packet-monitor endpoint. The first run only sets the
 * window start, and each run ends by moving the start to its own end time, so windows follow each
 * other without gaps or overlap.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.model.statistic.NEMetricPacketStatistic;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.statistics.PipelineStatisticsTemplateCache;

import java.util.List;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 流水线级别的包统计数据上报
 */
@EnableScheduling
@Component
public class PipelineStatisticsInfoMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineStatisticsInfoMonitor.class);

    /**
     * Window start in epoch milliseconds; it stays -1 until the first run.
     */
    private Long startTime = -1L;

    /**
     * 每分钟上报一次所有流水线的收发包统计信息
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void uploadStatisticsInfo() {
        // 初始化上次上报统计信息的开始时间
        if (startTime < 0L) {
            // The first run reports nothing, since no window start exists yet.
            startTime = System.currentTimeMillis();
            return;
        }
        // All pipelines of one run report the same window.
        Long endTime = System.currentTimeMillis();
        // 遍历缓存所有的流水线统计模板
        PipelineStatisticsTemplateCache.getInstance().getStatisticTemplateMap()
                .forEach((pipeline, statisticTemplate) -> {
                    // The template builds the records for the given window. The returned list is
                    // stamped in place below and then sent as is.
                    List<NEMetricPacketStatistic> pipelineStatisticInfos = statisticTemplate
                            .createPipelineStatisticInfo(startTime, endTime);
                    pipelineStatisticInfos.forEach((neMetricPacketStatistic) -> {
                        neMetricPacketStatistic.setAgentId(AgentConfig.getInstance().getAgentId());
                        neMetricPacketStatistic.setGroupId(AgentConfig.getInstance().getBizCollectGroup());
                        neMetricPacketStatistic
                                .setAgentIp(AgentConfig.getInstance().getAgentRegisterIpInfo().getIpv4Ip());
                        LOGGER.info("pipeline is {} receive package count {} output package count {}", pipeline,
                                neMetricPacketStatistic.getReceivedPacketCount(),
                                neMetricPacketStatistic.getOutputPacketCount());
                    });
                    // 2.给统计chf发送采控统计信息
                    RestfulUtil.sendRestRequest("/rest/unicollectmanagerservice/v3/statistic/packet-monitor", "post",
                            JsonFormatParser.parse(pipelineStatisticInfos));
                });
        // 上报结束后，更新下次上报统计信息的开始时间
        startTime = endTime;
    }
}
