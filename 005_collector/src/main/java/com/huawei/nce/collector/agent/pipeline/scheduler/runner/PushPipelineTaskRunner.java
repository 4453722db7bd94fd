/*
 * Connects one push pipeline task's input plugin to the parser stage. run first registers the
 * task's receive port with the LVS manager, then starts the input plugin and subscribes this
 * runner as its observer. Each receiveData callback wraps the packet in a DeviceData and
 * dispatches it with the task to the parser scheduler. stop only stops the input plugin, and
 * updateContext only logs the context.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler.runner;

import com.huawei.nce.collector.agent.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.agent.pipeline.model.DeviceData;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.monitor.PipelineTaskMonitor;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelineParserScheduler;
import com.huawei.nce.collector.agent.register.model.CollectLBType;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.TasksInfo4Lvs;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.DataReceiverObserver;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.ThreadContext;

/**
 * input数据接收调用
 */
public class PushPipelineTaskRunner implements Runnable, DataReceiverObserver, RunnerLifeCycle {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PushPipelineTaskRunner.class);

    private PushPipelineTask pipelineTask;

    @Override
    public void run() {
        ThreadContext.put("ROUTINGKEY", this.pipelineTask.getTaskId());
        try {
            // If registration fails, run returns before the input starts, so the task receives no
            // data and is not added to the failed-task monitor.
            if (!LVSRegisterMgr.getInstance().settingLoop(initLvsTaskInfo())) {
                LOGGER.error("lvs register failed");
                return;
            }
            this.pipelineTask.getInput().start();
            // Subscribing this runner is what routes every received packet into receiveData.
            this.pipelineTask.getInput().addObserver(PushPipelineTaskRunner.this);
        } catch (PipelineTaskRunException e) {
            LOGGER.error("input start failed", e);
            // A PipelineTaskRunException from the input plugin is logged and the task is recorded
            // as failed with the monitor.
            PipelineTaskMonitor.addFailedPipelineTask(this.pipelineTask);
        }
    }

    private void handle(DeviceData receiveData) {
        PipelineParserScheduler.getInstance().dispatch(this.pipelineTask, receiveData);
    }

    @Override
    public void receiveData(String ip, int port, byte[] data, Map<String, Object> extendData) {
        // Called by the input plugin for each packet; the raw bytes and extend data are passed on
        // unchanged.
        DeviceData data4Device = new DeviceData(ip, port, data, extendData);
        handle(data4Device);
    }

    @Override
    public void updateContext(String context) {
        // Only logs; the input plugin is not given the new context.
        LOGGER.info("input plugin {} update context {}", this.pipelineTask.getInputPluginId(), context);
    }

    @Override
    public void stop() {
        try {
            this.pipelineTask.getInput().stop();
        } catch (PipelineTaskRunException e) {
            LOGGER.error("input stop failed", e);
        }
    }

    private TasksInfo4Lvs initLvsTaskInfo() {
        TasksInfo4Lvs tasksInfo4Lvs = new TasksInfo4Lvs();
        String floatIp = AgentConfig.getInstance().getFloatIp().getIpv4Ip();
        CollectLBType collectLBType = AgentConfig.getInstance().getCollectLBType();
        // An empty or loopback float IP counts as not configured, so the task uses its host IP.
        boolean isLoopBackIp = StringUtils.isEmpty(floatIp) || "127.0.0.1".equals(floatIp);
        // useLvsIp is true only for the LVS balancer type with a real float IP. DPDK or an
        // unconfigured float IP both leave it false, and only the latter logs a warning.
        if (CollectLBType.LVS == collectLBType && !isLoopBackIp) {
            tasksInfo4Lvs.setUseLvsIp(true);
        } else if (CollectLBType.DPDK == collectLBType && !isLoopBackIp) {
            tasksInfo4Lvs.setUseLvsIp(false);
        } else {
            LOGGER.warn("not config lvs ip, use taskHostIp");
            tasksInfo4Lvs.setUseLvsIp(false);
        }
        // The registration carries the task's receive port.
        tasksInfo4Lvs.setPort(pipelineTask.getReceivePort());
        return tasksInfo4Lvs;
    }

    public PushPipelineTaskRunner(PushPipelineTask pipelineTask) {
        this.pipelineTask = pipelineTask;
    }

    public PushPipelineTask getPipelineTask() {
        return this.pipelineTask;
    }
}
