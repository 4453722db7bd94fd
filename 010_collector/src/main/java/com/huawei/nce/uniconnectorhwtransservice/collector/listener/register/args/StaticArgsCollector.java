/*
 * Looks up the current node's collect group in nodelist.json under the app root's etc/sysconf,
 * keyed by the NODE_ID environment variable, and returns it in a map under "bizCollectGroup".
 * getArgs delegates to getCollectorLBInfo, which rereads and reparses the file on every call. The
 * group is "default" unless the node's extAttr block carries one.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.listener.register.args;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * 从nodelist.json读取当前节点的采集分组
 */
public class StaticArgsCollector implements IConnectorArgsCollector {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(StaticArgsCollector.class);

    /**
     * Computed once at class initialisation from the app root in effect at that moment.
     */
    private static final String CONFIG_PATH = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "etc"
            + File.separator + "sysconf" + File.separator + "nodelist.json";

    private static final String NODE_LIST = "nodeList";

    private static final String EXT_ATTR = "extAttr";

    private static final String DEFAULT = "default";

    private static final String NODE_ID = "NODE_ID";

    @Override
    public Map<String, String> getArgs() {
        return getCollectorLBInfo();
    }

    private Map<String, String> getCollectorLBInfo() {
        String bizCollectGroup = DEFAULT;

        HashMap<String, String> argsMap = new HashMap<>();

        String nodeId = EnvsUtil.getInstance().getEnv(NODE_ID);
        try {
            // A missing file raises FileNotFoundException, caught separately from other read or
            // parse errors.
            String input = FileUtils.readFileToString(new File(CONFIG_PATH), "UTF-8");
            // A missing NODE_ID, node entry or extAttr block yields a missing node, so areaNode
            // is then null and bizCollectGroup stays "default".
            JsonNode nodeListNode = new ObjectMapper().readTree(input).path(NODE_LIST).path(nodeId);
            JsonNode areaNode = nodeListNode.path(EXT_ATTR).get("bizCollectGroup");
            if (null != areaNode) {
                // asText also converts non-text values, e.g. a number 2 becomes "2".
                bizCollectGroup = areaNode.asText();
            }
        } catch (FileNotFoundException e) {
            LOGGER.error("cannot find the sysconf file");
            return argsMap;
        } catch (IOException e) {
            LOGGER.error("load connector area config error");
            return argsMap;
        } finally {
            // Runs before the returns in the catch blocks too and fills the same map they return,
            // so every result holds the key, even after a failure.
            argsMap.put("bizCollectGroup", bizCollectGroup);
        }
        return argsMap;
    }

}
