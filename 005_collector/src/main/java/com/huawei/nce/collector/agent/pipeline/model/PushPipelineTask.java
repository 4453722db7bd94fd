/*
 * Holds the settings and runtime handles of one push-mode pipeline task: the push input plugin and
 * its id, the receive port and protocol, a queue of received device data, the pipeline instances
 * it feeds, and the task id. Identity comes from the four string fields alone. Tasks built
 * separately from the same plugin id, port, protocol and task id are equal and hash alike. The
 * input, the data queue and the instance list play no part in equality.
 */
package com.huawei.nce.collector.agent.pipeline.model;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;

import java.util.List;
import java.util.Objects;
import java.util.Queue;

import org.apache.commons.lang3.StringUtils;

public class PushPipelineTask extends PipelineTask {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PushPipelineTask.class);

    private static final int LIMIT_SIZE = 100000;

    private AbstractPushCollectionInput input;

    private String inputPluginId;

    private String receivePort;

    private String receiveProtocol;

    private Queue<DeviceData> allReceiveData;

    private List<PipelineInstance> allPipelineInstance;

    private String taskId;

    /**
     * Compares only inputPluginId, receivePort, receiveProtocol and taskId. StringUtils.equals
     * treats two nulls as equal, so two tasks with all four of these unset are equal.
     */
    @Override
    public boolean equals(Object compareObject) {
        if (this == compareObject) {
            return true;
        }
        if (compareObject == null || getClass() != compareObject.getClass()) {
            return false;
        }
        if (!(compareObject instanceof PushPipelineTask)) {
            return false;
        }
        PushPipelineTask pushPipelineTask = (PushPipelineTask) compareObject;
        return StringUtils.equals(inputPluginId, pushPipelineTask.inputPluginId) && StringUtils.equals(receivePort,
                pushPipelineTask.receivePort) && StringUtils.equals(receiveProtocol, pushPipelineTask.receiveProtocol)
                && StringUtils.equals(taskId, pushPipelineTask.taskId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal tasks land in the same hash
        // bucket; Objects.hash accepts null fields.
        return Objects.hash(inputPluginId, receivePort, receiveProtocol, taskId);
    }

    public AbstractPushCollectionInput getInput() {
        return input;
    }

    public String getInputPluginId() {
        return inputPluginId;
    }

    public String getReceivePort() {
        return receivePort;
    }

    public String getReceiveProtocol() {
        return receiveProtocol;
    }

    /**
     * Returns the stored queue itself, so callers that add or poll work on this task's own data
     * rather than a copy.
     */
    public Queue<DeviceData> getAllReceiveData() {
        return allReceiveData;
    }

    public List<PipelineInstance> getAllPipelineInstance() {
        return allPipelineInstance;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setInput(AbstractPushCollectionInput input) {
        this.input = input;
    }

    public void setInputPluginId(String inputPluginId) {
        this.inputPluginId = inputPluginId;
    }

    public void setReceivePort(String receivePort) {
        this.receivePort = receivePort;
    }

    public void setReceiveProtocol(String receiveProtocol) {
        this.receiveProtocol = receiveProtocol;
    }

    public void setAllReceiveData(Queue<DeviceData> allReceiveData) {
        this.allReceiveData = allReceiveData;
    }

    public void setAllPipelineInstance(List<PipelineInstance> allPipelineInstance) {
        this.allPipelineInstance = allPipelineInstance;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
