/*
 * Loads SNMP tuning values once, when the class is first used, into a single shared instance. The
 * constructor first copies conf/protocol/snmpconfig.properties under the service root into a
 * string map. It then parses each known key into an int field, falling back to a built-in default
 * when the key is missing or empty. After that, the getters only read those fields. The local
 * address is the one exception: it comes from ConnectorConfig, not from the file.
 */
package com.huawei.nce.collector.snmpconnector.protocol.snmp;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.snmpconnector.util.ConnectorConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public final class SnmpConfig {
    /**
     * 单位进制
     */
    public static final long FACTOR = 1L;
    /**
     * Logger.
     */
    private static final Logger LOGGER = org.apache.log4j.Logger.getLogger(SnmpConfig.class);
    /**
     * 读取配置文件路径
     */
    private static final String FILEPATH =
        EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator + "protocol"
            + File.separator + "snmpconfig.properties";
    
    /**
     * 默认接收器数量
     */
    private static final int DEFAULT_SNMP_RECEIVER_COUNT = 100;
    
    /**
     * This is the default total receive buffer, 100 × 65535 = 6553500. It reaches the config only
     * through the snmpReceiveBufferSize field initializer.
     */
    private static final int DEFAULT_ALLSIZE = 6553500;
    
    private static final int DEFAULT_ONESIZE = 65535;
    
    /**
     * This is only the start value of retries. initSnmpConfigMetric falls back to
     * SNMP_CONNECT_RETRIES, so a missing ConnectSnmpRetries key leaves retries at 0, not 3.
     */
    private static final int DEFAULT_RETRIES = 3;
    
    // 以下为参数配置key
    private static final String CONNECT_SNMP_RETRIES_KEY = "ConnectSnmpRetries";
    
    /**
     * GetTimeout feeds connectTimeout and WalkTimeout feeds timeout. Both are in milliseconds,
     * matching the 30000 default described as 30 seconds.
     */
    private static final String CONNECT_SNMP_TIMEOUT_KEY = "GetTimeout";
    
    private static final String CONNECT_SNMP_V3_TIMEOUT_KEY = "V3EngineIdGetTimeout";
    
    private static final String SNMP_TIMEOUT_KEY = "WalkTimeout";
    
    private static final String UDP_LISTEN_PORT_KEY = "UdpListenPort";

    private static final String TRAP_LISTEN_PORT_KEY = "TrapListenPort";
    
    private static final String SNMP_REVCEIVER_COUNT_KEY = "SnmpReceiverCount";
    
    private static final String SNMP_REVCEIVE_BUFFER_SIZE = "SnmpReceiveBufferSize";
    
    private static final String SNMP_ONE_REVCEIVE_BYTE_SIZE = "SnmpOneReceiveByteSize";
    
    // snmp连接参数
    /**
     * 连接超时时间
     */
    private static final int SNMP_CONNECT_TIMEOUT = 10 * 1000;
    
    /**
     * snmpv3连接超时时间
     */
    private static final int SNMPV3_CONNECT_TIMEOUT = 10 * 1000;
    
    /**
     * 遍历超时时间(30秒)
     */
    private static final int SNMP_WALK_TIMEOUT = 30000;
    
    /**
     * Snmp重试次数
     */
    private static final int SNMP_CONNECT_RETRIES = 0;
    
    /**
     * Udp监听端口
     */
    private static final int DEFAULT_UDP_LISTEN_PORT = 0;

    /**
     * Trap监听端口
     */
    private static final int DEFAULT_TRAP_LISTEN_PORT = 0;
    
    // 默认实例
    private static SnmpConfig instance = new SnmpConfig();
    
    // Snmp配置
    private final Map<String, String> configParams = new HashMap<>();
    
    private int timeout = SNMP_WALK_TIMEOUT;
    
    private int connectTimeout = SNMP_CONNECT_TIMEOUT;
    
    private int connectV3Timeout = SNMPV3_CONNECT_TIMEOUT;
    
    private int snmpReceiverCount = DEFAULT_SNMP_RECEIVER_COUNT;
    
    private int udpListenPort = 0;

    private int trapListenPort = 0;
    
    private String localIpAddress = "";
    
    private int retries = DEFAULT_RETRIES;
    
    private int snmpReceiveBufferSize = DEFAULT_ALLSIZE;
    
    private int snmpOneReceiveByteSize = DEFAULT_ONESIZE;
    
    /**
     * Loading must come before initSnmpConfigMetric, which reads the map; in the other order every
     * setting would take its default.
     */
    private SnmpConfig() {
        loadProperties(FILEPATH);
        initSnmpConfigMetric();
    }
    
    /**
     * 
     * @return snmp配置实例
     */
    public static SnmpConfig getInstance() {
        // The instance is created eagerly in a static field, so every caller gets the same
        // already-initialized object without locking.
        return instance;
    }
    
    /**
     * Returns default1 when the key is missing or its value is empty; otherwise parses the value.
     * For example, GetTimeout=5000 gives 5000 and GetTimeout= gives 10000. A non-numeric value,
     * including one with trailing spaces (Properties keeps those), throws NumberFormatException
     * out of the constructor and so out of class initialization.
     */
    private int getSnmpConfig(java.lang.String name, int default1) {
        if (!this.configParams.containsKey(name) || StringUtils.isEmpty(this.configParams.get(name))) {
            return default1;
        } else {
            return Integer.parseInt(this.configParams.get(name));
        }
    }
    
    private void loadProperties(String filename) {
        Properties prop = new Properties();
        // A missing or unreadable file goes to the catch below. No entries are copied, so every
        // setting keeps its default.
        try (InputStream in = FileUtils.openInputStream(new File(filename))) {
            
            prop.load(in);
            Iterator<Map.Entry<Object, Object>> it = prop.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> e = it.next();
                // Only String key/value pairs are copied, so later lookups need no casts.
                if (e.getKey() instanceof String && e.getValue() instanceof String) {
                    String key = (String) e.getKey();
                    String value = (String) e.getValue();
                    this.configParams.put(key, value);
                }
                
            }
        } catch (java.io.IOException e) {
            LOGGER.error("Read properties file error,");
        }
    }
    
    private void initSnmpConfigMetric() {
        connectTimeout = getSnmpConfig(CONNECT_SNMP_TIMEOUT_KEY, SNMP_CONNECT_TIMEOUT);
        connectV3Timeout = getSnmpConfig(CONNECT_SNMP_V3_TIMEOUT_KEY, SNMP_CONNECT_TIMEOUT);
        timeout = getSnmpConfig(SNMP_TIMEOUT_KEY, SNMP_WALK_TIMEOUT);
        retries = getSnmpConfig(CONNECT_SNMP_RETRIES_KEY, SNMP_CONNECT_RETRIES);
        udpListenPort = getSnmpConfig(UDP_LISTEN_PORT_KEY, DEFAULT_UDP_LISTEN_PORT);
        trapListenPort = getSnmpConfig(TRAP_LISTEN_PORT_KEY, DEFAULT_TRAP_LISTEN_PORT);
        snmpReceiverCount = getSnmpConfig(SNMP_REVCEIVER_COUNT_KEY, DEFAULT_SNMP_RECEIVER_COUNT);
        // The fallback is the field's own current value, which the field initializers set before
        // the constructor body runs; with no key it stays 6553500.
        snmpReceiveBufferSize = getSnmpConfig(SNMP_REVCEIVE_BUFFER_SIZE, snmpReceiveBufferSize);
        snmpOneReceiveByteSize = getSnmpConfig(SNMP_ONE_REVCEIVE_BYTE_SIZE, snmpOneReceiveByteSize);
        // The local address comes from ConnectorConfig's business host, not from
        // snmpconfig.properties.
        localIpAddress = ConnectorConfig.getInstance().getConnectorBusinessHost();
    }
    
    public int getTimeout() {
        return timeout;
    }
    
    public int getConnectTimeout() {
        return connectTimeout;
    }
    
    public int getConnectV3Timeout() {
        return connectV3Timeout;
    }
    
    public int getSnmpReceiverCount() {
        return snmpReceiverCount;
    }
    
    public int getUdpListenPort() {
        return udpListenPort;
    }

    public int getTrapListenPort() {
        return trapListenPort;
    }
    
    public String getLocalIpAddress() {
        return localIpAddress;
    }
    
    public int getRetries() {
        return retries;
    }
    
    public int getSnmpReceiveBufferSize() {
        return snmpReceiveBufferSize;
    }
    
    public int getSnmpOneReceiveByteSize() {
        return snmpOneReceiveByteSize;
    }
    
}
