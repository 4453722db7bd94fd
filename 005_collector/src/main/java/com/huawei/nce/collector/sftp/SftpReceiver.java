package com.huawei.nce.collector.sftp;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.constants.input.CollectorDataReceiver;
import com.huawei.nce.collector.kpifile.KpiFileTaskInstance;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.request.NeInfo;
import com.huawei.nce.collector.request.NeProtocolConfig;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;

/**
 * Data receiver of KPI-file collect tasks. Each KPI-file instance the agent delivers (KPIFILE_INSTANCE_DELIVERY,
 * one NE) is collected at once and then every collectInterval (seconds, the task's property): the receiver logs
 * in to the NE over SFTP (its SFTP or SSH protocol settings) through the agent's SSH client, and hands on each
 * regular file of the folder "remotePath" (a property of the task, default the login folder) that it has not
 * fetched yet (same name, size and time), one event per file with its content as body.
 */
public class SftpReceiver implements CollectorDataReceiver {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SftpReceiver.class);

    private static final long TIMEOUT_MILLIS = 10000L;

    private final Map<String, ScheduledFuture<?>> instances = new ConcurrentHashMap<>();

    private final Map<String, Set<String>> fetched = new ConcurrentHashMap<>();

    private final AtomicLong packageCount = new AtomicLong();

    private DataParserPoolConnector connector;

    private ScheduledExecutorService scheduler;

    private long interval;

    private String remotePath;

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) throws TaskRunException {
        connector = parser;
        interval = Long.parseLong(properties.getOrDefault("collectInterval", "0"));
        remotePath = properties.getOrDefault("remotePath", ".");
    }

    @Override
    public void start() throws TaskRunException {
        SshSessionUtil.getIns().start();
        scheduler = Executors.newScheduledThreadPool(2, r -> {
            Thread thread = new Thread(r, "SftpReceiver");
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
        KpiFileTaskInstance instance;
        try {
            if (message.getMessageType() == TaskMessageType.TASK_NE_DEL) {
                remove(TaskMessageHelper.getInstanceIds(message.getContent()));
                return;
            } else if (message.getMessageType() != TaskMessageType.KPIFILE_INSTANCE_DELIVERY) {
                return;
            }
            instance = TaskMessageHelper.getMessageMapper().readValue(message.getContent(), KpiFileTaskInstance.class);
        } catch (IOException e) {
            throw new TaskRunException(e);
        }
        ScheduledFuture<?> future = interval > 0
            ? scheduler.scheduleAtFixedRate(() -> collect(instance), 0, interval, TimeUnit.SECONDS)
            : scheduler.schedule(() -> collect(instance), 0, TimeUnit.SECONDS);
        ScheduledFuture<?> old = instances.put(instance.getInstanceID(), future);
        if (old != null) {
            old.cancel(false);
        }
        LOGGER.info("kpi file instance {} scheduled every {} s", instance.getInstanceID(), interval);
    }

    private void remove(List<String> instanceIds) {
        for (String instanceId : instanceIds) {
            ScheduledFuture<?> future = instances.remove(instanceId);
            fetched.remove(instanceId);
            if (future != null) {
                future.cancel(false);
                LOGGER.info("instance {} removed", instanceId);
            }
        }
    }

    private void collect(KpiFileTaskInstance instance) {
        Set<String> done = fetched.computeIfAbsent(instance.getInstanceID(), k -> ConcurrentHashMap.newKeySet());
        String metricGroupId = instance.getMetricMap().keySet().iterator().next();
        for (NeInfo ne : instance.getNeInfos()) {
            NeProtocolConfig protocol = ne.getProtocols().stream()
                .filter(p -> p.getType() == NeProtocolConfig.TypeEnum.SFTP || p.getType() == NeProtocolConfig.TypeEnum.SSH)
                .findFirst().orElse(null);
            if (protocol == null) {
                LOGGER.error("kpi file collect of ne {} not done: no SFTP or SSH settings", ne.getBaseInfo().getUuid());
                continue;
            }
            try {
                fetch(ne, protocol, metricGroupId, done);
            } catch (IOException | RuntimeException e) {
                LOGGER.error("kpi file collect of ne {} failed: {}", ne.getBaseInfo().getUuid(), e.toString());
            }
        }
    }

    private void fetch(NeInfo ne, NeProtocolConfig protocol, String metricGroupId, Set<String> done)
        throws IOException {
        String ip = ne.getBaseInfo().getIp();
        try (ClientSession session = SshSessionUtil.getIns().connect(ip, Integer.parseInt(protocol.getPort()),
            protocol.getUsername(), protocol.getPsKey(), TIMEOUT_MILLIS)) {
            session.auth().verify(TIMEOUT_MILLIS);
            try (SftpClient sftp = SftpClientFactory.instance().createSftpClient(session)) {
                for (SftpClient.DirEntry entry : sftp.readDir(remotePath)) {
                    SftpClient.Attributes attributes = entry.getAttributes();
                    String key = entry.getFilename() + "/" + attributes.getSize() + "/" + attributes.getModifyTime();
                    if (!attributes.isRegularFile() || done.contains(key)) {
                        continue;
                    }
                    byte[] content;
                    try (InputStream input = sftp.read(remotePath + "/" + entry.getFilename())) {
                        content = input.readAllBytes();
                    }
                    BasicEvent<?> event = new BasicEvent<>();
                    event.setSourceIP(ip);
                    event.setTimestamp(System.currentTimeMillis());
                    event.getExtendDataMap().put("metricGroupId", metricGroupId);
                    event.getExtendDataMap().put("res_id", ne.getBaseInfo().getUuid());
                    event.getExtendDataMap().put("fileName", entry.getFilename());
                    event.setBody(content);
                    connector.addParseTask(event);
                    packageCount.incrementAndGet();
                    done.add(key);
                    LOGGER.info("kpi file {} of ne {} fetched, {} bytes", entry.getFilename(), ne.getBaseInfo().getUuid(),
                        content.length);
                }
            }
        }
    }
}
