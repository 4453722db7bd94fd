package com.huawei.nce.collector.agent.register.args;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @Brief 从配置文件中获取参数
 */
public class StaticArgsCollector implements IAgentArgsCollector {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(StaticArgsCollector.class);

    /**
     * The path is computed once, when the class loads.
     */
    private static final String CONFIG_PATH = EnvsUtil.getInstance()
            .getServiceAppRoot() + File.separator + "etc" + File.separator + "sysconf" + File.separator + "nodelist.json";

    private static final String NODE_LIST = "nodeList";

    private static final String EXT_ATTR = "extAttr";

    private static final String DEFAULT = "default";

    private static final String NODE_ID = "NODE_ID";

    private static final String IP_ADDRESSES = "IPAddresses";

    private static final String NODE_LIST_USAGE = "usage";

    private static final String NODE_LIST_IP = "IP";

    /**
     * 获取收集器所需的注册参数
     *
     * @return argsMap
     */
    @Override
    public Map<String, String> getArgs() {
        //分区数据来自配置文件
        return getAgentLBInfo();
    }

    /**
     * Get bizCollectGroup and DPDK ip from etc/sysconf/nodelist.json
     *
     * @return argsMap
     */
    private Map<String, String> getAgentLBInfo() {
        String bizCollectGroup = DEFAULT;
        String bizCollectLBIp = "127.0.0.1";
        HashMap<String, String> argsMap = new HashMap<>();

        String nodeId = EnvsUtil.getInstance().getEnv(NODE_ID);
        try {
            String input = FileUtils.readFileToString(new File(CONFIG_PATH), "UTF-8");
            // If NODE_ID has no entry, path() returns a missing node and the defaults are kept.
            JsonNode nodeListNode = new ObjectMapper().readTree(input).path(NODE_LIST).path(nodeId);

            // A missing extAttr or a missing bizCollectGroup under it keeps the default.
            JsonNode areaNode = nodeListNode.path(EXT_ATTR).get("bizCollectGroup");
            // get returns null when the key or extAttr is absent, which keeps the default group.
            if (areaNode != null){
                bizCollectGroup = areaNode.asText();
            }
            String dpdkBaseIp = getDpdkBaseIp(nodeListNode);
            // A null or empty IP from the lookup keeps the loopback default.
            if (StringUtils.isNotEmpty(dpdkBaseIp)){
                bizCollectLBIp = dpdkBaseIp;
            }

        } catch (FileNotFoundException e) {
            // This catch must stay before the IOException catch, because FileNotFoundException is
            // a subclass of IOException.
            LOGGER.error("cannot find the sysconf file");
        } catch (IOException e) {
            LOGGER.error("load agent area config error");
        } finally {
            if ("127.0.0.1".equals(bizCollectLBIp)){
                LOGGER.warn("{} is not config,will use the default ip {}", "DPDKIP",
                        bizCollectLBIp);
            }
            argsMap.put("bizCollectGroup", bizCollectGroup);
            argsMap.put("DPDKIP", bizCollectLBIp);
        }

        return argsMap;
    }

    /**
     * 获取dpdk业务面IP {查找逻辑：在nodelist.json中->用途匹配->获取IP地址} usage：DPDKIP
     *
     * @param nodeListNode Json结点
     * @return dpdk业务面IP，找不到时为null
     */
    private String getDpdkBaseIp(JsonNode nodeListNode){
        // A node that is absent or missing returns null here, so the caller falls back to the
        // default IP.
        ArrayNode ipAddressList = (ArrayNode)nodeListNode.get(IP_ADDRESSES);
        if (ipAddressList == null || ipAddressList.size() == 0){
            LOGGER.error("{} is empty", IP_ADDRESSES);
            return null;
        }

        //遍历IP列表
        for (int i = 0; i < ipAddressList.size(); i++) {
            JsonNode ipAddressNode = ipAddressList.get(i);
            // Entries without a usage array, or with an empty one, are skipped rather than treated
            // as a match.
            ArrayNode usageArrayNode = (ArrayNode) ipAddressNode.get(NODE_LIST_USAGE);
            if (usageArrayNode == null || usageArrayNode.size() == 0){
                if (LOGGER.isDebugEnabled()){
                    LOGGER.debug("usage is empty");
                }
                continue;
            }
            //如果匹配到了DPDKIP则返回，否则继续循环匹配
            if (usageArrayNode.toString().contains("DPDKIP")){
                JsonNode ipNode = ipAddressNode.get(NODE_LIST_IP);
                // A matching entry with a blank IP is passed over, and the search goes on to the
                // next entry.
                if (ipNode != null && StringUtils.isNotBlank(ipNode.asText())){
                    LOGGER.info("dpdk base ip is {}", ipNode.asText());
                    return ipNode.asText();
                }
            }else {
                if (LOGGER.isDebugEnabled()){
                    LOGGER.debug("cant find {}", "DPDKIP");
                }
            }
        }
        // Reached when no entry both mentions DPDKIP and has a non-blank IP.
        LOGGER.warn("cant find dpdk base ip");
        return null;
    }
}
