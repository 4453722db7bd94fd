/*
 * Runs at startup and deletes leftover records from three tables in a fixed order: collect params,
 * collect request groups, then request-group-to-agent relations. Each table goes through its
 * mapper's deleteUnused, and the returned count is logged. It runs on LocalStartListener's init
 * executor after the fan status updater.
 */
package com.huawei.nce.collector.manager.listener;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroupPOMapper;

public final class StartCleaner {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(StartCleaner.class);

    private StartCleaner() {

    }

    public static void deleteUnusedData() {
        final CollectParamPOMapper collectParamPOMapper = SpringBeanUtil.getInstance()
                .getBean(CollectParamPOMapper.class);
        // Each bean is looked up and null-checked on its own, so a missing mapper skips only its
        // table and the remaining deletes still run.
        if (null != collectParamPOMapper) {
            final int unusedCollectParam = collectParamPOMapper.deleteUnused();
            LOGGER.info("delete {} unused records from table tbl_collect_param.", unusedCollectParam);
        }

        final CollectRequestGroupPOMapper collectRequestGroupPOMapper = SpringBeanUtil.getInstance()
                .getBean(CollectRequestGroupPOMapper.class);
        if (null != collectRequestGroupPOMapper) {
            final int unusedCollectRequestGroup = collectRequestGroupPOMapper.deleteUnused();
            LOGGER.info("delete {} unused records from table tbl_collect_request_group_entity.",
                unusedCollectRequestGroup);
        }

        final CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper = SpringBeanUtil.getInstance()
                .getBean(CollectRequestGroup2AgentPOMapper.class);
        if (null != collectRequestGroup2AgentPOMapper) {
            // This calls deleteUnused rather than the deleteAll used by RestartTaskHandler, so the
            // mapper's own filter decides which relations are removed.
            final int unusedCollectRequestGroupAgentRelation = collectRequestGroup2AgentPOMapper.deleteUnused();
            LOGGER.info("delete {} unused records from table tbl_collect_request_group2agent_relation.",
                unusedCollectRequestGroupAgentRelation);
        }
    }
}
