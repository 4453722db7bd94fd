package com.huawei.nce.collector.sink;

import com.huawei.nce.collector.common.util.SinkPluginUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.flume.monitor.PipelineMonitorService;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;
import com.huawei.nce.collector.pipeline.util.PluginLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.flume.Channel;
import org.apache.flume.Context;
import org.apache.flume.Event;
import org.apache.flume.EventDeliveryException;
import org.apache.flume.FlumeException;
import org.apache.flume.Transaction;
import org.apache.flume.conf.Configurable;
import org.apache.flume.event.SimpleEvent;
import org.apache.flume.sink.AbstractSink;

/**
 * Sink of a pipeline-route collect task: writes each event through the output plug-in its "plugin"
 * property names (a class name, a name mapped to one in conf/sink_plugin.properties, or a plug-in
 * under extendedlib), the other properties being the plug-in's parameters. The event's headers and
 * its rows (a {@link RowsEvent}'s rows, any other event's body as one row) make the plug-in's data event.
 */
public class CollectSinkAdaptor extends AbstractSink implements Configurable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectSinkAdaptor.class);

    private String taskId;

    private String pluginId;

    private Map<String, Object> params;

    private AbstractCollectionOutput output;

    @Override
    public void configure(Context context) {
        taskId = context.getString("taskid");
        pluginId = context.getString("plugin");
        params = new HashMap<>(context.getParameters());
        // Gives null when pluginId has no mapping, and pluginId itself is then tried as the class
        // name.
        String className = SinkPluginUtil.getInstance().mappingSinkClass("", pluginId);
        try {
            // Needs a public no-arg constructor. A class that cannot be built, or is not an
            // AbstractCollectionOutput, falls through to PluginLoader.
            output = (AbstractCollectionOutput) Class.forName(className == null ? pluginId : className)
                .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            output = (AbstractCollectionOutput) PluginLoader.getInstance()
                .loadPluginInstance(AbstractCollectionOutput.class, pluginId);
        }
        // Fails at configure so the task never starts without an output.
        if (output == null) {
            throw new FlumeException("No output plugin " + pluginId + " for task " + taskId);
        }
    }

    @Override
    public synchronized void start() {
        try {
            // initialize must precede start. super.start runs only if both succeed, so a failed
            // sink is not marked started.
            output.initialize(params);
            output.start();
        } catch (PipelineTaskRunException e) {
            throw new FlumeException("Start output " + pluginId + " of task " + taskId + " failed", e);
        }
        super.start();
    }

    @Override
    public synchronized void stop() {
        try {
            // A stop failure is only logged, so super.stop still runs.
            output.stop();
        } catch (PipelineTaskRunException e) {
            LOGGER.error("Stop output {} of task {} failed", pluginId, taskId, e);
        }
        super.stop();
    }

    @Override
    public Status process() throws EventDeliveryException {
        Channel channel = getChannel();
        Transaction transaction = channel.getTransaction();
        transaction.begin();
        try {
            Event event = channel.take();
            // Empty channel: the empty transaction is committed and BACKOFF makes the runner wait
            // before the next poll.
            if (event == null) {
                transaction.commit();
                return Status.BACKOFF;
            }
            // A RowsEvent's rows go on as they are. Any other event's body becomes a single row.
            List<byte[]> rows = event instanceof RowsEvent ? ((RowsEvent) event).rows : List.of(event.getBody());
            output.process(null, new DataEvent() {
                @Override
                public Map<String, String> getHeaders() {
                    return event.getHeaders();
                }

                @Override
                public Object getBody() {
                    return rows;
                }
            });
            // Committed only after output.process returns. Any failure rolls back, leaving the
            // event in the channel for the next try.
            transaction.commit();
            // Counted after commit, so only delivered events are counted.
            PipelineMonitorService.countPacket(taskId, event.getHeaders(), true);
            return Status.READY;
        } catch (PipelineTaskRunException | RuntimeException e) {
            transaction.rollback();
            throw new EventDeliveryException("Output " + pluginId + " of task " + taskId + " failed", e);
        } finally {
            // Closed on every path, after commit or rollback.
            transaction.close();
        }
    }

    /**
     * Flume event of the rows that a task's parser made of one piece of received data, which the sink hands
     * on together as they are (the task's memory channels keep the event as it was put).
     */
    public static class RowsEvent extends SimpleEvent {
        /**
         * No getter; the enclosing sink reads the field directly.
         */
        private final List<byte[]> rows;

        public RowsEvent(Map<String, String> headers, List<byte[]> rows) {
            setHeaders(headers);
            this.rows = rows;
        }
    }
}
