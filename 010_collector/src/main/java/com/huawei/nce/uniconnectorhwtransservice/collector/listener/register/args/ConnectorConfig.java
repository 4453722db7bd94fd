/*
 * Builds one eagerly created instance that merges connector registration settings from environment
 * variables, a properties file under the service's conf directory, nodelist.json and a
 * persisted-ID store. The constructor loads the properties file first, because getCfg falls back
 * to it. It then resolves tickTime, the collect group through StaticArgsCollector, the register IP
 * and lastly the business host, which can fall back to the register IP. Values taken from the
 * environment or nodelist.json are stored back into the same Properties, and writeString rewrites
 * the whole file from it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.listener.register.args;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.PersistenceFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述 读取connector配置,通过环境变量和配置文件获取注册信息 加载配置文件
 */
public final class ConnectorConfig {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorConfig.class);
    private static final String FILE_NAME = "connectorconf" + File.separator + "hwtransconnectorconf.properties";

    private static final String CONNECTOR_TYPE = "connectType";

    private static final long TICK_TIME = 3;

    /**
     * Must stay declared after LOGGER and FILE_NAME: static fields initialise in textual order,
     * and the constructor already uses both.
     */
    private static ConnectorConfig instance = new ConnectorConfig();

    private final Properties properties = new Properties();

    private String connectorRegisterIp;

    private String connectorId;

    private long tickTime = TICK_TIME;

    /**
     * Instance field initialisers run before the constructor body, so this path is set when
     * loadConfigFile reads it.
     */
    private String connectorConfPath = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf";

    private String connectorBusinessHost;

    private boolean businessIpExist;

    private String bizCollectGroup;

    private ConnectorConfig() {
        loadConfigFile();

        connectorId = PersistenceFile.getInstance().getConnectorIdFromFile();
        // Keeps the default of 3 when the key is absent from both environment and file.
        String tickTimeCfg = getCfg("connector.register.tickTime");
        if (!StringUtils.isEmpty(tickTimeCfg)) {
            // A non-numeric value makes parseLong throw NumberFormatException from the
            // constructor, which fails class initialisation and so every getInstance call.
            tickTime = Long.parseLong(tickTimeCfg);
        }
        initConnectorLBInfo();
        // 业务IP缺省时回退到注册IP，因此先初始化注册IP
        initRegisterIp();

        initBussinessIp();
    }

    private void initBussinessIp() {
        String businessIp = getBusinessIp();

        // Records whether an explicit business host existed before any fallback is applied below.
        businessIpExist = !StringUtils.isBlank(businessIp);

        if (StringUtils.isBlank(businessIp) && connectorRegisterIp != null) {
            if (StringUtils.contains(connectorRegisterIp, ':')) {
                businessIp = connectorRegisterIp.split(":")[0];
            } else {
                businessIp = connectorRegisterIp;
            }
        }
        connectorBusinessHost = businessIp;
        // Skipped when the value is null, since Properties.setProperty rejects a null value.
        if (connectorBusinessHost != null) {
            writeString("connector.business.host", connectorBusinessHost);
        }
    }

    private void initRegisterIp() {
        // 注册ip优先取nodelist.json中的IP
        String serverIp = getIRIp();
        // 其次取环境变量或本地配置文件中的IP
        connectorRegisterIp = getCfg("connector.register.host");
        // A nodelist.json address overrides the environment or file value and is written into the
        // file.
        if (!StringUtils.isEmpty(serverIp)) {
            connectorRegisterIp = serverIp;
            writeString("connector.register.host", connectorRegisterIp);
        }

        if (StringUtils.isEmpty(connectorRegisterIp)) {
            LOGGER.error("connector.register.host is null");
        }
    }

    private void loadConfigFile() {
        // Resolves to <appRoot>/conf/connectorconf/hwtransconnectorconf.properties.
        File connectorConfFile = FileUtils.getFile(connectorConfPath + File.separator + FILE_NAME);
        if (connectorConfFile.exists()) {
            try (InputStream inputStream = FileUtils.openInputStream(connectorConfFile)) {
                // On a read failure the properties stay empty or partly loaded, so getCfg then
                // only finds environment values.
                properties.load(inputStream);
            } catch (IOException e) {
                LOGGER.error("load file failed: {}, {}", FILE_NAME, e.getMessage());
            }
        } else {
            LOGGER.warn("cannot find connector conf file:{}", FILE_NAME);
        }
    }

    private void initConnectorLBInfo() {
        IConnectorArgsCollector iAgentArgsCollector = new StaticArgsCollector();
        Map<String, String> agentInfoMap = iAgentArgsCollector.getArgs();
        // StaticArgsCollector puts this key in every map it returns, defaulting to "default".
        bizCollectGroup = agentInfoMap.get("bizCollectGroup");
    }

    public static ConnectorConfig getInstance() {
        return instance;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
        // Keeps the in-memory ID and the persisted copy in step; the constructor reads the
        // persisted one back on start.
        PersistenceFile.getInstance().setConnectorIdToFile(connectorId);
    }

    /**
     * Creates the file if absent, adds the pair to the shared Properties and rewrites the file
     * with every entry it holds; returns false on any I/O failure, which callers in this class
     * ignore.
     */
    public boolean writeString(String key, String value) {
        String connectorCfgPath = Normalizer.normalize(connectorConfPath + File.separator + FILE_NAME, Normalizer.Form.NFKC);
        File writeFile = FileUtils.getFile(connectorCfgPath);
        try {
            // createNewFile does not create parent directories, so a missing connectorconf
            // directory ends in the IOException branch.
            if (!writeFile.exists() && !writeFile.createNewFile()) {
                LOGGER.error("connector conf file {} NOT existed and created failed", FILE_NAME);
                return false;
            }
        } catch (IOException e) {
            LOGGER.error("connector conf file {} NOT existed and created failed", FILE_NAME, e);
            return false;
        }

        // Opening the stream truncates the file, so store must write the full Properties, not just
        // this key.
        try (OutputStream outputStream = FileUtils.openOutputStream(writeFile)) {
            properties.setProperty(key, value);
            properties.store(outputStream, null);
        } catch (IOException e) {
            LOGGER.error("write string failed");
            return false;
        }
        return true;
    }

    /**
     * An environment value wins over the file and is written into it; an empty environment value
     * counts as absent, and null is returned when neither source has the key.
     */
    private String getCfg(String key) {
        String value = EnvsUtil.getInstance().getEnv(key);
        if (!StringUtils.isEmpty(value)) {
            writeString(key, value);
            return value;
        }
        value = properties.getProperty(key);
        return value;
    }

    /**
     * 从properties文件获取connector注册本地IP.
     *
     * @return String
     */
    public String getBusinessIp() {
        // Reads from PersistenceFile, not from this class's properties.
        String ip =  PersistenceFile.getInstance().getConnectorProperty("connector.business.host");
        String ipPattern = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
        if (StringUtils.isEmpty(ip) || !Pattern.matches(ipPattern, ip)) {
            LOGGER.error("connector business ip is invalid");
        }
        return ip;
    }

    /**
     * get IR IP from nodelist.json.
     *
     * @return String
     */
    public String getIRIp() {
        String nodeJsonFileName = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "etc" + File.separator
                + "sysconf" + File.separator + "nodelist.json";

        String nodeId = EnvsUtil.getInstance().getEnv("NODE_ID");
        String defualtIp = EnvsUtil.getInstance().getEnv("LOCALHOST_FIXSERVERNAME");
        try {
            JsonNode jsonNode = JacksonUtils.getMapper().readTree(FileUtils.getFile(nodeJsonFileName));
            if (null == jsonNode) {
                // Reached when the parser yields no tree; a missing file instead throws
                // IOException and takes the catch below.
                return defualtIp;
            }
            // A missing node or missing fields give an empty list, so the default IP is returned.
            Iterator<JsonNode> ipAddressesList = jsonNode.path("nodeList").path(nodeId).path("IPAddresses").elements();
            Map<String, String> ipMap = new HashMap<>();
            while (ipAddressesList.hasNext()) {
                JsonNode ipNode = ipAddressesList.next();
                Iterator<JsonNode> usages = ipNode.get("usage").elements();
                String ip = ipNode.get("IP").asText();
                while (usages.hasNext()) {
                    // Maps each usage to its IP, a later entry overwriting an earlier one with the
                    // same usage.
                    ipMap.put(usages.next().asText(), ip);
                }
            }
            if (ipMap.containsKey("data")) {
                return ipMap.get("data");
            }
            return ipMap.getOrDefault("maintenance", defualtIp);
        } catch (IOException e) {
            LOGGER.error("can't parse nodelist.json");
            return defualtIp;
        }
    }

    /**
     * 从properties文件获取相关属性.
     *
     * @param key key
     * @return String
     */
    public String getConnectorProperty(String key) {
        return properties.getProperty(key);
    }

    public Properties getProperties() {
        // Returns the live object, so changes made through it are saved by the next writeString.
        return properties;
    }

    public String getConnectorRegisterIp() {
        return connectorRegisterIp;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public long getTickTime() {
        return tickTime;
    }

    public String getConnectorConfPath() {
        return connectorConfPath;
    }

    public String getConnectorBusinessHost() {
        return connectorBusinessHost;
    }

    public boolean isBusinessIpExist() {
        return businessIpExist;
    }

    public String getBizCollectGroup() {
        return bizCollectGroup;
    }
}
