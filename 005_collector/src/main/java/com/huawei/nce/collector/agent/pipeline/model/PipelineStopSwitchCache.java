package com.huawei.nce.collector.agent.pipeline.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * stop switch Cache
 */
public final class PipelineStopSwitchCache {

    /**
     * Singleton desc: make Singleton
     */
    private static final PipelineStopSwitchCache INSTANCE = new PipelineStopSwitchCache();

    /**
     * Singleton desc: private construction methods
     */
    private PipelineStopSwitchCache() {
    }

    /**
     * Singleton desc: get instance
     * @return INSTANCE
     */
    public static PipelineStopSwitchCache getInstance() {
        return INSTANCE;
    }

    /**
     * A ConcurrentHashMap, so concurrent add, remove and get are allowed. It rejects null keys and
     * values, so a null pipeline id or a null switch throws NullPointerException.
     */
    private Map<String, Boolean> pipelineStopSwitchMap = new ConcurrentHashMap<>();

    /**
     * add receiver switch
     *
     * @param pipelineId pipeline id
     * @param isOpenSwitch switch open or not
     */
    public void addStopSwitch(String pipelineId, Boolean isOpenSwitch) {
        pipelineStopSwitchMap.put(pipelineId, isOpenSwitch);
    }

    /**
     * remove receiver switch
     *
     * @param pipelineId pipeline id
     */
    public void removeStopSwitch(String pipelineId) {
        pipelineStopSwitchMap.remove(pipelineId);
    }

    /**
     * get receiver switch
     *
     * @param pipelineId pipeline id
     * @return switch open or not
     */
    public Boolean getStopSwitch(String pipelineId) {
        // Returns null when no switch was recorded for the pipeline, which is not the same as
        // false. A null id throws NullPointerException.
        return pipelineStopSwitchMap.get(pipelineId);
    }

    public Map<String, Boolean> getPipelineStopSwitchMap() {
        // Returns the live map; changes made through it affect this cache.
        return pipelineStopSwitchMap;
    }
}
