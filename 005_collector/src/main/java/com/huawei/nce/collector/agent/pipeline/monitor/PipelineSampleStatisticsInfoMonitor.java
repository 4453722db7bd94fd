/*
 * Once a minute, reports to the manager service how many packets each sampled managed object
 * delivered since the previous report, for each sampling pipeline. The first run only records a
 * start time. Each later run walks every pipeline's sample cache and estimates each object's real
 * count by dividing its raw count by its sampling rate. It then subtracts the estimate remembered
 * from the previous run and posts one list of resource metrics per pipeline. The shared startTime
 * and the remembered totals per object and pipeline tie successive runs together.
 */
package com.huawei.nce.collector.agent.pipeline.monitor;

import com.huawei.nce.collector.agent.pipeline.sample.PipelineSample;
import com.huawei.nce.collector.agent.pipeline.sample.PipelineSampleCache;
import com.huawei.nce.collector.agent.services.model.ResourceInfo;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 流水线级别的纳管对象统计数据上报
 */
@EnableScheduling
@Component
public class PipelineSampleStatisticsInfoMonitor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineSampleStatisticsInfoMonitor.class);

    /**
     * Start of the current reporting window in epoch milliseconds. A value of -1 means no run has
     * happened yet.
     */
    private Long startTime = -1L;

    // 每个采控对象，不同的流水线的收发包数量
    private final Map<String, Map<String, Long>> sampleObjectStatisticsCountMap = new HashMap<>();

    /**
     * 每分钟上报一次所有采控流水线所轮询的纳管对象的数量
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void uploadStatisticsInfo() {
        // 初始化上次上报统计信息的开始时间
        if (startTime < 0L) {
            // The first run reports nothing because there is no earlier window start. The next
            // run's first pass then reports whole totals for every object, since nothing has been
            // remembered yet.
            startTime = System.currentTimeMillis();
            return;
        }
        // 遍历缓存所有的流水线级别采样信息
        PipelineSampleCache.getInstance().getPipelineSampleObjectCache().forEach((pipelineId, pipelineSample) -> {
            // One POST is sent per pipeline, even when every object was skipped and the list is
            // empty.
            List<ResourceInfo> allResourceInfos = new ArrayList<>();
            // 获取到缓存中保存的所有的采样的纳管对象，并遍历
            pipelineSample.getCache().forEach((sampleObject, sampleValue) -> {
                // 1.构建所有的检测指标信息
                // 如果纳管对象被采样的倍率有误，过滤掉
                if (sampleValue == 0) {
                    // A zero rate is skipped here, which also keeps calCurrentAllPackageCount from
                    // dividing by zero.
                    LOGGER.info("illegal sampleValue, sampleObject is {}", sampleObject);
                    return;
                }

                ResourceInfo resourceInfo = new ResourceInfo();
                resourceInfo.setAgentId(AgentConfig.getInstance().getAgentId());
                resourceInfo.setTaskId(pipelineId);
                // 采样流水线一分钟的数据包上报数量
                // 计算出一个采样对象的收包数量：重新收包个数/采样倍率
                resourceInfo.setPackageCount(
                        calNumOfAccessPackage4OneMinute(pipelineId, pipelineSample, sampleObject, sampleValue));
                // Every object of every pipeline in one run gets the same start time. The start is
                // reset only after all pipelines are posted.
                resourceInfo.setStartTime(startTime);
                Map<String, String> extendData = new HashMap<>();
                extendData.put("sampleObject", sampleObject);
                extendData.put("sampleValue", String.valueOf(sampleValue));
                extendData.put("isPipelineSample", "true");
                resourceInfo.setExtendData(extendData);
                allResourceInfos.add(resourceInfo);
            });
            // 2.给监控chf发送采控统计信息
            RestfulUtil.sendRestRequest("/rest/unicollectmanagerservice/v1/taskmonitor/resourcemetric", "post",
                    JsonFormatParser.parse(allResourceInfos));
        });
        // 上报结束后，更新下次上报统计信息的开始时间
        startTime = System.currentTimeMillis();
    }

    // 计算采样纳管对象，每分钟收包数量
    private Long calNumOfAccessPackage4OneMinute(String pipelineId, PipelineSample pipelineSample, String sampleObject,
                                                 Integer sampleValue) {
        // 三个变量：
        // pipelineId:流水线ID
        // sampleObject:某个流水线下的采样纳管对象
        // packageCount:某个纳管对象从上次上报到这次上报为止的收包数量
        Long packageCount = 0L;
        // 一个纳管对象、不同流水线的收包数量
        Map<String, Long> pipelineId2PackageCnt = sampleObjectStatisticsCountMap.get(sampleObject);
        // This is the estimated total since monitoring began, not yet the count for this window.
        Long currentAllPackageCnt = calCurrentAllPackageCount(pipelineSample, sampleObject, sampleValue);
        // 不为null，说明之前统计过这个采控对象
        if (pipelineId2PackageCnt != null) {
            // Example: the last run stored 25 and the total is now 40, so 15 is reported and 40 is
            // stored for the next run.
            Long beforeAllPackageCnt = pipelineId2PackageCnt.get(pipelineId);
            if (beforeAllPackageCnt == null) {
                // This pipeline is new for an already known object, so its whole total counts as
                // this window's packages.
                packageCount = currentAllPackageCnt;
            } else {
                // 本次收包数量，减去上次收包数量
                packageCount = currentAllPackageCnt - beforeAllPackageCnt;
            }
            // 更新当前收包数量
            pipelineId2PackageCnt.put(pipelineId, currentAllPackageCnt);
        } else {
            // 为null，说明首次统计
            pipelineId2PackageCnt = new HashMap<>();
            packageCount = currentAllPackageCnt;
            // Totals are keyed first by sample object, then by pipeline id, so the same object
            // sampled by two pipelines keeps two separate totals.
            pipelineId2PackageCnt.put(pipelineId, currentAllPackageCnt);
            sampleObjectStatisticsCountMap.put(sampleObject, pipelineId2PackageCnt);
        }
        return packageCount;
    }

    // 计算当前流水线采样对象从开始监控到当前时刻的总收包数量
    private Long calCurrentAllPackageCount(PipelineSample pipelineSample, String sampleObject, Integer sampleValue) {
        Long currentAllPackageCnt = 0L;
        // If the object has no raw count, its total is 0.
        if (pipelineSample.getCountCache().get(sampleObject) != null) {
            // Integer division drops the remainder: a raw count of 257 at rate 10 gives 25. The
            // cast expects the count cache to hold Integer values.
            currentAllPackageCnt = (long) (((Integer) pipelineSample.getCountCache().get(sampleObject)).intValue()
                    / sampleValue.intValue());
        }
        return currentAllPackageCnt;
    }
}
