/*
 * Collects KPI files from NEs over SFTP for the pull receiver base class, which calls collect for
 * each instance and remove when instances are dropped. Each run opens one SSH session per NE,
 * lists remotePath, and hands on each regular file not yet seen as one event. The fetched map
 * carries state across runs. For each instance ID it keeps name/size/modify-time keys of files
 * already handed on, so a file is sent again only when one of these changes. remove discards those
 * keys.
 */
package com.huawei.nce.collector.sftp;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.DataParserPoolConnector;
import com.huawei.nce.collector.common.ssh.util.SshSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.input.receiver.AbstractPullReceiver;
import com.huawei.nce.collector.kpifile.KpiFileTaskInstance;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.request.NeInfo;
import com.huawei.nce.collector.request.NeProtocolConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
public class SftpReceiver extends AbstractPullReceiver<KpiFileTaskInstance> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SftpReceiver.class);

    /**
     * Bounds both the session connect and the authentication wait, in milliseconds.
     */
    private static final long TIMEOUT_MILLIS = 10000L;

    /**
     * Instance ID to keys of files already handed on; both levels are concurrent, so lookups and
     * updates need no lock.
     */
    private final Map<String, Set<String>> fetched = new ConcurrentHashMap<>();

    /**
     * Set once in initialize and used for every instance this receiver collects; "." is the login
     * folder.
     */
    private String remotePath;

    public SftpReceiver() {
        super(TaskMessageType.KPIFILE_INSTANCE_DELIVERY, KpiFileTaskInstance.class);
    }

    @Override
    public void initialize(Map<String, String> properties, DataParserPoolConnector parser) throws TaskRunException {
        super.initialize(properties, parser);
        remotePath = properties.getOrDefault("remotePath", ".");
    }

    @Override
    public void start() throws TaskRunException {
        // The shared SSH client is started before the base class begins collecting, because fetch
        // connects through it.
        SshSessionUtil.getIns().start();
        super.start();
    }

    @Override
    protected void remove(List<String> instanceIds) {
        super.remove(instanceIds);
        // Forgets the fetched keys of removed instances, so a later delivery with the same ID
        // fetches every file again.
        fetched.keySet().removeAll(instanceIds);
    }

    @Override
    protected String instanceId(KpiFileTaskInstance instance) {
        return instance.getInstanceID();
    }

    @Override
    protected void collect(KpiFileTaskInstance instance) {
        // The set lives across runs of the instance, so files handed on earlier are skipped.
        Set<String> done = fetched.computeIfAbsent(instance.getInstanceID(), k -> ConcurrentHashMap.newKeySet());
        // Only the first metric group of the map is tagged on the events.
        String metricGroupId = instance.getMetricMap().keySet().iterator().next();
        for (NeInfo ne : instance.getNeInfos()) {
            // The first SFTP or SSH entry in list order is used; SSH settings serve because the
            // SFTP client runs over an SSH session.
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
        // A port that is not a number throws NumberFormatException, which collect catches as a
        // RuntimeException.
        try (ClientSession session = SshSessionUtil.getIns().connect(ip, Integer.parseInt(protocol.getPort()),
            protocol.getUsername(), protocol.getPsKey(), TIMEOUT_MILLIS)) {
            // Waits up to the timeout for authentication; a failure throws and ends this NE's
            // fetch.
            session.auth().verify(TIMEOUT_MILLIS);
            try (SftpClient sftp = SftpClientFactory.instance().createSftpClient(session)) {
                for (SftpClient.DirEntry entry : sftp.readDir(remotePath)) {
                    SftpClient.Attributes attributes = entry.getAttributes();
                    // Identifies one version of a file, e.g. "a.csv/2048/<mtime>"; a file
                    // rewritten with a new size or time counts as new.
                    String key = entry.getFilename() + "/" + attributes.getSize() + "/" + attributes.getModifyTime();
                    // Folders and other non-regular entries are skipped.
                    if (!attributes.isRegularFile() || done.contains(key)) {
                        continue;
                    }
                    byte[] content;
                    try (InputStream input = sftp.read(remotePath + "/" + entry.getFilename())) {
                        // The whole file is read into memory to become the event body.
                        content = input.readAllBytes();
                    }
                    BasicEvent<?> event = new BasicEvent<>();
                    event.setSourceIP(ip);
                    event.setTimestamp(System.currentTimeMillis());
                    event.getExtendDataMap().put("metricGroupId", metricGroupId);
                    event.getExtendDataMap().put("res_id", ne.getBaseInfo().getUuid());
                    event.getExtendDataMap().put("fileName", entry.getFilename());
                    event.setBody(content);
                    handOn(event);
                    // The key is recorded only after handOn returns, so a file whose read or
                    // hand-on throws is tried again on the next run.
                    done.add(key);
                    LOGGER.info("kpi file {} of ne {} fetched, {} bytes", entry.getFilename(), ne.getBaseInfo().getUuid(),
                        content.length);
                }
            }
        }
    }
}
