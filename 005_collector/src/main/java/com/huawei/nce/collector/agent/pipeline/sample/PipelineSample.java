/*
 * Decides, per pipeline, which records to keep. updatePipelineSampleCache parses a Content JSON
 * string and either opens a discard window or loads a map from sampled object name to sample
 * value. recordSample rejects every record while the window is open. Otherwise it keeps records
 * that are empty, unmapped or arrive while sampling is off. For a mapped record it keeps only
 * every Nth occurrence, where N is the record's sample value, counting occurrences per record name
 * in countCache.
 */
package com.huawei.nce.collector.agent.pipeline.sample;

import com.huawei.nce.collect.input.kpicollectorserver.model.SamplePara;
import com.huawei.nce.collector.common.util.JacksonUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PipelineSample {
    private static final Logger LOGGER = LoggerFactory.getLogger(PipelineSample.class);
    // 如果达到1000000，则归零该key的计数
    private static final int SAMPLE_COUNT_NUM = 1000000;
    /**
     * A count that divides evenly by the sample value marks a record to keep.
     */
    private static final int NO_SAMPLE_COUNT_REMAINDER = 0;
    // 缓存采样参数信息
    private final Map<String, Integer> cache = new ConcurrentHashMap<>();
    // 缓存每个key的计数信息，为采样选择提供依据
    private final Map<String, Integer> countCache = new ConcurrentHashMap<>();
    // 丢弃报文的截止时间
    private volatile long currentDiscardPacketDeadline = -1L;
    private boolean isOpen;
    private Set<SamplePara> sampleParaSet;

    private void updatePipelineSampleCache(Set<SamplePara> content) {
        LOGGER.info("Start update cache,the sample size is {}", this.cache.size());
        for (SamplePara sampleParam : content) {
            // A parameter that fails to parse ends the update: earlier parameters are already in
            // the cache and later ones are skipped. Entries from earlier updates are never
            // removed, only overwritten.
            if (!sampleParam.parseSampleObject()) {
                LOGGER.error("To parse sample parameter error, parameter {} is invalid", sampleParam.toString());
                return;
            }
            this.cache.put(sampleParam.getSampledObject(), sampleParam.getValue());
        }
    }

    public void updatePipelineSampleCache(final String content) {
        LOGGER.info("Start updating plugin sample");
        try {
            // content是采样配置Content的序列化字符串
            Content sampleContent = (Content) JacksonUtils.unMarshal(content, Content.class);
            this.isOpen = sampleContent.isOpen();
            // A positive discard time takes precedence: the method returns before loading sample
            // parameters, so a config carrying both only opens the window, though isOpen is still
            // updated.
            if (sampleContent.getDiscardPacketTime() != null && sampleContent.getDiscardPacketTime() > 0) {
                // Example: discardPacketTime 5000 at time T gives a deadline of T + 5000 ms.
                this.currentDiscardPacketDeadline = sampleContent.getDiscardPacketTime() + System.currentTimeMillis();
                return;
            }
            updatePipelineSampleCache(sampleContent.getSampleParaSet());
        } catch (IOException e) {
            // isOpen is assigned only after parsing succeeds, so a bad string leaves all state
            // unchanged.
            LOGGER.error("Deserialize sample content error");
        }
    }

    public int getSampleValue(String record) {
        // Unboxing the result throws NullPointerException for a record with no cached value.
        return this.cache.get(record);
    }

    /**
     * 判断当前Record是否需要记录
     *
     * @param record record
     * @return boolean
     */
    public boolean recordSample(String record) {
        // Once the discard deadline has passed, the window is cleared and the sampling below is
        // consulted again.
        if (currentDiscardPacketDeadline != -1 && System.currentTimeMillis() > currentDiscardPacketDeadline) {
            currentDiscardPacketDeadline = -1L;
        }

        // At exactly the deadline neither check matches, so that record falls through to sampling.
        if (currentDiscardPacketDeadline != -1 && System.currentTimeMillis() < currentDiscardPacketDeadline) {
            return false;
        }

        // 判断当前Record是否在采样参数中，不在，直接返回
        if (isRecordValid(record)) {
            return true;
        }
        // 如果采样功能关闭，则直接返回
        if (!this.isOpen) {
            return true;
        }

        // 拿到采样参数中的采样值
        int sampleValue = this.cache.get(record);
        // 对当前record的计数
        if (!this.countCache.containsKey(record)) {
            this.countCache.put(record, 0);
        }
        int count = this.countCache.get(record);
        boolean res = true;
        count++;
        // 根据采样策略判断当前计数是否对应接收策略
        if (count % sampleValue != NO_SAMPLE_COUNT_REMAINDER) {
            res = false;
        }
        // 如果达到1000000，则归零该key的计数
        if (count == SAMPLE_COUNT_NUM) {
            count = 0;
        }
        this.countCache.put(record, count);
        return res;
    }

    private boolean isRecordValid(String record) {
        return StringUtils.isEmpty(record) || !this.cache.containsKey(record);
    }

    /**
     * Returns the live map, so changes made by callers affect sampling directly.
     */
    public Map<String, Integer> getCache() {
        return cache;
    }

    public Map<String, Integer> getCountCache() {
        return countCache;
    }

    public long getCurrentDiscardPacketDeadline() {
        return currentDiscardPacketDeadline;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public Set<SamplePara> getSampleParaSet() {
        return sampleParaSet;
    }

    public void setCurrentDiscardPacketDeadline(long currentDiscardPacketDeadline) {
        this.currentDiscardPacketDeadline = currentDiscardPacketDeadline;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSampleParaSet(Set<SamplePara> sampleParaSet) {
        this.sampleParaSet = sampleParaSet;
    }
}
