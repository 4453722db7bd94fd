/*
 * Splits each collect task instance into one runner per network element and metric group, and
 * routes each runner into that element's queue. A queue runs one runner at a time on a shared pool
 * of ten threads. Queues sit in a map keyed first by protocol name and then by element id, and are
 * created on first use under a lock on that map. One-shot instances are queued once. An instance
 * with a positive interval gets a scheduled job that re-delivers the same runner at that rate.
 * init builds the pools and the map, and stop shuts both pools down.
 */
package com.huawei.nce.collector.pluginscheduler;

import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.agent.util.ObjectCopier;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginNeInfo;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;
import com.huawei.nce.collector.plugin.api.CommandPlugin;
import com.huawei.nce.collector.pluginmgr.PluginMgr;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Singleton receiver of collect request and place the requests
 * to task queue, for dynamic plugin
 *
 */
public final class DynamicPluginTaskRequestsProcessor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DynamicPluginTaskRequestsProcessor.class);
    /**
     * Created eagerly, and its constructor runs init, so the pools and the map exist before any
     * caller's start.
     */
    private static final DynamicPluginTaskRequestsProcessor INSTANCE = new DynamicPluginTaskRequestsProcessor();
    private static final int TASK_THREAD_POOL_SIZE = 10;
    private static final int SCHEDULED_THREAD_POOL_SIZE = 5;
    private ExecutorService executorService;
    private ScheduledExecutorService periodicTaskDeliveryExecutor;
    /**
     * The outer key is the protocol enum name and the inner key is the element uuid. Inner maps
     * come from refreshPluginList (concurrent) or from getNeTaskQueue (HashMap).
     */
    private Map<String, Map<String, DynamicNeTaskQueue>> protocolNeQueueMap;

    private DynamicPluginTaskRequestsProcessor() {
        init();
    }

    /**
     * get singleton instance
     *
     * @return instance
     */
    public static DynamicPluginTaskRequestsProcessor getInstance() {
        return DynamicPluginTaskRequestsProcessor.INSTANCE;
    }

    // Register the protocols supported by the loaded plugins
    private void refreshPluginList() {
        List<CommandPlugin> pluginList = PluginMgr.getInstance().getPluginsList();
        LOGGER.info("refresh plugin list, found {} plugin in total", pluginList.size());
        for (CommandPlugin plugin : pluginList) {
            // Get supported protocol
            String protocol = plugin.getSupport().getSupportedCollectProtocol().name();
            // When several plugins share a protocol they map to the same key, and the check keeps
            // the first map and its queues.
            if (!protocolNeQueueMap.containsKey(protocol)) {
                protocolNeQueueMap.put(protocol, new ConcurrentHashMap<>());
            }
        }
    }

    /**
     * Dispatch requests to queue by protocol and ne type
     *
     * @param taskInstance task instance
     */
    public void dispatcherRequests(DynamicPluginTaskInstance taskInstance, DataParserPoolConnector dataParserPoolConnector) {
        long collectInterval = taskInstance.getCollectInterval();
        // A zero or negative interval means a one-shot run. A value of 60000 means a delivery
        // every 60 seconds, because the period is read in milliseconds.
        boolean isPeriodic = collectInterval > 0;

        // retrieve data
        String protocolName = taskInstance.getCollectionProtocol().name();

        List<DynamicPluginNeInfo> allNes = taskInstance.getNeInfos();
        List<String> metricGroupIds = taskInstance.getMetricGroupIds();

        for (DynamicPluginNeInfo ne : allNes) {
            String neId = ne.getUuid();
            DynamicNeTaskQueue neTaskQueue = getNeTaskQueue(neId, protocolName);
            for (String metricName : metricGroupIds) {
                // Each copy is narrowed to one element and one metric group, which matches the
                // runner reading index 0 of each list. For example, 2 elements with 3 metric
                // groups give 6 runners, 3 in each element queue.
                DynamicPluginTaskInstance instanceCopy = ObjectCopier.dynamicPluginTaskInstanceShallowCopy(taskInstance);
                instanceCopy.setMetricGroupIds(Collections.singletonList(metricName));
                instanceCopy.setNeInfos(Collections.singletonList(ne));
                if (isPeriodic) {
                    // The runner is built once here, and the job scheduled below delivers this
                    // same object on every tick, starting with no initial delay.
                    DynamicPluginTaskRunner task = new DynamicPluginPeriodTaskRunner(instanceCopy, dataParserPoolConnector);
                    // Add task to delivery queue with a fixed rate
                    periodicTaskDeliveryExecutor.scheduleAtFixedRate(
                            new DynamicPluginTaskDeliveryRunner(task, neTaskQueue), 0,
                            collectInterval, TimeUnit.MILLISECONDS);
                } else {
                    neTaskQueue.addTask(new DynamicPluginTaskRunner(instanceCopy, dataParserPoolConnector));
                }
            }
        }

    }

    /**
     * Get the task queue of the ne under the protocol, creating it if absent
     */
    private DynamicNeTaskQueue getNeTaskQueue(String neId, String protocolName) {
        synchronized (protocolNeQueueMap) {
            // The lock makes both lookups a single step, so two dispatches for the same protocol
            // and element share one queue rather than creating two.
            Map<String, DynamicNeTaskQueue> neQueueMap = protocolNeQueueMap.computeIfAbsent(protocolName, key -> new HashMap<>());
            return neQueueMap.computeIfAbsent(neId, q -> new DynamicNeTaskQueue(executorService));
        }
    }

    /**
     * stop thread pool
     */
    public void stop() {
        // shutdown lets runners already submitted finish but rejects new ones. Under the
        // scheduler's default policy, periodic deliveries stop once it is shut down.
        executorService.shutdown();
        periodicTaskDeliveryExecutor.shutdown();
    }

    /**
     * initialize the thread pools and the protocol queue map
     */
    public void init() {
        // Each call replaces the map with an empty one, so getNeTaskQueue no longer reaches queues
        // created before the call.
        protocolNeQueueMap = new ConcurrentHashMap<>();
        // Pools are rebuilt only when absent or shut down, so calling init from both the
        // constructor and start keeps the running pools.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(TASK_THREAD_POOL_SIZE);
        }

        if (periodicTaskDeliveryExecutor == null || periodicTaskDeliveryExecutor.isShutdown()) {
            periodicTaskDeliveryExecutor = Executors.newScheduledThreadPool(SCHEDULED_THREAD_POOL_SIZE);
        }

        // Initialize protocol-ne queue map
        refreshPluginList();
    }

}
