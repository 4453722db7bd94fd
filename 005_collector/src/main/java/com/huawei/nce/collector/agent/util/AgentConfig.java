/*
 * Holds the agent's configuration as a process-wide singleton built once at class load. The
 * constructor reads the agent id from the persistence file and takes remote-versus-cloud mode and
 * the route type from environment variables. It then loads the agent conf properties file, whose
 * presence gates the names, register IP, tick time, slot capacity, fault-task periods and
 * load-balancer data. Settings read through getCfg come first from the environment, and are
 * written back through saveConfig when set there; otherwise they come from the loaded Properties.
 * Setters later update the agent id and task host and persist them.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;
import com.huawei.nce.collector.agent.agentconfig.AgentRemoteConfig;
import com.huawei.nce.collector.agent.register.args.IAgentArgsCollector;
import com.huawei.nce.collector.agent.register.args.StaticArgsCollector;
import com.huawei.nce.collector.agent.register.model.CollectLBType;
import com.huawei.nce.collector.agent.register.model.NceCollectRouteType;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.sun.management.OperatingSystemMXBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * agent配置信息的工具类，该类需要对外提供获得各种agent配置项的接口
 */
public final class AgentConfig {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentConfig.class);

    /**
     * Eager singleton: every caller of getInstance shares this object and its Properties.
     */
    private static final AgentConfig INSTANCE = new AgentConfig();

    /**
     * Holds the conf file contents; filled by loadProperties and handed to AgentConfigUtils on
     * every saveConfig.
     */
    private final Properties properties = new Properties();


    /**
     * Always the inverse of remoteAgent.
     */
    private final boolean cloudAgentFlag;

    private CollectIpInfo agentRegisterIpInfo;

    private String agentId;

    private CollectIpInfo agentTaskHost;

    /**
     * The initialized defaults for tickTime, slotCapacity, agentName, agentDescription, the task
     * specs and the fault-task periods stay in effect only when the conf file is not found;
     * otherwise initAgentProperties replaces them.
     */
    private long tickTime = 3;

    private int slotCapacity = 1;

    /**
     * Zero unless the conf file loads; it then holds the processor count, as memorySize then holds
     * the physical memory in whole GiB plus one.
     */
    private int cpuNum;

    private int memorySize;

    private String agentName = EnvsUtil.getInstance().getEnv("HOST");

    private String agentDescription = "a1 description";

    private int singleTaskCpuSpec = 4;

    private int singleTaskMemSpec = 8;

    private final String agentConfPath = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf";

    private CollectLBType collectLBType;

    private String bizCollectLbIp;

    private String bizCollectGroup;

    private final NceCollectRouteType nceCollectRouteType;

    private CollectIpInfo floatIp;

    /**
     * 不可用采集任务清理时间
     */
    private int faultTaskAgingPeriod = 3 * 24 * 3600;

    /**
     * 不可用采集任务扫描周期
     */
    private int faultTaskScanPeriod = 60;

    /**
     * agent类型，是否为远程agent
     */
    private final boolean remoteAgent;

    /**
     * agent连接云上manager的配置
     */
    private AgentRemoteConfig agentRemoteConfig;

    private AgentConfig() {
        agentId = PersistenceFile.getInstance().getAgentIdFromFile();

        // remoteAgent must be set before initAgentRemoteConfig, which reads it through
        // isRemoteAgent.
        remoteAgent = "REMOTE_UNI_COLLECTOR".equals(EnvsUtil.getInstance().getEnv("agentType"));
        cloudAgentFlag = !remoteAgent;
        initAgentRemoteConfig();

        String envNceCollectRouteType = EnvsUtil.getInstance().getEnv("nceCollectRouteType");
        String envdisableSnmpTask = EnvsUtil.getInstance().getEnv("disableSnmpTask");
        // Only a case-insensitive "true" disables SNMP tasks; any other value leaves
        // AgentConfigUtils untouched.
        if (!StringUtils.isEmpty(envdisableSnmpTask) && "true".equalsIgnoreCase(envdisableSnmpTask)) {
            AgentConfigUtils.setDisableSnmpTask(true);
        }
        LOGGER.info("nceCollectRouteType : {}", envNceCollectRouteType);
        // An unset route type defaults to FLUME; any other value must exactly match an enum
        // constant name, or valueOf throws IllegalArgumentException and the static INSTANCE cannot
        // be created.
        nceCollectRouteType = StringUtils.isEmpty(envNceCollectRouteType) ? NceCollectRouteType.FLUME :
            NceCollectRouteType.valueOf(envNceCollectRouteType);
        // loadProperties must run before the business IP fallback below, because it is what sets
        // agentRegisterIpInfo.
        loadProperties();

        CollectIpInfo businessIp = AgentConfigUtils.getBusinessIp();
        // Falls back to the register IP when no business IP is set. If the config file was
        // missing, agentRegisterIpInfo is still null here and the business IP stays empty.
        if (StringUtils.isAllEmpty(businessIp.getIpv4Ip(), businessIp.getIpv6Ip()) && agentRegisterIpInfo != null) {
            businessIp = new CollectIpInfo(agentRegisterIpInfo.getIpv4Ip(), agentRegisterIpInfo.getIpv6Ip());
        }
        agentTaskHost = businessIp;
        // Persists whichever address families the chosen task host has, IPv4 and IPv6 under
        // separate keys.
        saveHostIp2Properties();
    }

    private void saveHostIp2Properties() {
        if (StringUtils.isNotEmpty(agentTaskHost.getIpv4Ip())) {
            saveConfig("agent.task.host.ipv4", agentTaskHost.getIpv4Ip());
        }
        if (StringUtils.isNotEmpty(agentTaskHost.getIpv6Ip())) {
            saveConfig("agent.task.host.ipv6", agentTaskHost.getIpv6Ip());
        }
    }

    private void loadProperties() {
        InputStream inputStream = null;
        try {
            File agentConfFile = FileUtils.getFile(agentConfPath + File.separator + AgentConfigUtils.FILE_NAME);
            // A missing file is not an error: the properties stay empty, and initAgentProperties
            // and iniAgentLBInfo are skipped, leaving the register IP, LB type, LB IP, group and
            // float IP null.
            if (agentConfFile.exists()) {
                inputStream = FileUtils.openInputStream(agentConfFile);
            }

            if (inputStream != null) {
                properties.load(inputStream);

                initAgentProperties();

                iniAgentLBInfo();
            } else {
                LOGGER.warn("cannot find agent conf file:{}", AgentConfigUtils.FILE_NAME);
            }
        } catch (IOException e) {
            LOGGER.error("load agentconf.properties failed");
        } finally {
            // The stream is closed in finally, so it is released whatever the outcome of loading
            // and initialization.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LOGGER.error("close agentconf.properties inputSteam error");
            }
        }
    }

    /**
     * 初始化agent连接上层manager的配置
     */
    private void initAgentRemoteConfig() {
        // Only remote agents get an AgentRemoteConfig, filled from the cloud_url and northward
        // user environment variables; on a cloud agent getAgentRemoteConfig returns null.
        if (isRemoteAgent()) {
            LOGGER.info("this is a remote Agent, start to initialize remote config.");
            agentRemoteConfig = new AgentRemoteConfig();
            agentRemoteConfig.setCloudUrl(EnvsUtil.getInstance().getEnv("cloud_url"));
            agentRemoteConfig.setCloudNorthwardUser(EnvsUtil.getInstance().getEnv("cloud_northward_user"));
            agentRemoteConfig.setCloudNorthwardPwd(EnvsUtil.getInstance().getEnv("cloud_northward_pwd"));
            LOGGER.info("this is a remote Agent, end to initialize remote config.");
        }
    }

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    private void initAgentProperties() {

        agentName = getCfg("agent.name");

        agentDescription = getCfg("agent.description");

        String serverIp = AgentConfigUtils.getIRIp();
        // getAgentRegisterIpInfo already assigns this field when an IR IP is found; this
        // assignment also covers the fallback branch.
        agentRegisterIpInfo = getAgentRegisterIpInfo(serverIp);

        tickTime = Long.parseLong(getCfg("agent.subsys.tickTime"));


        singleTaskCpuSpec = Integer.parseInt(getCfg("task.specification.cpu"));
        singleTaskMemSpec = Integer.parseInt(getCfg("task.specification.mem"));

        cpuNum = Runtime.getRuntime().availableProcessors();
        OperatingSystemMXBean osmb = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        // Total physical memory in bytes is truncated to whole GiB, then one is added; for example
        // 15.6 GiB gives 15 + 1 = 16.
        memorySize =  (int) (osmb.getTotalPhysicalMemorySize() / 1024 / 1024 / 1024) + 1;

        // Capacity is the smaller of the CPU-based and memory-based task counts under integer
        // division. Example: 16 cores with a CPU spec of 4 give 4, and 16 GiB with a memory spec
        // of 8 give 2, so the capacity is 2. If either spec is zero, the previous value is kept.
        if (singleTaskCpuSpec != 0 && singleTaskMemSpec != 0) {
            slotCapacity = Integer.min(cpuNum / singleTaskCpuSpec, memorySize / singleTaskMemSpec);
        } else {
            LOGGER.error("Division by zero attempted!");
        }

        // After this, capacity is never below 2, even when the host is smaller than one task spec.
        if (slotCapacity < 2) {
            slotCapacity = 2;
        }

        faultTaskAgingPeriod = getIngCfg("faulttask.aging.period", 3 * 24 * 3600);

        faultTaskScanPeriod = getIngCfg("faulttask.scan.period", 60);
    }

    /**
     * 初始化LB相关信息
     */
    private void iniAgentLBInfo() {
        String collectLbType = EnvsUtil.getInstance().getEnv("bizCollectLBType");
        LOGGER.info("collectLbType : {}", collectLbType);
        // An unset LB type defaults to LVS; an unknown name makes valueOf throw
        // IllegalArgumentException.
        collectLBType = StringUtils.isEmpty(collectLbType) ? CollectLBType.LVS :
                CollectLBType.valueOf(collectLbType);

        IAgentArgsCollector iAgentArgsCollector = new StaticArgsCollector();
        Map<String, String> agentInfoMap = iAgentArgsCollector.getArgs();
        bizCollectLbIp = agentInfoMap.get("DPDKIP");
        bizCollectGroup = agentInfoMap.get("bizCollectGroup");
        // With DPDK the float IP is built from the DPDKIP argument; other LB types take it from
        // AgentConfigUtils.
        floatIp = collectLBType == CollectLBType.DPDK ? new CollectIpInfo(bizCollectLbIp) : AgentConfigUtils.getFloatIp();

        // A blank or loopback DPDK IP is only logged; initialization continues with that value.
        if (collectLBType == CollectLBType.DPDK && (StringUtils.isBlank(bizCollectLbIp) || "127.0.0.1".equals(bizCollectLbIp))) {
            LOGGER.error("iniAgentLBInfo error, when collectLBType is DPDK, bizCollectLbIp can not be empty");
        }
    }

    @SuppressWarnings("unidentified")
    private CollectIpInfo getAgentRegisterIpInfo(String irIp) {
        // A non-empty IR IP wins and is saved as agent.register.host. Otherwise the value stored
        // under that key, from the environment first and then the conf file, is used. An empty
        // result is only logged and is still returned.
        CollectIpInfo registerIp = new CollectIpInfo(irIp);
        if (StringUtils.isNotEmpty(irIp)) {
            agentRegisterIpInfo = registerIp;
            saveConfig("agent.register.host", irIp);
        } else {
            String agentRegisterIpFromCfg = getCfg("agent.register.host");
            registerIp = new CollectIpInfo(agentRegisterIpFromCfg);
            if (StringUtils
                .isAllEmpty(registerIp.getIpv4Ip(), registerIp.getIpv6Ip())) {
                LOGGER.error("agent.register.host is null");
            }
        }
        return registerIp;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
        // The new id is kept in memory and also written to the persistence file that the
        // constructor reads it from.
        PersistenceFile.getInstance().setAgentIdToFile(agentId);
    }

    /**
     * 外部通知更新业务网络ip地址后，幂等处理
     *
     * @param agentTaskHost 业务ip
     */
    public void setAgentTaskHost(String agentTaskHost) {
        // The in-memory host is always replaced; the value is persisted only when it checks as an
        // IPv4 or IPv6 address, and any other string is kept without being saved.
        this.agentTaskHost = new CollectIpInfo(agentTaskHost);
        if (AddressCheckUtils.checkIpv4(agentTaskHost)) {
            saveConfig("agent.task.host.ipv4", agentTaskHost);
        } else if (AddressCheckUtils.checkIpv6(agentTaskHost)) {
            saveConfig("agent.task.host.ipv6", agentTaskHost);
        }
    }

    public boolean saveConfig(String key, String value) {
        // Returns whatever AgentConfigUtils.isWriteFile reports for the key, the value, the conf
        // directory and the shared Properties.
        return AgentConfigUtils.isWriteFile(key, value, agentConfPath, properties);
    }

    /**
     * 获取环境变量，如果存在，将值写入文件
     *
     * @param key 配置项的key
     * @return 配置项的value
     */
    private String getCfg(String key) {
        // The environment lookup uses the property key itself as the variable name.
        String value = EnvsUtil.getInstance().getEnv(key);
        return getString(key, value);
    }

    private String getString(String key, String value) {
        String str = value;
        // A non-empty environment value is returned and saved through saveConfig; an empty or
        // missing one falls back to the loaded Properties, which can yield null.
        if (!StringUtils.isEmpty(str)) {
            saveConfig(key, str);
        } else {
            str = properties.getProperty(key);
        }
        return str;
    }

    private int getIngCfg(String key, int defaultValue) {
        String valueStr = getCfg(key);
        // StringUtils.isNumeric accepts digits only, so null, empty, negative or decimal strings
        // take the default, and a parsed 0 does too. Example: "120" gives 120, while "-5" or "0"
        // give the default. A digit string beyond int range makes parseInt throw
        // NumberFormatException.
        int cfgValue = StringUtils.isNumeric(valueStr) ? Integer.parseInt(valueStr) : defaultValue;
        return cfgValue > 0 ? cfgValue : defaultValue;
    }

    public Properties getProperties() {
        // Returns the live Properties object, so changes made by callers affect later lookups and
        // saves.
        return properties;
    }

    public boolean isCloudAgentFlag() {
        return cloudAgentFlag;
    }

    public CollectIpInfo getAgentRegisterIpInfo() {
        return agentRegisterIpInfo;
    }


    public String getAgentId() {
        return agentId;
    }

    public CollectIpInfo getAgentTaskHost() {
        return agentTaskHost;
    }

    public long getTickTime() {
        return tickTime;
    }

    public int getSlotCapacity() {
        return slotCapacity;
    }

    public int getCpuNum() {
        return cpuNum;
    }


    public int getMemorySize() {
        return memorySize;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentDescription() {
        return agentDescription;
    }

    public int getSingleTaskCpuSpec() {
        return singleTaskCpuSpec;
    }

    public int getSingleTaskMemSpec() {
        return singleTaskMemSpec;
    }

    public String getAgentConfPath() {
        return agentConfPath;
    }

    public CollectLBType getCollectLBType() {
        return collectLBType;
    }

    public String getBizCollectLbIp() {
        return bizCollectLbIp;
    }

    public String getBizCollectGroup() {
        return bizCollectGroup;
    }

    public NceCollectRouteType getNceCollectRouteType() {
        return nceCollectRouteType;
    }

    public CollectIpInfo getFloatIp() {
        return floatIp;
    }

    public int getFaultTaskAgingPeriod() {
        return faultTaskAgingPeriod;
    }

    public int getFaultTaskScanPeriod() {
        return faultTaskScanPeriod;
    }

    public boolean isRemoteAgent() {
        return remoteAgent;
    }

    public AgentRemoteConfig getAgentRemoteConfig() {
        return agentRemoteConfig;
    }
}
