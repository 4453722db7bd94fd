/*
 * Buffers raw device packets for one pipeline and parses them on a fixed pool of worker threads.
 * offerDeviceData accepts a packet only when the receiver switch is on and the buffer is not over
 * its limit. When the whitelist environment switch is set, the device must also be whitelisted.
 * Accepted and rejected packets are counted in the pipeline's statistics. run starts one polling
 * task per pool thread, and each task adds network-element info, the pipeline id and the plugin
 * whitelist to the packet's extend data. It then either parses the packet synchronously and
 * dispatches each event to the output scheduler, or hands it to the async parser, which was given
 * the pipeline's output data queue. stop clears the shared isOpen flag and shuts the pool down.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler.runner;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.pipeline.model.DeviceData;
import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PluginsConfigCache;
import com.huawei.nce.collector.agent.pipeline.scheduler.PipelinePushOutputScheduler;
import com.huawei.nce.collector.agent.util.NetUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.AbstractCollectionAsyncParser;
import com.huawei.nce.collector.pipeline.api.AbstractCollectionParser;
import com.huawei.nce.collector.pipeline.api.PipelineCollectionParser;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.ReceivedData;
import com.huawei.nce.collector.pipeline.statistics.PipelineStatisticsTemplateCache;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.ThreadContext;

/**
 * parser数据调用线程
 */
public class ParserTaskRunner implements Runnable, RunnerLifeCycle {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ParserTaskRunner.class);

    /**
     * Name of an environment variable read once in the constructor. Only a case-insensitive "true"
     * enables whitelist filtering, and an unset variable leaves it off.
     */
    private static final String OPEN_IP_WHITELIST_ENV = "openIPWhitelist";

    /**
     * checkDeviceData rejects a packet once the buffer holds more than this many entries, for
     * example at 100001 queued packets.
     */
    private static final int LIMIT_SIZE = 100000;

    /**
     * Keys under which each packet's extend data carries network-element info and the plugin
     * whitelist for the parser.
     */
    private static final String NE_INFOS = "neInfos";

    private static final String NE_INFO = "neInfo";

    private static final String WHITELIST = "whitelist";

    // 不可修改为PipelineInstance parser，parser会随着更新线程而改变
    private PipelineInstance pipelineInstance;

    /**
     * At most one of these two fields is set, depending on the parser type found at construction;
     * if the instance has no parser, both stay null.
     */
    private AbstractCollectionParser parser;
    private AbstractCollectionAsyncParser asyncParser;

    private static final int SLEEP_TIME = 10;

    private static final int THREAD_SIZE = 16;

    /**
     * An unbounded concurrent queue; its size is capped only by the check in checkDeviceData.
     */
    private final Queue<DeviceData> allParseData;

    private final ExecutorService executorService;

    private final String pluginGroup;

    /**
     * Fixed at construction, so changing the environment later has no effect on this runner.
     */
    private final boolean openIpWhitelist;

    private boolean isOpen;

    public ParserTaskRunner(PipelineInstance pipelineInstance) {
        this.pipelineInstance = pipelineInstance;
        this.allParseData = new ConcurrentLinkedQueue<>();
        // Any parser that is not an AbstractCollectionParser is cast to the async type; an
        // implementation of neither type fails here with ClassCastException.
        PipelineCollectionParser currentParser = pipelineInstance.getParser();
        if (currentParser != null) {
            if (currentParser instanceof AbstractCollectionParser) {
                this.parser = (AbstractCollectionParser)currentParser;
            } else {
                this.asyncParser = (AbstractCollectionAsyncParser)currentParser;
                // Routes the async parser's logs by task id and gives it the output data queue, so
                // its results skip processParseDataList.
                this.asyncParser.changeLoggerRouterByTaskId(
                    this.pipelineInstance.getPushPipelineTask().getTaskId());
                this.asyncParser.setOutputDataChannel(this.pipelineInstance.getOutputDataQueue());
            }
        }
        this.openIpWhitelist = Boolean.parseBoolean(System.getenv(OPEN_IP_WHITELIST_ENV));
        this.isOpen = true;
        this.pluginGroup = pipelineInstance.getPluginGroup();
        // Same pool shape as the output runner: 16 fixed threads, a one-slot queue and silent
        // discard of extra submissions.
        this.executorService =
            new ThreadPoolExecutor(THREAD_SIZE, THREAD_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1),
                new ThreadFactoryBuilder()
                    .setUncaughtExceptionHandler((t, e) -> LOGGER.error("unexpected exceptions: ", e))
                    .setNameFormat("ParserThreadPool-%d")
                    .build(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    @Override
    public void run() {
        ThreadContext.put("ROUTINGKEY", this.pipelineInstance.getPipelineId());
        for (int i = 0; i < THREAD_SIZE; i++) {
            ParserTask parserTask = new ParserTask();
            this.executorService.execute(parserTask);
        }
    }

    /**
     * Each parsed event is dispatched on its own to the output scheduler; an empty result
     * dispatches nothing.
     */
    private void processParseDataList(List<DataEvent> parsedDataList) {
        if (!CollectionUtil.isEmpty(parsedDataList)) {
            for (DataEvent parsedData : parsedDataList) {
                PipelinePushOutputScheduler.getInstance().dispatch(this.pipelineInstance, parsedData);
            }
        }
    }

    public void offerDeviceData(DeviceData deviceData) {
        // With the receiver switch off, the packet is dropped without being counted.
        if (!this.pipelineInstance.isReceiverSwitch()) {
            return;
        }
        // A packet rejected for a full buffer or a non-whitelisted device is counted as lost under
        // its raw IP.
        if (!checkDeviceData(deviceData.getIp())) {
            PipelineStatisticsTemplateCache.getInstance()
                .getStatisticTemplateByPipelineId(this.pipelineInstance.getPipelineId())
                .addReceivedLosePacketCount(deviceData.getIp());
            return;
        }

        // Counted as received before it is queued.
        PipelineStatisticsTemplateCache.getInstance()
            .getStatisticTemplateByPipelineId(this.pipelineInstance.getPipelineId())
            .addReceivedPacketCount();
        if (!this.allParseData.offer(deviceData)) {
            LOGGER.error("add data failed, device ip {}", deviceData.getIp());
        }
    }

    private boolean checkDeviceData(String ip) {
        boolean canOffer = true;
        // The whitelist is compared against the completed IP form, while the statistics use the
        // raw IP.
        String completedIp = NetUtil.completeIp(ip);
        if (this.allParseData.size() > LIMIT_SIZE) {
            LOGGER.error("add data failed, parser data queue is full");
            canOffer = false;
        }
        // Both checks always run, so one packet can be logged as over the limit and also counted
        // as an unknown device under its raw IP plus "_UNKNOWN_NE".
        if (openIpWhitelist && !this.pipelineInstance.getWhiteList().contains(completedIp)) {
            PipelineStatisticsTemplateCache.getInstance()
                .getStatisticTemplateByPipelineId(this.pipelineInstance.getPipelineId())
                .addUnknownNEWhitelistPacketCount(ip + "_UNKNOWN_NE", 1);
            canOffer = false;
        }
        return canOffer;
    }

    @Override
    public void updateContext(String context) {
        // Uses the parser the instance holds now, not the fields captured in the constructor.
        PipelineCollectionParser collectionParser = this.pipelineInstance.getParser();
        if (collectionParser != null) {
            collectionParser.update(context);
        }
    }

    @Override
    public void stop() {
        // Only the workers are ended; the parser plugin itself is not stopped here.
        this.isOpen = false;
        this.executorService.shutdown();
    }

    public PipelineInstance getPipelineInstance() {
        return this.pipelineInstance;
    }

    private final class ParserTask implements Runnable {
        @Override
        public void run() {
            while (isOpen) {
                try {
                    DeviceData receiveData = allParseData.poll();
                    if (receiveData != null) {
                        // The extra entries are written into the packet's own extend-data map,
                        // which then becomes part of the ReceivedData passed to the parser.
                        receiveData.getExtendData().put(NE_INFOS, pipelineInstance.getNeInfos());
                        receiveData.getExtendData().put(NE_INFO, pipelineInstance.getIp2neInfoMap().get(receiveData
                            .getIp()));
                        receiveData.getExtendData().put("pipelineId", pipelineInstance.getPipelineId());
                        receiveData.getExtendData()
                            .put(WHITELIST, PluginsConfigCache.getInstance().getPluginsWhitelist(pluginGroup));
                        ReceivedData parserData =
                            new ReceivedData(receiveData.getData(), receiveData.getExtendData());
                        // The sync path returns events that are dispatched here; the async path
                        // delivers its results through the output queue set in the constructor.
                        if (parser != null) {
                            List<DataEvent> parsedDataList = parser.parse(parserData);
                            processParseDataList(parsedDataList);
                        } else {
                            asyncParser.asyncParse(parserData);
                        }
                    } else {
                        // An empty buffer makes the worker wait 10 ms before polling again.
                        TimeUnit.MILLISECONDS.sleep(SLEEP_TIME);
                    }
                } catch (InterruptedException | RuntimeException e) {
                    // The catch keeps the worker looping after a parse failure or an interrupt;
                    // the packet being handled is not retried.
                    LOGGER.error("parse data failed", e);
                }
            }
        }
    }
}
