/*
 * Looks up the ZenithSpaceCleanMapper on each call and runs its four scan statements in a fixed
 * order: collect requests, collect instances, collect relations, then NE subscriptions. It logs
 * once after all four have returned.
 */
package com.huawei.nce.collector.manager.task.scheduler.cleaner;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ZenithSpaceCleanMapper;

import org.springframework.stereotype.Component;

/**
 * Description: 清理Zenith相关采集任务空间
 *
 */
@Component
public class ZenithSpaceCleaner {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ZenithSpaceCleaner.class);

    public void clean() {
        // The mapper is fetched from the Spring context at call time rather than injected into
        // this component.
        ZenithSpaceCleanMapper zenithSpaceCleanMapper = (ZenithSpaceCleanMapper) SpringBeanUtil.getInstance()
                .getBean(ZenithSpaceCleanMapper.class);
        zenithSpaceCleanMapper.scanCollectRequest();
        zenithSpaceCleanMapper.scanCollectInstance();
        zenithSpaceCleanMapper.scanCollectRelation();
        zenithSpaceCleanMapper.scanNeSubscription();
        LOGGER.info("Zenith space clean executed.");
    }
}
