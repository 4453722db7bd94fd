/*
 * Clears the collection-task assignments by deleting every row through the request-group-to-agent
 * mapper. SecretKeyChangedHandler calls restartAllTask after re-encrypting the stored credentials.
 */
package com.huawei.nce.collector.manager.handler;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RestartTaskHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RestartTaskHandler.class);

    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    public void restartAllTask() {
        LOGGER.info("restart task start");
        restartV3Task();
        LOGGER.info("restart task end");
    }

    /**
     * Per its log message, removing the group-to-agent rows is what lets v3 tasks restart
     * automatically; nothing in this class re-creates them.
     */
    private void restartV3Task() {
        LOGGER.info("delete all v3 tasks for automatic restart");
        collectRequestGroup2AgentPOMapper.deleteAll();
    }
}
