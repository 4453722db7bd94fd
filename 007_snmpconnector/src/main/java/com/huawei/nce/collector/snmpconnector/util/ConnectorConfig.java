/*
 * Loads the SNMP connector's settings once, when the class initialises, and exposes them through a
 * singleton. The constructor reads the connector id from PersistenceFile and loads
 * conf/connectorconf/snmpconnectorconf.properties under the app root. It then resolves the
 * register host and the tick time, and finally settles the business host from the persisted
 * properties or, failing that, from the register host. Values taken from the environment or the
 * node list, and the business host, are written back into the same properties file through
 * writeString.
 */
package com.huawei.nce.collector.snmpconnector.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.FileUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.snmpconnector.listener.register.args.IConnectorArgsCollector;
import com.huawei.nce.collector.snmpconnector.listener.register.args.StaticArgsCollector;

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

/**********************************************************************
 *** connector配置文件
 **********************************************************************/
public final class ConnectorConfig
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnectorConfig.class);

    private static final String FILE_NAME = "connectorconf" + File.separator + "snmpconnectorconf.properties";

    private static final String CONNECTOR_TYPE = "connectType";

    /**
     * Default used when no conf file is loaded. Once the file is read, the configured value
     * replaces it.
     */
    private static final long TICK_TIME = 3L;

    /**
     * Built eagerly at class load, so all file and environment reading happens on the first access
     * to ConnectorConfig. An unchecked exception from the constructor surfaces as a class
     * initialisation failure.
     */
    private static volatile ConnectorConfig instance = new ConnectorConfig();


    private final Properties properties = new Properties();

    private String connectorRegisterIp;

    private String connectorId;

    private long tickTime = TICK_TIME;

    /**
     * Field initialisers run before the constructor body, so this path is ready when the
     * constructor opens the file.
     */
    private String connectorConfPath =
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf";

    private String connectorBusinessHost;

    /**
     * True only when the persisted business host was non-empty. A host derived from the register
     * host leaves it false.
     */
    private boolean businessIpExist;

    private String bizCollectGroup;

    private ConnectorConfig()
    {
        // Read before the conf file, so the id is set even when the constructor returns early.
        connectorId = PersistenceFile.getInstance().getConnectorIdFromFile();
        LOGGER.info("ConnectorConfig -> connectorId: {}", connectorId);

        InputStream inputStream = null;
        String businessIp;
        File connectorConfFile = FileUtils.getFile(connectorConfPath + File.separator + FILE_NAME);
        try
        {
            if (connectorConfFile.exists())
            {
                inputStream = FileUtils.openInputStream(connectorConfFile);
            }
            // A true result means the register host could not be resolved. The constructor then
            // stops after the finally block closes the stream, leaving the business host and
            // bizCollectGroup unset.
            if (checkInputStream(inputStream))
            {
                return;
            }
        }
        catch (IOException e)
        {
            // A read failure is only logged, and construction goes on to resolve the business host
            // with whatever was loaded.
            LOGGER.error("load snmpconnectorconf.properties failed");
        }
        finally
        {
            FileUtil.closeStream(inputStream);
        }

        businessIp = getBusinessIp();
        LOGGER.info("ConnectorConfig -> businessIp: {}", businessIp);

        // Only null triggers the fallback below. An empty persisted value is kept as the business
        // host and still written back.
        businessIpExist = StringUtils.isNotEmpty(businessIp);
        if (null == businessIp)
        {
            // Reached when no register host was loaded, for instance because the conf file is
            // missing.
            if (connectorRegisterIp == null)
            {
                LOGGER.error("connector.register.ip is null");
                return;
            }
            //去掉端口，只取ip部分
            if (connectorRegisterIp.contains(":"))
            {
                // Takes everything before the first colon, so "host:8080" becomes "host".
                businessIp = connectorRegisterIp.split(":")[0];
            }
            else
            {
                businessIp = connectorRegisterIp;
            }
        }
        connectorBusinessHost = businessIp;
        // Persists the chosen host into the conf file, creating the file if it does not exist.
        writeString("connector.business.host", connectorBusinessHost);
    }

    /**
     * 查询业务ip
     *
     * @return 业务ip
     */
    public String getBusinessIp()
    {
        // The value comes from PersistenceFile's connectorPers.properties, not from the conf file
        // loaded in this class.
        String ip = PersistenceFile.getInstance().getConnectorProperty("connector.business.host");
        String ipPattern = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
        // The dotted-quad pattern only decides whether an error is logged. The value is returned
        // as read either way, including null.
        if (StringUtils.isEmpty(ip) || !Pattern.matches(ipPattern, ip))
        {
            LOGGER.error("connector business ip is invalid");
        }

        return ip;
    }

    private boolean checkInputStream(InputStream inputStream) throws IOException
    {
        if (inputStream != null)
        {
            // Properties must be loaded before getCfg, which falls back to them when no
            // environment variable is set.
            properties.load(inputStream);
            String serverIp = getIRIp();

            connectorRegisterIp = getCfg("connector.register.host");
            LOGGER.info("checkInputStream -> serverIp: {}, connectorRegisterIp: {}", serverIp, connectorRegisterIp);
            // A non-empty node IP from getIRIp overrides the value getCfg returned and is
            // persisted under the register key.
            if (!StringUtils.isEmpty(serverIp))
            {
                connectorRegisterIp = serverIp;
                writeString("connector.register.host", connectorRegisterIp);
            }
            if (StringUtils.isEmpty(connectorRegisterIp))
            {
                LOGGER.error("connector.register.host is null");
                return true;
            }
            // Long.parseLong throws NumberFormatException, which is not caught here, when the key
            // is absent or not numeric.
            tickTime = Long.parseLong(getCfg("connector.register.tickTime"));
            iniConnectorLBInfo();
        }
        else
        {
            LOGGER.warn("cannot find connector conf file:{}", FILE_NAME);
        }
        return false;
    }

    /**
     * 从args里获取业务采集组
     */
    private void iniConnectorLBInfo()
    {
        IConnectorArgsCollector iAgentArgsCollector = new StaticArgsCollector();
        Map<String, String> agentInfoMap = iAgentArgsCollector.getArgs();
        bizCollectGroup = agentInfoMap.get("bizCollectGroup");
    }

    public static ConnectorConfig getInstance()
    {
        return instance;
    }

    public void setConnectorId(String connectorId)
    {
        this.connectorId = connectorId;
        PersistenceFile.getInstance().setConnectorIdToFile(connectorId);
    }

    /**
     * 如果存在，覆盖
     */
    public boolean writeString(String key, String value)
    {
        OutputStream outputStream = null;
        String connectorCfgPath = Normalizer.normalize(
                connectorConfPath + File.separator + FILE_NAME,
                Normalizer.Form.NFKC);
        try
        {
            File writeFile = FileUtils.getFile(connectorCfgPath);
            if (!writeFile.exists() && !writeFile.createNewFile())
            {
                LOGGER.error("connector conf file NOT existed and created failed!");
                return false;
            }
            // Opening the stream truncates the file, and store then writes every property held in
            // memory as the file's whole content. The key is set only after the open succeeds, so
            // a failed open leaves memory unchanged.
            outputStream = FileUtils.openOutputStream(writeFile);
            properties.setProperty(key, value);
            properties.store(outputStream, null);
        }
        catch (IOException e)
        {
            LOGGER.error("write string failed");
            return false;
        }
        finally
        {
            FileUtil.closeStream(outputStream);
        }
        return true;
    }

    private String getCfg(String key)
    {
        // The environment wins over the file, and an environment value is written back so the file
        // matches it. For example, an environment tickTime of 5 is stored and returned as "5".
        String value = EnvsUtil.getInstance().getEnv(key);
        if (!StringUtils.isEmpty(value))
        {
            writeString(key, value);
            return value;
        }
        value = properties.getProperty(key);
        return value;
    }

    /**
     * 从nodelist.json中读取本节点IP
     *
     * @return IP
     */
    public String getIRIp()
    {
        String nodeJsonFileName = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "etc"
                + File.separator + "sysconf"
                + File.separator + "nodelist.json";

        String nodeId = EnvsUtil.getInstance().getEnv("NODE_ID");
        String defualtIp = EnvsUtil.getInstance().getEnv("LOCALHOST_FIXSERVERNAME");
        try
        {
            JsonNode jsonNode = JacksonUtils.getMapper().readTree(FileUtils.getFile(nodeJsonFileName));
            if (null == jsonNode)
            {
                return defualtIp;
            }
            Iterator<JsonNode> ipAddressesList =
                    jsonNode.path("nodeList").path(nodeId).path("IPAddresses").elements();
            Map<String, String> ipMap = new HashMap<>();
            nextVal(ipAddressesList, ipMap);
            // Preference order is the IP tagged with usage data, then the one tagged maintenance,
            // then the LOCALHOST_FIXSERVERNAME environment value.
            if (ipMap.containsKey("data"))
            {
                return ipMap.get("data");
            }
            return ipMap.getOrDefault("maintenance", defualtIp);
        }
        catch (IOException e)
        {
            LOGGER.error("can't parse nodelist.json");
            return defualtIp;
        }
    }

    /**
     * Maps every usage name of each address entry to that entry's IP. If two entries share a
     * usage, the later entry wins.
     */
    private void nextVal(Iterator<JsonNode> ipAddressesList, Map<String, String> ipMap)
    {
        while (ipAddressesList.hasNext())
        {
            JsonNode ipNode = ipAddressesList.next();
            Iterator<JsonNode> usages = ipNode.get("usage").elements();
            String ip = ipNode.get("IP").asText();
            while (usages.hasNext())
            {
                ipMap.put(usages.next().asText(), ip);
            }
        }
    }

    public Properties getProperties()
    {
        return properties;
    }

    public String getConnectorRegisterIp()
    {
        return connectorRegisterIp;
    }

    public String getConnectorId()
    {
        return connectorId;
    }

    public long getTickTime()
    {
        return tickTime;
    }

    public String getConnectorConfPath()
    {
        return connectorConfPath;
    }

    public String getConnectorBusinessHost()
    {
        return connectorBusinessHost;
    }

    public boolean isBusinessIpExist()
    {
        return businessIpExist;
    }

    public String getBizCollectGroup()
    {
        return bizCollectGroup;
    }
}
