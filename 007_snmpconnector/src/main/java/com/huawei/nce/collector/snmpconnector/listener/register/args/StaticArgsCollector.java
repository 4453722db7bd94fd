/*
 * Supplies the connector's registration arguments as one bizCollectGroup entry. The value is read
 * from nodelist.json under the service app root at nodeList, then this node's NODE_ID, then
 * extAttr.bizCollectGroup. It falls back to "default" when the file cannot be read or that field
 * is absent.
 */
package com.huawei.nce.collector.snmpconnector.listener.register.args;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 从nodelist.json读取当前节点的采集分组, "default" when the node names none.
 */
public class StaticArgsCollector implements IConnectorArgsCollector {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(StaticArgsCollector.class);

    /**
     * Resolved once, when the class loads, from the service app root at that moment.
     */
    private static final String CONFIG_PATH = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "etc"
            + File.separator + "sysconf" + File.separator + "nodelist.json";

    @Override
    public Map<String, String> getArgs() {
        Map<String, String> argsMap = new HashMap<>();
        String bizCollectGroup = "default";
        try {
            // path() returns a missing node instead of null, so an absent nodeList, node id or
            // extAttr all reach get(), which then returns null and keeps the default.
            JsonNode group = JacksonUtils.getMapper().readTree(new File(CONFIG_PATH)).path("nodeList")
                    .path(EnvsUtil.getInstance().getEnv("NODE_ID")).path("extAttr").get("bizCollectGroup");
            if (group != null) {
                // asText() of a non-text node gives its text form, and of an object or array an
                // empty string.
                bizCollectGroup = group.asText();
            }
        } catch (IOException e) {
            // Only a message is logged; the caller still gets the default group.
            LOGGER.error("load connector area config error");
        }
        argsMap.put("bizCollectGroup", bizCollectGroup);
        return argsMap;
    }
}
