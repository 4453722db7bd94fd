/*
 * Loads pipeline scheduling limits once, during class initialization, from
 * pipelineschedule.properties in the service app root's conf/agentconf directory, and exposes them
 * through getters on a singleton. Every value starts at its built-in default. A missing file or a
 * failed read leaves all defaults in place; otherwise each key is parsed on its own.
 * PipelineRequestPendingQueue takes its element cap from maxConcurrentNe here.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * pipeline调度配置文件.
 *
 */
public final class PipelineScheduleProperties {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineScheduleProperties.class);

    /**
     * Resolved during class initialization from EnvsUtil's service app root.
     */
    private static final String PROPERTIES_PATH = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf"
            + File.separator + "agentconf" + File.separator + "pipelineschedule.properties";
    private static final int TASK_SCHEDULE_INTERVAL_MILLISECOND = 1000;
    private static final int MAX_INPUT_POOL_SIZE = 10;
    private static final int INPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND = 2000;
    private static final int MAX_PENDING_REQUEST_PER_ROUND = 10_000;
    private static final int MAX_OUTPUT_QUEUE_SIZE = 100_000;
    private static final int MAX_OUTPUT_POOL_SIZE = 15;
    private static final int OUTPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND = 2_000;

    /**
     * Default cap on concurrently pending elements, used when maxConcurrentNe is not configured.
     */
    private static final int MAX_CONCURRENT_NE = 80;

    /**
     * Must stay after LOGGER and PROPERTIES_PATH. Static fields initialize in textual order, and
     * the constructor reads both, which would still be null if this line came before them.
     */
    private static final PipelineScheduleProperties INSTANCE = new PipelineScheduleProperties();

    private final Properties properties = new Properties();

    /**
     * The initializers set the defaults before the constructor runs, so every getter has a value
     * even when loading fails.
     */
    private int taskScheduleIntervalMillionSecond = TASK_SCHEDULE_INTERVAL_MILLISECOND;

    private int maxInputPoolSize = MAX_INPUT_POOL_SIZE;

    private int inputPoolKeepAliveTime = INPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND;

    private int maxPendingRequestPerRound = MAX_PENDING_REQUEST_PER_ROUND;

    private int maxOutputQueueSize = MAX_OUTPUT_QUEUE_SIZE;

    private int maxOutputPoolSize = MAX_OUTPUT_POOL_SIZE;

    private int outputPoolKeepAliveTime = OUTPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND;

    private int maxConcurrentNe = MAX_CONCURRENT_NE;

    private PipelineScheduleProperties() {
        File pipelineProperties = FileUtils.getFile(PROPERTIES_PATH);
        // A missing file is only a warning; every setting keeps its default.
        if (!pipelineProperties.exists()) {
            LOGGER.warn("pipeline schedule properties not exist");
            return;
        }
        try (InputStream inputStream = FileUtils.openInputStream(pipelineProperties)) {
            // When load throws, setPropertiesValues is skipped, so no value is applied even from a
            // partly read file.
            properties.load(inputStream);
            setPropertiesValues();
        } catch (IOException e) {
            // The stack trace is joined into the message, one frame per line, instead of being
            // passed as the exception.
            LOGGER.error("open pipeline schedule properties failed:{}",
                    Arrays.asList(e.getStackTrace()).stream().map(StackTraceElement::toString)
                    .collect(Collectors.joining(System.lineSeparator())));
        }
    }

    public static PipelineScheduleProperties getInstance() {
        return INSTANCE;
    }

    /**
     * Each key falls back to its default when absent, empty or not a valid integer.
     */
    private void setPropertiesValues() {
        taskScheduleIntervalMillionSecond = getIntProperty("taskScheduleIntervalMillionSecond",
                TASK_SCHEDULE_INTERVAL_MILLISECOND);
        maxInputPoolSize = getIntProperty("maxInputPoolSize", MAX_INPUT_POOL_SIZE);
        inputPoolKeepAliveTime = getIntProperty("inputPoolKeepAliveTime", INPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND);
        maxPendingRequestPerRound = getIntProperty("maxPendingRequestPerRound", MAX_PENDING_REQUEST_PER_ROUND);
        maxOutputQueueSize = getIntProperty("maxOutputQueueSize", MAX_OUTPUT_QUEUE_SIZE);
        maxOutputPoolSize = getIntProperty("maxOutputPoolSize", MAX_OUTPUT_POOL_SIZE);
        outputPoolKeepAliveTime = getIntProperty("outputPoolKeepAliveTime", OUTPUT_POOL_KEEP_ALIVE_TIME_MILLISECOND);

        maxConcurrentNe = getIntProperty("maxConcurrentNe", MAX_CONCURRENT_NE);

        // Logs every loaded property, including keys that are not read here.
        LOGGER.info("pipeline properties value:{}", properties);
        LOGGER.info("maxInputPoolSize:{}, maxOutputPoolSize:{}", maxInputPoolSize, maxOutputPoolSize);
    }

    /**
     * Uses Integer.parseInt without trimming, so a value with a leading space such as " 20" falls
     * back to the default. No range check is made, so "-5" is accepted as is.
     */
    private int getIntProperty(String key, int defaultValue) {
        String value = properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LOGGER.warn("pipeline schedule property value invalid, use default: " + key);
            return defaultValue;
        }
    }

    public int getTaskScheduleIntervalMillionSecond() {
        return taskScheduleIntervalMillionSecond;
    }

    public int getMaxInputPoolSize() {
        return maxInputPoolSize;
    }

    public int getInputPoolKeepAliveTime() {
        return inputPoolKeepAliveTime;
    }

    public int getMaxPendingRequestPerRound() {
        return this.maxPendingRequestPerRound;
    }

    public int getMaxOutputQueueSize() {
        return maxOutputQueueSize;
    }

    public int getMaxOutputPoolSize() {
        return maxOutputPoolSize;
    }

    public int getOutputPoolKeepAliveTime() {
        return outputPoolKeepAliveTime;
    }

    public int getMaxConcurrentNe() {
        return maxConcurrentNe;
    }
}
