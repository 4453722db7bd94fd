/*
 * Counts how many processes of a collect task run as the current user by listing processes with
 * ps. On the pipeline route it answers 1 for any valid id without looking at processes; an invalid
 * id or a failure to run or read the command gives 0.
 */
package com.huawei.nce.collector.agent.task;

import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.agent.util.AgentConfig;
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

/**
 * 查询当前执行任务量工具类
 *
 */
public final class TaskNumQueryUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TaskNumQueryUtil.class);

    private TaskNumQueryUtil() {
    }

    /**
     * 根据任务Id 查询网管任务下发的数量
     *
     * @param taskId 网管下发的指定任务Id
     * @return 数量<br>
     */
    public static int getTaskNum(String taskId) {
        final String regex = "^[A-Za-z0-9_-]+$";
        // The id is limited to letters, digits, "_" and "-" because it is formatted into a /bin/sh
        // command line below.
        if (!taskId.matches(regex)) {
            LOGGER.error("taskId is invalid. taskId={}", CommonUtils.escapeLineFeed(taskId));
            return 0;
        }

        if (AgentConfig.getInstance().getNceCollectRouteType() == NceCollectRouteType.PIPELINE) {
            return 1;
        }

        // For task id "t1" this searches for "flume-t1.properties"; "grep -v grep" drops the grep
        // commands themselves from the listing.
        String taskMsg = String.format(Locale.ENGLISH, "flume-%s.properties", taskId);
        String jps = String.format(Locale.ENGLISH, "ps -ef|grep %s|grep -v grep", taskMsg);

        List<String> list = new ArrayList<>();
        list.add("/bin/sh");
        list.add("-c");
        list.add(jps);
        Process process;
        try {
            // Stderr is merged into stdout, so error output passes through the same line filter
            // below.
            process = new ProcessBuilder(list).redirectErrorStream(true).start();
        } catch (IOException e) {
            LOGGER.error("fail to query task number.", e);
            return 0;
        }

        try (InputStreamReader input = new InputStreamReader(process.getInputStream(), "UTF-8");
             BufferedReader br = new BufferedReader(input)) {
            int taskNum = 0;
            LineIterator lineIterator = new LineIterator(br);
            String line;
            String currentUser = System.getProperty("user.name");
            while (lineIterator.hasNext()) {
                line = lineIterator.next();
                // A line counts only if it holds the properties file name and, as a substring, the
                // current user's name.
                if (null != line && line.contains(taskMsg) && line.contains(currentUser)) {
                    taskNum++;
                }
            }
            return taskNum;
        } catch (IOException e) {
            LOGGER.error("fail to query task number.", e);
            return 0;
        } finally {
            // The process is destroyed whether reading succeeded or failed.
            process.destroy();
        }
    }
}
