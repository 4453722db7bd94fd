/*
 * Connects the collector receiver lifecycle to the dynamic plugin scheduler. initialize must run
 * first so that the parser connector is kept. start and stop call the singleton requests
 * processor, which builds or shuts down its thread pools. update forwards each
 * DynamicPluginTaskInstance notification, with the stored connector, to the processor to be split
 * and queued. Notifications of any other type are ignored.
 */
package com.huawei.nce.collector.pluginscheduler;

import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.dynamicplugin.DynamicPluginTaskInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of CollectorDataReceiver, uses plugin interface to
 * collect data from network elements
 *
 */
public class DynamicPluginReceiver implements CollectorDataReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DynamicPluginReceiver.class);

    /**
     * Set only by initialize. If update arrives before it, null is passed on to every runner built
     * from that instance.
     */
    private DataParserPoolConnector dataParserPoolConnector;

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser)
            throws TaskRunException {
        this.dataParserPoolConnector = parser;
    }

    @Override
    public void start() throws TaskRunException {
        LOGGER.info("[DynamicPluginReceiver]receiver starts...");
        // Rebuilds the protocol queue map and recreates any pool that is absent or shut down, so a
        // start after stop gets working pools.
        DynamicPluginTaskRequestsProcessor.getInstance().init();
    }

    @Override
    public void stop() throws TaskRunException {
        LOGGER.info("[DynamicPluginReceiver]receiver stops...");
        DynamicPluginTaskRequestsProcessor.getInstance().stop();
    }

    @Override
    public Map<String, Long> getStatistics() {
        LOGGER.info("dynamic plugin receiver getStatistics!");
        // A new map is built on each call, holding fixed zero values for both counters.
        Map<String, Long> resultMap = new HashMap<>();

        //需要在下面放入统计指标
        resultMap.put("packageCount", 0L);
        resultMap.put("throughput", 0L);

        return resultMap;
    }

    @Override
    public <T> void update(T notifyObject) throws TaskRunException {
        // Check object type
        if (!(notifyObject instanceof DynamicPluginTaskInstance)) {
            return;
        }

        DynamicPluginTaskInstance dynamicPluginTaskInstance = (DynamicPluginTaskInstance) notifyObject;

        // Dispatch the requests
        DynamicPluginTaskRequestsProcessor.getInstance()
                .dispatcherRequests(dynamicPluginTaskInstance, dataParserPoolConnector);
    }

}
