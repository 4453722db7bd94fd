/*
 * Keeps the task log root at no more than 20 task log files: it deletes the oldest ones by
 * last-modified time, and for each deleted log it deletes the task directory whose name is the id
 * in that log file's name. run simply delegates to clearFaultTask, which calls delTaskDir once per
 * deleted log. Each pass works only on a snapshot of the directory listing.
 */
package com.huawei.nce.collector.agent.service.taskrequest;

import com.huawei.nce.collector.agent.constants.CollectorAgentConstants;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.util.FileSystemUtils;

/**
 * 功能描述:清除故障的task
 *
 */
public class FaultTaskCleanTask implements Runnable {
    /**
     * 日志对象
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FaultTaskCleanTask.class);

    /**
     * 控制任务日志信息文件最大文件数量，超过该数量，则删除最先生成的控制任务日志文件
     */
    private static final int MAX_TASK_LOG_FILE_NUM = 20;
    /**
     * 任务日志信息文件前缀
     */
    private static final String TASK_LOG_PREFIX = "task-";
    /**
     * 任务日志信息文件后缀
     */
    private static final String TASK_LOG_SUFFIX = ".log";
    /**
     * 任务日志信息文件前缀长度
     */
    private static final int TASK_LOG_PREFIX_LENGTH = TASK_LOG_PREFIX.length();
    /**
     * 任务日志信息文件后缀长度
     */
    private static final int TASK_LOG_SUFFIX_LENGTH = TASK_LOG_SUFFIX.length();

    /**
     * 执行清除故障任务
     *
     */
    @Override
    public void run() {
        clearFaultTask();
    }

    /**
     * 清除故障任务
     *
     */
    public void clearFaultTask() {
        File logDirFile = FileUtils.getFile(CollectorAgentConstants.TASK_LOG_ROOT_DIR);
        // listFiles returns null when the path is not a readable directory, and ArrayUtils.isEmpty
        // treats null like an empty array, so both cases end with the warning.
        File[] logFiles = logDirFile.listFiles();
        if (ArrayUtils.isEmpty(logFiles)) {
            LOGGER.warn("Log Files is empty.");
            return;
        }

        // 获取所有任务的日志文件，并按照时间排序
        List<File> taskLogFileList = Arrays.stream(logFiles).filter(logFile -> {
            String fileName = logFile.getName();
            // Only names of the form task-<id>.log count. The sort is ascending by last-modified
            // time, so the oldest logs come first in the list.
            return fileName.startsWith(TASK_LOG_PREFIX) && fileName.endsWith(TASK_LOG_SUFFIX);
        }).sorted(Comparator.comparingLong(File::lastModified)).collect(Collectors.toList());

        // 比较日志文件是否超出最大值，未超出则不处理
        if (taskLogFileList.size() <= MAX_TASK_LOG_FILE_NUM) {
            return;
        }
        LOGGER.info("The number of task log files is {} greater than {}, start to clear files.",
            taskLogFileList.size(), MAX_TASK_LOG_FILE_NUM);

        // 计算待删除的日志文件数量
        int delTaskLogNum = taskLogFileList.size() - MAX_TASK_LOG_FILE_NUM;
        LOGGER.info("Number of task log files to be deleted is: {} ", delTaskLogNum);

        // 删除待删除的日志文件
        for (int i = 0; i < delTaskLogNum; i++) {
            File taskLogFile = taskLogFileList.get(i);
            String taskLogFileName = taskLogFile.getName();
            long lastModifiedTime = taskLogFile.lastModified();
            // The delete result is only logged, and the task directory below is removed even when
            // the log file could not be deleted.
            boolean deleteResult = taskLogFile.delete();
            LOGGER.info("Delete taskLogFile: {}, lastModifiedTime: {}, result: {}", taskLogFileName, lastModifiedTime,
                    deleteResult);

            // 删除对应的任务文件目录
            String taskId = taskLogFileName.substring(TASK_LOG_PREFIX_LENGTH,
                    taskLogFileName.length() - TASK_LOG_SUFFIX_LENGTH);
            delTaskDir(taskId);
        }
    }

    private void delTaskDir(String taskId) {
        // The task directory path is the task root plus the id. When it does not exist, nothing is
        // deleted and nothing is logged.
        File taskDirFile = FileUtils.getFile(CollectorAgentConstants.TASK_ROOT_DIR + File.separator + taskId);
        if (taskDirFile.exists()) {
            boolean deleteResult = FileSystemUtils.deleteRecursively(taskDirFile);
            LOGGER.info("Delete task directory: {}, result: {}", taskId, deleteResult);
        }
    }
}
