/*
 * Runs one collection task as a Callable. It forces the task's source and sink plugin types to the
 * collector's adaptor classes, writes the Flume properties file through FlumeUtil, builds a
 * flume-ng style argument array and starts the task through a PipelineTask. PipelineTask instances
 * are kept per task id in a static synchronized map shared by all runners, so later runs for the
 * same id reuse the stored instance until clearPipelineTaskByTaskId removes it. The result is
 * startTask's return value, or 0 when the configuration is rejected.
 */
package com.huawei.nce.collector.agent.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.agent.services.model.FlumeTaskConf;
import com.huawei.nce.collector.agent.services.model.InputPluginConf;
import com.huawei.nce.collector.agent.services.model.OutputPlugin;
import com.huawei.nce.collector.agent.services.model.OutputPluginConf;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.core.PipelineTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.ThreadContext;

public class PipelineTaskRunner implements Callable<Integer> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineTaskRunner.class);
    /**
     * These class names are written into the plugin type fields of the configuration, and the
     * monitor class is passed after the -m option.
     */
    private static final String INPUT_CONF_TYPE = "com.huawei.nce.collector.source.EventDrivenSourceManagerAdaptor";
    private static final String OUTPUT_CONF_TYPE = "com.huawei.nce.collector.sink.CollectSinkAdaptor";
    private static final String PIPELINE_MONITOR_SERVICE = "com.huawei.nce.collector.flume.monitor" +
            ".PipelineMonitorService";
    /**
     * Synchronized map shared across every runner; compound operations lock on the map itself.
     */
    private static final Map<String, PipelineTask> PIPELINE_TASK_MAP = Collections.synchronizedMap(new HashMap<>());
    private final FlumeTaskConf conf;

    public PipelineTaskRunner(FlumeTaskConf taskconf) {
        this.conf = taskconf;
    }

    /**
     * Returns the live map, not a copy; callers that iterate over it must hold the map's own lock,
     * as Collections.synchronizedMap requires.
     */
    public static Map<String, PipelineTask> getPipelineTaskMap() {
        return PIPELINE_TASK_MAP;
    }

    public static void clearPipelineTaskByTaskId(String taskId) {
        PIPELINE_TASK_MAP.remove(taskId);
    }

    @Override
    public Integer call() throws Exception {
        // Tags log output on this thread with the task id under ROUTINGKEY, so the task's lines
        // can be routed by that key.
        ThreadContext.put("ROUTINGKEY", conf.getTaskid());
        // 重设采集任务事件源类型等
        if (!reSetInputAndOutputType()) {
            // A rejected configuration returns 0 before any properties file is written or any
            // PipelineTask is created.
            return 0;
        }
        FlumeUtil flumeUtil = new FlumeUtil();
        String filePath = flumeUtil.createFlumeConf(conf);
        String[] runPipelineArgs = createArgs(filePath);
        PipelineTask pipelineTask;
        // The lookup and insert run under one lock so two runners with the same task id cannot
        // each create a PipelineTask; startTask runs after the lock is released, so a slow start
        // does not block other tasks' lookups.
        synchronized (PIPELINE_TASK_MAP) {
            pipelineTask = PIPELINE_TASK_MAP.get(conf.getTaskid());
            if (pipelineTask == null) {
                pipelineTask = new PipelineTask();
                PIPELINE_TASK_MAP.put(conf.getTaskid(), pipelineTask);
            }
        }
        return pipelineTask.startTask(runPipelineArgs);
    }

    /**
     * Edits the shared conf in place. The input type is set before the output checks, so a later
     * failure still leaves the input type changed; null entries in the plugin list are skipped
     * rather than rejected.
     */
    private boolean reSetInputAndOutputType() {
        InputPluginConf inputConf = conf.getInputConf();
        if (inputConf == null) {
            LOGGER.warn("FlumeTaskConf InputPluginConf params error");
            return false;
        }
        // 事件源类型统一设置为EventDrivenSourceManagerAdaptor
        inputConf.setType(INPUT_CONF_TYPE);
        OutputPluginConf outputConf = conf.getOutputConf();
        if (outputConf == null) {
            LOGGER.warn("FlumeTaskConf OutputPluginConf params error");
            return false;
        }

        List<OutputPlugin> outputPlugins = conf.getOutputConf().getOutputPlugins();
        if (CollectionUtils.isEmpty(outputPlugins)) {
            LOGGER.warn("FlumeTaskConf OutputPlugins params error");
            return false;
        }

        for (OutputPlugin outputPlugin : outputPlugins) {
            if (outputPlugin != null) {
                outputPlugin.setType(OUTPUT_CONF_TYPE);
            }
        }

        return true;
    }

    /**
     * With service root R and task t1 this yields "R/tasks/t1/bin/flume-ng agent -n t1 -t t1 -f
     * <conf file> -m <monitor class>"; the task id serves as both the agent name and the -t value.
     */
    private String[] createArgs(String flumeConfPath) throws IOException, ServiceException {

        String taskPath = StringUtils.join(new String[]{EnvsUtil.getInstance()
                .getServiceAppRoot(), File.separator, "tasks", File.separator, conf.getTaskid()});

        ArrayList<String> argsList = new ArrayList<>();
        argsList.add(taskPath + FlumeTaskShellOption.FLUME_APP_ARG);
        argsList.add(FlumeTaskShellOption.FLUME_AGENT_ARG);
        argsList.add("-n");
        argsList.add(conf.getTaskid());
        argsList.add("-t");
        argsList.add(conf.getTaskid());
        argsList.add("-f");
        argsList.add(flumeConfPath);

        argsList.add("-m");
        argsList.add(PIPELINE_MONITOR_SERVICE);
        String[] runPipelineArgs = new String[argsList.size()];
        return argsList.toArray(runPipelineArgs);
    }
}
