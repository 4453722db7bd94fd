/*
 * Holds process-wide, per-task runtime state in one lazily created singleton. The state lives in
 * concurrent maps keyed by task ID: status counters, netty channels, metric info and resource
 * info. There is also a subsystem-down flag. Getters return the live maps, so callers read and
 * change the shared state directly. removeTask clears only status and channel entries, while
 * clearTaskInfobyTaskId clears only metric and resource entries, so removing all of a task's data
 * needs both calls.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.services.model.MetricInfo;
import com.huawei.nce.collector.agent.services.model.ResourceInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.MapUtils;

public final class AgentFields {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentFields.class);

    /**
     * Key：任务ID； Value: 任务详情信息
     */
    private final Map<String, FlumeTaskConf> tasksInfoMap;

    /**
     * Key：任务ID； Value: metric信息
     */
    private final Map<String, MetricInfo> metricInfos;

    /**
     * Key：任务ID； Value: 资源信息
     */
    private final Map<String, ResourceInfo> resourceInfos;

    private final Map<String, String> tasksMap = new ConcurrentHashMap<>();

    /**
     * key: taskId，value: netty channel
     */
    private Map<String, Channel> taskChannelMap = new ConcurrentHashMap<>();

    /**
     * Starts as false until setSubsysDown is called.
     */
    private boolean subsysDown;

    private final Map<String, TaskStatusCnt> taskStatusMap;

    private AgentFields() {
        tasksInfoMap = new ConcurrentHashMap<>();
        metricInfos = new ConcurrentHashMap<>();
        resourceInfos = new ConcurrentHashMap<>();
        taskStatusMap = new ConcurrentHashMap<>();
    }

    /**
     * The nested Holder class is initialized on the first call. JVM class initialization creates
     * the single instance exactly once, even under concurrent callers.
     */
    public static AgentFields getInstance() {
        return Holder.INSTANCE;
    }

    public Map<String, TaskStatusCnt> getTaskStatusMap() {
        return this.taskStatusMap;
    }

    public Map<String, Channel> getTaskChannelMap() {
        return this.taskChannelMap;
    }

    public Channel getTaskChannel(String taskId) {
        return taskChannelMap.get(taskId);
    }

    /**
     * Only status and channel entries are removed here; metric and resource info remain until
     * clearTaskInfobyTaskId is called. Each entry is logged before it is removed.
     */
    public void removeTask(String taskId) {
        if (taskStatusMap.containsKey(taskId)) {
            LOGGER.info("Remove task state info, task id {} state {}", taskId, taskStatusMap.get(taskId));
            taskStatusMap.remove(taskId);
        }
        if (taskChannelMap.containsKey(taskId)) {
            LOGGER.info("Remove task channel info, task id {} channel {}", taskId, taskChannelMap.get(taskId));
            taskChannelMap.remove(taskId);
        }
    }

    public Map<String, MetricInfo> getMetricInfos() {
        return metricInfos;
    }

    public Map<String, ResourceInfo> getResourceInfos() {
        return resourceInfos;
    }

    public boolean isSubsysDown() {
        return subsysDown;
    }

    public void setSubsysDown(boolean subsysDown) {
        this.subsysDown = subsysDown;
    }

    /**
     * 删除TaskId对应的任务元数据信息
     *
     * @param taskId 任务id
     */
    public static void clearTaskInfobyTaskId(String taskId) {
        // The emptiness checks skip the remove call when a map has no entries. This method does
        // not touch status or channel entries.
        Map<String, MetricInfo> metricInfoMap = AgentFields.getInstance().getMetricInfos();
        if (MapUtils.isNotEmpty(metricInfoMap)) {
            metricInfoMap.remove(taskId);
        }
        Map<String, ResourceInfo> resourceInfoMap = AgentFields.getInstance().getResourceInfos();
        if (MapUtils.isNotEmpty(resourceInfoMap)) {
            resourceInfoMap.remove(taskId);
        }
    }

    private static class Holder {
        private static final AgentFields INSTANCE = new AgentFields();
    }
}
