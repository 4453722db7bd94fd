package com.huawei.nce.collector.pipeline.core;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.utils.FlumeConfUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.flume.Context;
import org.apache.flume.instrumentation.MonitorService;
import org.apache.flume.node.Application;
import org.apache.flume.node.FileConfigurationSource;
import org.apache.flume.node.MaterializedConfiguration;
import org.apache.flume.node.UriConfigurationProvider;

/**
 * One collect task of the pipeline route, run inside the agent as a flume agent of its own: its
 * sources, channels and sinks come from the task's properties file, and its monitor reports to the
 * agent while it runs.
 */
public class PipelineTask {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineTask.class);

    private Application application;

    private MonitorService monitor;

    /**
     * Starts the task, stopping it first if it runs. The arguments are those of flume-ng: the
     * launcher path, "agent", then "-n" agent name (the key prefix in the file), "-t" task id, "-f"
     * properties file and "-m" monitor class.
     *
     * @param args arguments
     * @return 1 when started, -1 when the file gives the task no source or no sink
     * @throws ReflectiveOperationException when the monitor class cannot be made
     */
    public synchronized int startTask(String[] args) throws ReflectiveOperationException {
        Map<String, String> options = new HashMap<>();
        // Each argument starting with "-" takes the next one as its value. The launcher path and
        // "agent" are skipped, and a trailing option with no value is ignored.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].startsWith("-")) {
                // The ++i consumes the value so it is not read as an option itself.
                options.put(args[i], args[++i]);
            }
        }
        // Stopping first keeps one application and monitor per instance, so a restart replaces
        // them.
        stopTask();
        String taskId = options.get("-t");
        MaterializedConfiguration configuration = new UriConfigurationProvider(options.get("-n"),
            Collections.singletonList(new FileConfigurationSource(new File(options.get("-f")).toURI())), null, null, 0)
            .getConfiguration();
        // This returns before anything starts, so after -1 the task stays stopped, since stopTask
        // already ran.
        if (configuration.getSourceRunners().isEmpty() || configuration.getSinkRunners().isEmpty()) {
            LOGGER.error("Task {} has no source or no sink in {}", taskId, options.get("-f"));
            return -1;
        }
        FlumeConfUtil.getInstance().setTaskId(taskId);
        Context context = new Context();
        context.put("taskId", taskId);
        // The -m class needs a public no-arg constructor. If it fails, the exception leaves
        // startTask with the old task already stopped.
        monitor = (MonitorService) Class.forName(options.get("-m")).getDeclaredConstructor().newInstance();
        monitor.configure(context);
        application = new Application();
        application.handleConfigurationEvent(configuration);
        // The application starts before the monitor, and stopTask stops them in reverse order.
        application.start();
        monitor.start();
        LOGGER.info("Task {} started", taskId);
        return 1;
    }

    /**
     * Stops the task's monitor, sources, channels and sinks; nothing happens when it does not run.
     */
    public synchronized void stopTask() {
        // Fields are nulled so that a second call does nothing.
        if (monitor != null) {
            monitor.stop();
            monitor = null;
        }
        if (application != null) {
            application.stop();
            application = null;
        }
    }
}
