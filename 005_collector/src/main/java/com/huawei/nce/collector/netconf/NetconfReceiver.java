package com.huawei.nce.collector.netconf;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.model.NEParamCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfParamCbb;
import com.huawei.nce.collector.common.netconf.service.NetconfAgentLifeCycle;
import com.huawei.nce.collector.common.netconf.service.NetconfReqScheduler;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.netconf.model.NetconfNeModel;
import com.huawei.nce.collector.netconf.model.NetconfNeResInstance;
import com.huawei.nce.collector.netconf.model.NetconfTaskInstance;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * Data receiver of NETCONF collect tasks. Each NETCONF instance the agent delivers (NETCONF_INSTANCE_DELEVER,
 * one NE and one metric group) is collected at once and then every collectInterval (seconds, the task's
 * property): a session of the agent's NETCONF life cycle (a session key of its request scheduler) sends
 * {@code <get/>} to the NE, and the rpc-reply goes to the parser as one event.
 */
public class NetconfReceiver implements CollectorDataReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetconfReceiver.class);

    private static final int TIMEOUT_SECONDS = 10;

    private final Map<String, ScheduledFuture<?>> instances = new ConcurrentHashMap<>();

    private final AtomicLong packageCount = new AtomicLong();

    private DataParserPoolConnector connector;

    private ScheduledExecutorService scheduler;

    private long interval;

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) throws TaskRunException {
        connector = parser;
        interval = Long.parseLong(properties.getOrDefault("collectInterval", "0"));
    }

    @Override
    public void start() throws TaskRunException {
        NetconfAgentLifeCycle.getInstance().init();
        scheduler = Executors.newScheduledThreadPool(2, r -> {
            Thread thread = new Thread(r, "NetconfReceiver");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void stop() throws TaskRunException {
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
        if (!(notifyObject instanceof TaskMessage)) {
            return;
        }
        TaskMessage message = (TaskMessage) notifyObject;
        NetconfTaskInstance instance;
        try {
            if (message.getMessageType() == TaskMessageType.TASK_NE_DEL) {
                remove(TaskMessageHelper.getInstanceIds(message.getContent()));
                return;
            } else if (message.getMessageType() != TaskMessageType.NETCONF_INSTANCE_DELEVER) {
                return;
            }
            instance = TaskMessageHelper.getMessageMapper().readValue(message.getContent(), NetconfTaskInstance.class);
        } catch (IOException e) {
            throw new TaskRunException(e);
        }
        ScheduledFuture<?> future = interval > 0
            ? scheduler.scheduleAtFixedRate(() -> collect(instance), 0, interval, TimeUnit.SECONDS)
            : scheduler.schedule(() -> collect(instance), 0, TimeUnit.SECONDS);
        ScheduledFuture<?> old = instances.put(instance.getInstanceId(), future);
        if (old != null) {
            old.cancel(false);
        }
        LOGGER.info("netconf instance {} scheduled every {} s", instance.getInstanceId(), interval);
    }

    private void remove(List<String> instanceIds) {
        for (String instanceId : instanceIds) {
            ScheduledFuture<?> future = instances.remove(instanceId);
            if (future != null) {
                future.cancel(false);
                LOGGER.info("instance {} removed", instanceId);
            }
        }
    }

    private void collect(NetconfTaskInstance instance) {
        String metricGroupId = instance.getMetricMap().keySet().iterator().next();
        for (NetconfNeResInstance ne : instance.getNetconfNeResInstances()) {
            NetconfNeModel model = ne.getNetconfNeModel();
            Long key = NetconfReqScheduler.getIns().genSessionId();
            try {
                String reply = NetconfSessionUtil.getIns().getNetconfSession(neParam(ne), key).rpc("<get/>");
                BasicEvent<?> event = new BasicEvent<>();
                event.setSourceIP(model.getIp());
                event.setTimestamp(System.currentTimeMillis());
                event.getExtendDataMap().put("metricGroupId", metricGroupId);
                event.getExtendDataMap().put("res_id", model.getId());
                event.setBody(reply.getBytes(StandardCharsets.UTF_8));
                connector.addParseTask(event);
                packageCount.incrementAndGet();
            } catch (NetconfException | IOException | RuntimeException e) {
                LOGGER.error("netconf collect of ne {} failed: {}", model.getId(), e.toString());
            } finally {
                NetconfSessionUtil.getIns().closeCache(key);
            }
        }
    }

    private static NEParamCbb neParam(NetconfNeResInstance ne) {
        NetconfParamCbb netconf = new NetconfParamCbb();
        netconf.setProtoPort(Integer.valueOf(ne.getNetConfParam().getPort()));
        netconf.setUserName(ne.getNetConfParam().getUsername());
        netconf.setPsKey(ne.getNetConfParam().getPsKey());
        netconf.setTimeout(TIMEOUT_SECONDS);
        NEParamCbb param = new NEParamCbb();
        param.setDn(ne.getNetconfNeModel().getId());
        param.setIp(ne.getNetconfNeModel().getIp());
        param.setNetconfParams(netconf);
        return param;
    }
}
