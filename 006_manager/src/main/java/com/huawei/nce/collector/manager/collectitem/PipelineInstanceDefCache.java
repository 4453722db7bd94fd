/*
 * Keeps a process-wide, in-memory map from pipeline id to its instance definition, reached through
 * the single instance returned by getInstance. Callers add entries with updateSupportCache and
 * read them by id. When the map is empty, isPipeline first asks a Spring-obtained mapper for
 * pipelines, then answers from the map. getCachedPipeLine turns the map into (id, update time)
 * pairs, which is the form that load passes to the mapper. getCollectMode picks push or pull from
 * the SDK type of a cached pipeline's first plugin.
 */
package com.huawei.nce.collector.manager.collectitem;

import com.google.common.collect.ImmutableSet;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.Tuple;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PipelinePoMapper;
import com.huawei.nce.collector.manager.util.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * 管道实例配置本地缓存数据模型
 *
 */
public final class PipelineInstanceDefCache {
    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final PipelineInstanceDefCache INSTANCE = new PipelineInstanceDefCache();

    /**
     * 采集模式为推流的SDK类型
     */
    private static final Set<SdkTypeEnum> PUSH_SDK_TYPE =
            ImmutableSet.of(SdkTypeEnum.UDP_CONFIGURABLE_SDK, SdkTypeEnum.TCP_CONFIGURABLE_SDK,
                    SdkTypeEnum.HTTP2_CONFIGURABLE_SDK, SdkTypeEnum.GRPC_CONFIGURABLE_SDK,
                    SdkTypeEnum.TELEMETRY_CONFIGURABLE_SDK);

    /**
     * 缓存数据结构：管道id到管道实例配置的映射
     */
    private final Map<String, PipelineInstanceDef> cache = new HashMap<>();

    private PipelineInstanceDefCache() {
    }

    public static PipelineInstanceDefCache getInstance() {
        return INSTANCE;
    }

    /**
     * 通过管道ID获取管道对象
     *
     * @param uuid 管道id
     * @return 管道对象
     */
    public PipelineInstanceDef getPipelineByUuid(String uuid) {
        return cache.get(uuid);
    }

    /**
     * 判断是否为管道，缓存为空时先从数据库加载管道
     *
     * @param uuid 管道id
     * @return true 是管道 false 不是管道
     */
    public boolean isPipeline(String uuid) {
        // The load runs only while the map is empty, so getCachedPipeLine passes an empty list
        // here. Each returned row becomes a definition handed to CollectItemMgr's
        // updateSupportCache, and a null result is skipped. The answer still comes from this map
        // afterwards.
        if (getInstance().isCacheEmpty()) {
            PipelinePoMapper pipelinePoMapper = SpringBeanUtil.getInstance().getBean(PipelinePoMapper.class);
            List<PipelinePO> needUpdatedPipelines =
                    pipelinePoMapper.listNeedUpdatedPipelines(getInstance().getCachedPipeLine());
            Optional.ofNullable(needUpdatedPipelines)
                    .ifPresent(pipelinePOList -> pipelinePOList.stream()
                            .map(ModelAdapter::newPipelineInstanceDef)
                            .forEach(CollectItemMgr.getInstance()::updateSupportCache));
        }
        return cache.containsKey(uuid);
    }

    /**
     * 获取采集模式
     *
     * @param pipelineUuid 管道id
     * @return 采集模式
     */
    public EnumCollectMode getCollectMode(String pipelineUuid) {
        // Precondition: the id must be cached and its definition must have at least one plugin, or
        // this throws. Only plugin 0 counts, so a pipeline whose first plugin is a TCP
        // configurable SDK is PIPELINE_PUSH whatever its later plugins are.
        return PUSH_SDK_TYPE.contains(cache.get(pipelineUuid).getPlugins().get(0).getSdkType())
                ? EnumCollectMode.PIPELINE_PUSH
                : EnumCollectMode.PULL;
    }

    /**
     * 获取缓存的pipeline id信息
     *
     * @return 管道id与更新时间列表
     */
    public List<Tuple<String, Long>> getCachedPipeLine() {
        // Pairs follow HashMap iteration order, which is unspecified; three cached pipelines yield
        // three pairs.
        List<Tuple<String, Long>> pipeLineList = new ArrayList<>(cache.size());
        for (Map.Entry<String, PipelineInstanceDef> entry : cache.entrySet()) {
            pipeLineList.add(new Tuple<>(entry.getKey(), entry.getValue().getUpdateTime()));
        }
        return pipeLineList;
    }

    /**
     * 更新缓存(新增或修改) 不需要判断是否新增或修改：采用Map进行新增和修改
     *
     * @param pipelineInstanceDef 管道
     */
    public void updateSupportCache(PipelineInstanceDef pipelineInstanceDef) {
        // The uuid is the key, so a later definition with the same uuid replaces the earlier one.
        cache.put(pipelineInstanceDef.getUuid(), pipelineInstanceDef);
    }

    /**
     * 检查缓存是否为空
     *
     * @return true 空 false 非空
     */
    public boolean isCacheEmpty() {
        return cache.isEmpty();
    }
}
