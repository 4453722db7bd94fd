package com.huawei.nce.collector.pipeline.statistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Statistic templates of the running pipelines, by pipeline id.
 */
public final class PipelineStatisticsTemplateCache {
    private static final PipelineStatisticsTemplateCache INSTANCE = new PipelineStatisticsTemplateCache();

    private final Map<String, StatisticTemplate> statisticTemplateMap = new ConcurrentHashMap<>();

    private PipelineStatisticsTemplateCache() {
    }

    public static PipelineStatisticsTemplateCache getInstance() {
        return INSTANCE;
    }

    public void addStatisticTemplate(String pipelineId, StatisticTemplate template) {
        // This replaces any template kept for the id, along with counts it had not yet reported.
        statisticTemplateMap.put(pipelineId, template);
    }

    /**
     * Gives the template of a pipeline, made when it has none yet.
     *
     * @param pipelineId pipeline id
     * @return template
     */
    public StatisticTemplate getStatisticTemplateByPipelineId(String pipelineId) {
        // computeIfAbsent makes at most one template per id even under races, so no counts go to a
        // lost instance.
        return statisticTemplateMap.computeIfAbsent(pipelineId, StatisticTemplate::new);
    }

    public Map<String, StatisticTemplate> getStatisticTemplateMap() {
        // This is the live map, not a copy.
        return statisticTemplateMap;
    }
}
