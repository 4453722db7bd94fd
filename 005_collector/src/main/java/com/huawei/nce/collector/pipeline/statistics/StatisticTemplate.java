package com.huawei.nce.collector.pipeline.statistics;

import com.huawei.nce.collector.common.model.statistic.NEMetricPacketStatistic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Packet counts of one pipeline since the last report, by NE ip and metric group.
 */
public class StatisticTemplate {
    private final String pipelineId;

    /**
     * Keys are "ip|metricGroup", with a null part written as "null". For example, ip X with no
     * group is "X|null". Insertion order is kept for the report.
     */
    private Map<String, NEMetricPacketStatistic> statistics = new LinkedHashMap<>();

    public StatisticTemplate(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    /** Counts a packet received by the pipeline. */
    public void addReceivedPacketCount() {
        // This counts under a null ip and group, giving one received total per pipeline, apart
        // from the per-NE rows.
        count(null, null, s -> s.setReceivedPacketCount(s.getReceivedPacketCount() + 1));
    }

    /**
     * Counts a packet of a device dropped because the pipeline was full.
     *
     * @param ip device ip
     */
    public void addReceivedLosePacketCount(String ip) {
        count(ip, null, s -> s.setTrafficLimitDiscardPacketCount(s.getTrafficLimitDiscardPacketCount() + 1));
    }

    /**
     * Counts packets dropped because their NE is not in the whitelist.
     *
     * @param ip device ip (key)
     * @param count packets
     */
    public void addUnknownNEWhitelistPacketCount(String ip, int count) {
        count(ip, null, s -> s.setUnknownNeWhitelistDiscardPacketCount(s.getUnknownNeWhitelistDiscardPacketCount() + count));
    }

    /**
     * Counts a parsed packet handed to the output, or (negative) one that the output lost.
     *
     * @param ip NE ip
     * @param metricGroup metric group
     * @param count packets
     */
    void addOutputPacketCount(String ip, String metricGroup, int count) {
        count(ip, metricGroup, s -> s.setOutputPacketCount(s.getOutputPacketCount() + count));
    }

    /**
     * Counts a parsed packet that sampling dropped.
     *
     * @param ip NE ip
     * @param metricGroup metric group
     */
    void addOutputLimitDiscardPacketCount(String ip, String metricGroup) {
        count(ip, metricGroup, s -> s.setOutputLimitDiscardPacketCount(s.getOutputLimitDiscardPacketCount() + 1));
    }

    /**
     * Gives the counts since the last call and starts counting anew.
     *
     * @param startTime start of the window
     * @param endTime end of the window
     * @return the counts
     */
    public synchronized List<NEMetricPacketStatistic> createPipelineStatisticInfo(Long startTime, Long endTime) {
        // The map is swapped under the lock, so the old rows are handed out whole. Later counts go
        // to the new map, so none is lost or counted twice.
        List<NEMetricPacketStatistic> result = new ArrayList<>(statistics.values());
        statistics = new LinkedHashMap<>();
        // These rows are out of the map now, so setting their times cannot race with count.
        result.forEach(s -> {
            s.setStatisticStartTime(startTime);
            s.setStatisticEndTime(endTime);
        });
        return result;
    }

    /**
     * This uses the same lock as createPipelineStatisticInfo, so a count never lands in a map
     * already handed out.
     */
    private synchronized void count(String ip, String metricGroup, Consumer<NEMetricPacketStatistic> counter) {
        counter.accept(statistics.computeIfAbsent(ip + "|" + metricGroup, key -> {
            NEMetricPacketStatistic statistic = new NEMetricPacketStatistic();
            statistic.setTaskId(pipelineId);
            statistic.setNeIp(ip);
            statistic.setMetricGroup(metricGroup);
            // Every counter starts at 0, so a row made by one counter reports the others as 0.
            statistic.setReceivedPacketCount(0);
            statistic.setOutputPacketCount(0);
            statistic.setOutputLimitDiscardPacketCount(0);
            statistic.setTrafficLimitDiscardPacketCount(0);
            statistic.setUnknownNeWhitelistDiscardPacketCount(0);
            statistic.setUnknownMetricWhitelistDiscardPacketCount(0);
            return statistic;
        }));
    }
}
