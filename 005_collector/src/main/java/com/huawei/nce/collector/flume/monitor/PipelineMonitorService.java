package com.huawei.nce.collector.flume.monitor;

import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.monitor.TaskMessageReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLongArray;

import org.apache.flume.Context;
import org.apache.flume.instrumentation.MonitorService;

/**
 * Monitor of one pipeline-route collect task (its "-m" argument): while the task runs it sends the
 * agent a heartbeat every 10 seconds and, every 30 seconds, the packets received and put out per
 * network element and metric group since the last report.
 */
public class PipelineMonitorService implements MonitorService {
    /**
     * The heartbeat period, in seconds.
     */
    private static final int HEARTBEAT_PERIOD = 10;

    /**
     * The statistics period, in seconds.
     */
    private static final int STATISTIC_PERIOD = 30;

    /**
     * Per task: [source ip, ne id, metric group] to [received, output] counts.
     */
    private static final Map<String, Map<List<String>, AtomicLongArray>> COUNTS = new ConcurrentHashMap<>();

    private String taskId;

    private ScheduledExecutorService scheduler;

    private long statisticStartTime;

    /**
     * Counts one packet of a task by its event headers.
     *
     * @param taskId task id
     * @param headers event headers ("sourceIP", "neId", "metricGroupId")
     * @param output true when put out by a sink, false when received by the source
     */
    public static void countPacket(String taskId, Map<String, String> headers, boolean output) {
        // Index 0 counts received packets and index 1 counts output packets. The key is a List, so
        // equal header values give an equal key. A missing header becomes a null part of the key,
        // so all such packets of a task share one entry. taskId must not be null, because
        // ConcurrentHashMap rejects null keys.
        COUNTS.computeIfAbsent(taskId, key -> new ConcurrentHashMap<>())
            .computeIfAbsent(Arrays.asList(headers.get("sourceIP"), headers.get("neId"), headers.get("metricGroupId")),
                key -> new AtomicLongArray(2))
            .incrementAndGet(output ? 1 : 0);
    }

    /**
     * Takes the task id ("taskId").
     *
     * @param context settings
     */
    @Override
    public void configure(Context context) {
        // Must be set: COUNTS.remove and computeIfAbsent throw NullPointerException for a null
        // taskId.
        taskId = context.getString("taskId");
    }

    @Override
    public synchronized void start() {
        // Marks the start of the first statistics window.
        statisticStartTime = System.currentTimeMillis();
        // A daemon thread, so the monitor never keeps the JVM alive on exit.
        scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "PipelineMonitor-" + taskId);
            thread.setDaemon(true);
            return thread;
        });
        // The first heartbeat goes out at once, with delay 0, and then one every 10 seconds.
        scheduler.scheduleAtFixedRate(
            () -> TaskMessageReporter.getInstance().report(taskId, TaskMessageType.HEARTBEAT, null), 0,
            HEARTBEAT_PERIOD, TimeUnit.SECONDS);
        // The first report comes after 30 seconds, not at start, so every window is a full period.
        scheduler.scheduleAtFixedRate(this::reportStatistics, STATISTIC_PERIOD, STATISTIC_PERIOD, TimeUnit.SECONDS);
    }

    @Override
    public synchronized void stop() {
        if (scheduler != null) {
            // shutdownNow also interrupts a report that is running.
            scheduler.shutdownNow();
        }
        // Drops the counts not yet reported; packets counted after this start a new map.
        COUNTS.remove(taskId);
    }

    private void reportStatistics() {
        long endTime = System.currentTimeMillis();
        // Removing the map rather than reading it makes each report cover only the packets since
        // the last one; later packets go into a fresh map.
        Map<List<String>, AtomicLongArray> counts = COUNTS.remove(taskId);
        List<Map<String, Object>> statistics = new ArrayList<>();
        if (counts != null) {
            counts.forEach((key, count) -> {
                Map<String, Object> statistic = new HashMap<>();
                statistic.put("taskId", taskId);
                statistic.put("neIp", key.get(0));
                statistic.put("neUuid", key.get(1));
                statistic.put("metricGroup", key.get(2));
                statistic.put("receivedPacketCount", count.get(0));
                statistic.put("outputPacketCount", count.get(1));
                statistic.put("statisticStartTime", statisticStartTime);
                statistic.put("statisticEndTime", endTime);
                statistics.add(statistic);
            });
        }
        // The next window starts where this one ended, so the windows are contiguous: 0–30 s, then
        // 30–60 s.
        statisticStartTime = endTime;
        // Sends no message when nothing was counted; the heartbeats still go out.
        if (!statistics.isEmpty()) {
            TaskMessageReporter.getInstance().report(taskId, TaskMessageType.PACKET_STATISTIC, statistics);
        }
    }
}
