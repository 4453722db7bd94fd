package com.huawei.nce.collector.input.receiver;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Data receiver of a pull collect task. Each instance the agent delivers to the task (a message of the
 * receiver's delivery type) is collected at once and then every interval (seconds; by default the task's
 * property collectInterval) until a TASK_NE_DEL message names it or the task stops; an instance delivered
 * again replaces the earlier one.
 *
 * @param <I> model of a delivered instance
 */
public abstract class AbstractPullReceiver<I> implements CollectorDataReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AbstractPullReceiver.class);

    /**
     * Scheduled collection of each instance by instance id; at most one future per id.
     */
    private final Map<String, ScheduledFuture<?>> instances = new ConcurrentHashMap<>();

    private final AtomicLong packageCount = new AtomicLong();

    private final TaskMessageType deliveryType;

    private final Class<I> instanceType;

    private DataParserPoolConnector connector;

    private ScheduledExecutorService scheduler;

    private long interval;

    protected AbstractPullReceiver(TaskMessageType deliveryType, Class<I> instanceType) {
        this.deliveryType = deliveryType;
        this.instanceType = instanceType;
    }

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) throws TaskRunException {
        connector = parser;
        // A missing collectInterval means 0, so each instance is collected once; a non-numeric
        // value throws NumberFormatException.
        interval = Long.parseLong(properties.getOrDefault("collectInterval", "0"));
    }

    @Override
    public void start() throws TaskRunException {
        // Two daemon threads let collections of different instances overlap and never keep the JVM
        // alive; runs of one fixed-rate instance never overlap.
        scheduler = Executors.newScheduledThreadPool(2, r -> {
            Thread thread = new Thread(r, getClass().getSimpleName());
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void stop() throws TaskRunException {
        // shutdownNow interrupts running collections and cancels pending ones; start must run
        // again before instances can be scheduled.
        instances.clear();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }

    @Override
    public Map<String, Long> getStatistics() {
        Map<String, Long> statistics = new HashMap<>();
        statistics.put("packageCount", packageCount.get());
        statistics.put("instanceCount", (long) instances.size());
        return statistics;
    }

    @Override
    public <T> void update(T notifyObject) throws TaskRunException {
        // Only TaskMessage objects matter; any other notification is ignored.
        if (!(notifyObject instanceof TaskMessage)) {
            return;
        }
        TaskMessage message = (TaskMessage) notifyObject;
        I instance;
        try {
            // TASK_NE_DEL is handled by every receiver, whatever its delivery type.
            if (message.getMessageType() == TaskMessageType.TASK_NE_DEL) {
                remove(TaskMessageHelper.getInstanceIds(message.getContent()));
                return;
            } else if (message.getMessageType() != deliveryType) {
                return;
            }
            // The content is JSON of the instance model; unreadable content becomes a
            // TaskRunException.
            instance = TaskMessageHelper.getMessageMapper().readValue(message.getContent(), instanceType);
        } catch (IOException e) {
            throw new TaskRunException(e);
        }
        // Needs start to have run first, since the scheduler is made there.
        long every = interval(instance);
        // With every > 0 the first run is now, then start to start every 'every' seconds, e.g. 300
        // gives runs at 0, 300, 600 s; with every <= 0 it runs once now.
        ScheduledFuture<?> future = every > 0
            ? scheduler.scheduleAtFixedRate(() -> collect(instance), 0, every, TimeUnit.SECONDS)
            : scheduler.schedule(() -> collect(instance), 0, TimeUnit.SECONDS);
        // The new future is stored before the old one is cancelled; cancel(false) lets a
        // collection already running finish.
        ScheduledFuture<?> old = instances.put(instanceId(instance), future);
        if (old != null) {
            old.cancel(false);
        }
        LOGGER.info("{} instance {} scheduled every {} s", getClass().getSimpleName(), instanceId(instance), every);
    }

    /**
     * Stops collecting the instances.
     *
     * @param instanceIds ids of the instances
     */
    protected void remove(List<String> instanceIds) {
        // Unknown ids are skipped, and a collection already running is allowed to finish.
        for (String instanceId : instanceIds) {
            ScheduledFuture<?> future = instances.remove(instanceId);
            if (future != null) {
                future.cancel(false);
                LOGGER.info("instance {} removed", instanceId);
            }
        }
    }

    /**
     * Hands one event of collected data on to the task's parser.
     *
     * @param event the event
     */
    protected void handOn(BasicEvent<?> event) {
        // packageCount counts events handed on, not events parsed.
        connector.addParseTask(event);
        packageCount.incrementAndGet();
    }

    /**
     * Seconds between two collections of an instance; 0 collects it once.
     *
     * @param instance the instance
     * @return the task's collectInterval
     */
    protected long interval(I instance) {
        // Subclasses may override this to take the interval from the instance itself.
        return interval;
    }

    protected abstract String instanceId(I instance);

    protected abstract void collect(I instance);
}
