/*
 * Works out which IP addresses the collector agent should use, and writes single settings into the
 * agent properties file. The float IP comes from the LVS convergence manager's VIPs, from an
 * environment variable, or from this node's entries in nodelist.json. The business IP comes from
 * persisted agent properties in the ROUTER domain, and otherwise from nodelist.json. The IR IP
 * comes from nodelist.json, with an environment default. Nodelist lookups share a static map from
 * usage name to IP. That map is filled lazily by parseNodeList whenever a lookup finds it empty.
 * Addresses that fail validation are logged but still returned to the caller.
 */
package com.huawei.nce.collector.agent.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;
import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public final class AgentConfigUtils {

    /**
     * Relative path of the properties file; isWriteFile appends it to the directory it is given.
     */
    public static final String FILE_NAME = "agentconf" + File.separator + "agentconf.properties";

    public static final String AGENT_TYPE = "agentType";

    public static final String AGENT_TYPE_REMOTE = "REMOTE_UNI_COLLECTOR";

    public static final String BIZ_PRODUCT_DOMAIN = "bizProductDomain";

    public static final String ROUTER = "ROUTER";

    public static final String FAULT_TASK_AGING_PERIOD_KEY = "faulttask.aging.period";

    public static final String FAULT_TASK_SCAN_PERIOD_KEY = "faulttask.scan.period";

    public static final int FAULT_TASK_AGING_PERIOD_DEFAULT = 259200;

    public static final int FAULT_TASK_SCAN_PERIOD_DEFAULT = 60;

    public static final int MEMORY_SIZE_CONSTANT = 1024;

    public static final int MIN_SLOT_CAPACITY = 2;

    public static final long TICK_TIME = 3;

    public static final int SINGLE_TASK_MEMSPEC = 8;

    public static final int SINGLE_TASK_CPUSPEC = 4;

    static boolean disableSnmpTask = false;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentConfigUtils.class);

    /**
     * Maps each usage name listed under this node's IPAddresses in nodelist.json to the IP of that
     * entry. If two entries list the same usage, the later entry in file order overwrites the
     * earlier one. getPropertyOrInsertFromNodeListFile can also add a default value here, and
     * after that the file is never parsed again.
     */
    private static final Map<String, String> NODE_LIST_FILE_PARAM_MAP = new HashMap<>();

    public static void setDisableSnmpTask(boolean disableSnmpTask) {
        AgentConfigUtils.disableSnmpTask = disableSnmpTask;
    }

    /**
     * 获取浮动ip
     *
     * @return 服务浮动ip
     */
    public static CollectIpInfo getFloatIp() {
        // The convergence check wins over both the product-domain rule and nodelist.json.
        LvsIpConvergenceMgr ipConvergenceMgr = LvsIpConvergenceMgr.getInstance();

        //IP收敛场景直接使用lvs的vip
        if (ipConvergenceMgr.isIpConvergence()) {
            // The one-argument constructor puts the VIP string in the v4 or the v6 field,
            // whichever check it passes. If it passes neither, the result is empty.
            return new CollectIpInfo(ipConvergenceMgr.getLvsVips());
        }
        CollectIpInfo floatIp = new CollectIpInfo();
        //ROUTER场景从环境变量获取，其他产品域从nodelist获取，取不到再从环境变量获取
        String bizProductDomain = EnvsUtil.getInstance().getEnv(BIZ_PRODUCT_DOMAIN);
        // A missing environment value is not equal to ROUTER, so it takes the nodelist path.
        if (ROUTER.equals(bizProductDomain)) {
            //ROUTER 依然从环境变量获取
            floatIp.setIpv4Ip(getEnvLvsFloatIp());
        } else {
            //从nodelist.json获取
            floatIp = getFloatIpFromNodeListFile();
            // This only logs when a value exists but neither field is a valid address; the invalid
            // value is still returned. For example, LVS-VIP "abc" with no LVS-VIP2 is logged, and
            // "abc" is returned.
            if (!floatIp.isEmpty() && !AddressCheckUtils.checkIpv6(floatIp.getIpv6Ip())
                    && !AddressCheckUtils.checkIpv4(floatIp.getIpv4Ip())) {
                LOGGER.error("Float Ip from nodeList is invalid!");
            }

            // Example: if the node's entries list neither LVS-VIP nor LVS-VIP2, both fields are
            // null, so only the environment variable is used for the v4 field.
            if (floatIp.isEmpty()) {
                floatIp.setIpv4Ip(getEnvLvsFloatIp());
            }
        }
        // Only the v4 field is logged, even when the address is held in the v6 field.
        LOGGER.info("SCENE IS:{},FLOAT IP IS:{}", bizProductDomain, floatIp.getIpv4Ip());
        return floatIp;
    }


    private static CollectIpInfo getFloatIpFromNodeListFile() {
        // These keys are usage names taken from nodelist.json; they are not property keys. Neither
        // value is validated here.
        String lvsIpv4 = getPropertyFromNodeListFile("LVS-VIP");
        String lvsIpv6 = getPropertyFromNodeListFile("LVS-VIP2");
        CollectIpInfo floatIp = new CollectIpInfo();
        floatIp.setIpv4Ip(lvsIpv4);
        floatIp.setIpv6Ip(lvsIpv6);

        return floatIp;
    }

    /**
     * 获取lvs环境变量中的ip地址，可能是ipv4 也可能是ipv6
     * <p>
     * 环境变量中有多个值时以逗号分隔，只返回最后一个逗号之后的部分
     *
     * @return ip v4 or v6
     */
    public static String getEnvLvsFloatIp() {
        String envLvsFloatIp = EnvsUtil.getInstance().getEnv(GlobalConstant.LVSConstant.LVS_FLOAT_IP);

        // 去掉最后一个逗号及其之前的内容
        envLvsFloatIp = envLvsFloatIp.replaceAll("^.*,", "");

        return envLvsFloatIp;
    }

    /**
     * 从nodeList.json文件获取ir的ip
     * @return ir的ip 或者是默认值
     */
    public static String getIRIp() {
        //从环境变量获取
        String defaultIp = EnvsUtil.getInstance().getEnv("LOCALHOST_FIXSERVERNAME");

        //从nodelist获取
        String irIp = getPropertyFromNodeListFile("data");

        //如果没有data的IP 则获取maintenance的IP
        if (StringUtils.isEmpty(irIp)) {
            // When the maintenance usage is also missing, the environment default is stored in the
            // shared map. Later lookups of "maintenance" then return that default without reading
            // the file again.
            irIp = getPropertyOrInsertFromNodeListFile("maintenance", defaultIp);
        }

        //ip地址不合法
        if (!AddressCheckUtils.checkIpv4(irIp) && !AddressCheckUtils.checkIpv6(irIp)) {
            // An invalid IR IP is only logged; it is still returned.
            LOGGER.error("IrIp is invalid!");
        }

        return irIp;
    }

    private static void parseNodeList() {
        String nodeJsonFileName = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "etc" + File.separator
                + "sysconf" + File.separator + "nodelist.json";
        // NODE_ID selects which node's entry under nodeList is read.
        String nodeId = EnvsUtil.getInstance().getEnv("NODE_ID");

        try {
            JsonNode jsonNode = JacksonUtils.getMapper().readTree(FileUtils.getFile(nodeJsonFileName));
            // Any missing level (nodeList, NODE_ID entry, IPAddresses) gives a missing node here,
            // so no addresses are read.
            Iterator<JsonNode> ipAddressesList = jsonNode.path("nodeList").path(nodeId).path("IPAddresses").elements();
            while (ipAddressesList.hasNext()) {
                JsonNode ipNode = ipAddressesList.next();
                // path() yields a missing node when there is no usage field, and its elements() is
                // empty. Such an entry therefore adds nothing to the map.
                Iterator<JsonNode> usages = ipNode.path(GlobalConstant.LVSConstant.REGISTER_RS_USAGE).elements();
                String ip = ipNode.get("IP").asText();
                while (usages.hasNext()) {
                    // Every usage value of an entry maps to that entry's IP. An entry with usages
                    // [A, B] adds both A and B.
                    NODE_LIST_FILE_PARAM_MAP.put(usages.next().asText(), ip);
                }
            }
        } catch (IOException e) {
            // readTree fails before any entry is added, so the map keeps its previous contents. If
            // it is still empty, the next lookup tries to parse the file again.
            LOGGER.error("can't parse nodelist.json");
        }
    }

    /**
     * 获取业务的ip
     *
     * @return business ip
     */
    public static CollectIpInfo getBusinessIp() {
        String bizProductDomain = EnvsUtil.getInstance().getEnv(BIZ_PRODUCT_DOMAIN);
        CollectIpInfo businessIp;
        if (ROUTER.equals(bizProductDomain)) {
            //从网卡地址获取
            businessIp = geBusinessIpFromNetworkCard();
        } else {
            businessIp = getBusinessIpFromNodeListFile();
        }

        // The ROUTER path only sets fields that passed validation, so this warning can only come
        // from the unvalidated Southbound2 and Southbound3 values from nodelist.json.
        if (!businessIp.isEmpty()
                && !AddressCheckUtils.checkIpv4(businessIp.getIpv4Ip())
                && !AddressCheckUtils.checkIpv6(businessIp.getIpv6Ip())) {
            LOGGER.warn("BusinessIp from nodeList is not valid!");
        }
        return businessIp;
    }


    private static CollectIpInfo geBusinessIpFromNetworkCard() {
        String businessIpv4 = PersistenceFile.getInstance().getAgtPresProp("agent.task.host.ipv4");
        String businessIpv6 = PersistenceFile.getInstance().getAgtPresProp("agent.task.host.ipv6");
        LOGGER.info("Business Ip from config file,ipv4:{},ipv6{}", businessIpv4, businessIpv6);
        CollectIpInfo businessIp = new CollectIpInfo();

        // When both stored values are empty, the method returns an empty CollectIpInfo and skips
        // validation.
        if (StringUtils.isAllEmpty(businessIpv4, businessIpv6)) {
            //业务IP必须有一个有效ip
            LOGGER.error("agent business ip for task is invalid");
            return businessIp;
        }

        if (AddressCheckUtils.checkIpv4(businessIpv4)) {
            businessIp.setIpv4Ip(businessIpv4);
        }

        if (AddressCheckUtils.checkIpv6(businessIpv6)) {
            businessIp.setIpv6Ip(businessIpv6);
        }

        LOGGER.info("Agent business ip,ipv4:{},ipv6:{}", businessIp.getIpv4Ip(), businessIp.getIpv6Ip());
        return businessIp;
    }

    public static CollectIpInfo getBusinessIpFromNodeListFile() {
        CollectIpInfo businessIp = new CollectIpInfo();
        // In the nodelist, the usage Southbound2 supplies the v4 business address and Southbound3
        // the v6 one.
        String businessIpIpv4 = getPropertyFromNodeListFile("Southbound2");
        String businessIpIpv6 = getPropertyFromNodeListFile("Southbound3");

        businessIp.setIpv4Ip(businessIpIpv4);
        businessIp.setIpv6Ip(businessIpIpv6);

        return businessIp;
    }

    /**
     * Sets the key on the caller's Properties object and then stores the whole set into the file,
     * replacing its contents. It returns true only if that store completes. createNewFile throws
     * when the parent directory does not exist; that exception is caught here and the method
     * returns false.
     */
    public static boolean isWriteFile(String key, String value, String agentConfPath, Properties properties) {
        OutputStream outputStream = null;
        String agentCfgPath = Normalizer
                .normalize(agentConfPath + File.separator + FILE_NAME, Normalizer.Form.NFKC);
        try {
            File writeFile = FileUtils.getFile(agentCfgPath);
            if (!writeFile.exists() && !writeFile.createNewFile()) {
                LOGGER.error("agent conf file NOT existed and created failed!");
                return false;
            }
            outputStream = FileUtils.openOutputStream(writeFile);
            // openOutputStream has already truncated the file before the property is set. If
            // opening fails, the caller's Properties object is left unchanged.
            properties.setProperty(key, value);
            properties.store(outputStream, null);
            return true;
        } catch (IOException e) {
            LOGGER.error("write string failed");
        } finally {
            // A close failure is only logged. If the store already succeeded, the method still
            // returns true.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LOGGER.error("io close exception");
            }
        }
        return false;
    }

    private static String getPropertyFromNodeListFile(String key) {
        //判断集合是否为空
        if (MapUtils.isEmpty(NODE_LIST_FILE_PARAM_MAP)) {
            parseNodeList();
        }
        return NODE_LIST_FILE_PARAM_MAP.get(key);
    }

    private static String getPropertyOrInsertFromNodeListFile(String key, String value) {
        //判断集合是否为空
        if (MapUtils.isEmpty(NODE_LIST_FILE_PARAM_MAP)) {
            parseNodeList();
        }

        String property = NODE_LIST_FILE_PARAM_MAP.get(key);
        // An empty string counts as missing, so it is replaced by the default just like a null
        // would be.
        if (StringUtils.isEmpty(property)) {
            NODE_LIST_FILE_PARAM_MAP.put(key, value);
            property = value;
        }
        return property;
    }

    private AgentConfigUtils() {
    }

}
