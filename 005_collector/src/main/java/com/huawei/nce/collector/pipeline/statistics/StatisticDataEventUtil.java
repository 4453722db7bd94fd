package com.huawei.nce.collector.pipeline.statistics;

import com.huawei.nce.collector.pipeline.model.DataEvent;

import java.util.Map;

/**
 * Counts parsed data events into the statistic template of their pipeline. The NE is the event
 * header "neIp" (else "sourceIP"), the metric group the header "metricGroupId".
 */
public final class StatisticDataEventUtil {
    private StatisticDataEventUtil() {
    }

    /**
     * Counts an event handed to the output.
     *
     * @param dataEvent event
     * @param pipelineId pipeline id
     */
    public static void statisticsParserCount(DataEvent dataEvent, String pipelineId) {
        template(pipelineId).addOutputPacketCount(ip(dataEvent), group(dataEvent), 1);
    }

    /**
     * Counts an event that sampling dropped, which is then not output.
     *
     * @param dataEvent event
     * @param pipelineId pipeline id
     */
    public static void statisticsParserLimitCount(DataEvent dataEvent, String pipelineId) {
        // This takes back the +1 of statisticsParserCount, so a sampled-out event counts as
        // discarded, not output.
        template(pipelineId).addOutputPacketCount(ip(dataEvent), group(dataEvent), -1);
        template(pipelineId).addOutputLimitDiscardPacketCount(ip(dataEvent), group(dataEvent));
    }

    /**
     * Counts an event that the filters or the output lost.
     *
     * @param dataEvent event
     * @param pipelineId pipeline id
     */
    public static void statisticsOutputLossCount(DataEvent dataEvent, String pipelineId) {
        // This only takes back the output count; the loss has no counter of its own.
        template(pipelineId).addOutputPacketCount(ip(dataEvent), group(dataEvent), -1);
    }

    private static StatisticTemplate template(String pipelineId) {
        return PipelineStatisticsTemplateCache.getInstance().getStatisticTemplateByPipelineId(pipelineId);
    }

    private static String ip(DataEvent dataEvent) {
        Map<String, String> headers = dataEvent.getHeaders();
        // "sourceIP" is used only when "neIp" is absent as a key. Null headers count under a null
        // ip and group, so the key is "null|null".
        return headers == null ? null : headers.getOrDefault("neIp", headers.get("sourceIP"));
    }

    private static String group(DataEvent dataEvent) {
        return dataEvent.getHeaders() == null ? null : dataEvent.getHeaders().get("metricGroupId");
    }
}
