package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.agent.services.model.AgentTaskParam;
import com.huawei.nce.collector.agent.services.model.TaskInfo;
import com.huawei.nce.collector.agent.task.TaskNumQueryUtil;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;

/**
 * 当前类的功能：
 * agent task util.
 */
public final class TaskUtil {
    /**
     * Static helpers for agent tasks: a task-running check, an SNMP collection switch, and a port
     * listening check.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskUtil.class);

    private TaskUtil() {
    }

    /**
     * True only when the shared status map holds the task, its status is RUNNING, and
     * TaskNumQueryUtil reports a non-zero count for it.
     */
    public static boolean flumeAvailable(AgentTaskParam agentTaskParam) {
        return AgentFields.getInstance().getTaskStatusMap().containsKey(agentTaskParam.getTaskId()) && AgentFields
                .getInstance().getTaskStatusMap().get(agentTaskParam.getTaskId()).getStatus()
                == TaskInfo.TaskStatusEnum.RUNNING && TaskNumQueryUtil.getTaskNum(agentTaskParam.getTaskId()) != 0;
    }

    /**
     * 是否启用SNMP采集器
     * @return boolean
     */
    public static boolean isEnableSnmpCollect() {
        // Reads a JVM system property, not an environment variable; any case of "true" enables it,
        // and an unset property disables it.
        final String enableSnmpCollectEnv = System.getProperty("ENABLE_SNMP_COLLECT");
        return StringUtils.equalsIgnoreCase(enableSnmpCollectEnv, "true");
    }

    /**
     * 端口监控状态是否正常
     *
     * @param port 端口
     * @return true-正常，false-异常
     */
    public static boolean isPortMonitorStatusNormal(String port) {
        String regex = "^[0-9]+$";
        // Digits only, so nothing but a number is placed into the shell command below.
        if (!port.matches(regex)) {
            LOGGER.error("port is invalid. taskId={}", CommonUtils.escapeLineFeed(port));
            return false;
        }
        // grep matches the digits anywhere in a line, so it only pre-filters; the local address
        // column is checked for the exact port below.
        String jps = String.format(Locale.ENGLISH, "netstat -anlp | grep %s", port);
        List<String> cmdList = new ArrayList<>();
        cmdList.add("/bin/sh");
        cmdList.add("-c");
        cmdList.add(jps);
        Process process;
        try {
            // Stderr is merged into stdout, so error text is read as lines too and is filtered out
            // by the column check.
            process = new ProcessBuilder(cmdList).redirectErrorStream(true).start();
        } catch (IOException ex) {
            LOGGER.error("fail to query port monitor status.", ex);
            return false;
        }
        try (InputStreamReader input = new InputStreamReader(process.getInputStream(), "UTF-8");
             BufferedReader br = new BufferedReader(input)) {
            LineIterator it = new LineIterator(br);
            String line;
            while (it.hasNext()) {
                line = it.next();
                String[] columns = null == line ? new String[0] : line.trim().split("\\s+");
                if (columns.length <= 3 || !columns[3].endsWith(":" + port)) {
                    continue;
                }
                // UDP sockets have no LISTEN state, so any UDP match counts; a TCP match counts
                // only when listening.
                if (null != line && (line.contains("udp") || (line.contains("tcp") && line.contains("LISTEN")))) {
                    return true;
                }
            }
        } catch (IOException ex) {
            LOGGER.error("fail to query port monitor status.", ex);
        } finally {
            // The process is destroyed on every path after it starts, including when the first
            // matching line returns early.
            process.destroy();
        }
        // Also reached on read failure or when no line matches.
        return false;
    }
}
