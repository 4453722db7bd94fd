/*
 * Registers an agent's input-plugin port with LVS through LVSRegisterMgr before a pipeline task
 * starts. The public entry loads the agent and the plugin through Spring mappers, then the private
 * overload applies its checks in order. The plugin must use one of the four configurable SDK
 * types, and its content must yield both a port and a protocol. The port and agent pair must not
 * already be recorded in this JVM, and the agent's load-balance IP must not be loopback. Only when
 * all checks pass does it register, with a mode chosen from the LVS_MODE environment variable and
 * the protocol, and record the pair in a static map.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginPoMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Desc: tool class to contain logic of registering plugin input
 */
public final class PipelineLvsRegisterUtil {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineLvsRegisterUtil.class);

    /**
     * Initial capacity for the four SDK type names added in the static block.
     */
    private static final int SDK_TYPE_SIZE = 4;

    /**
     * configurable sdk types, filled in the static block
     */
    private static final Set<String> CONFIGURABLE_SDK_SET = new HashSet<>(SDK_TYPE_SIZE);

    private static AgentPOMapper agentPOMapper;

    private static PluginPoMapper pluginPoMapper;

    /**
     * Maps port plus agent uuid to protocol for every pair registered in this JVM; entries are
     * only added, never removed, so each pair is registered at most once per process.
     */
    private static final Map<String, String> LVS_INFO_REGISTER = new HashMap<>();

    static {
        CONFIGURABLE_SDK_SET.add(SdkTypeEnum.GRPC_CONFIGURABLE_SDK.name());
        CONFIGURABLE_SDK_SET.add(SdkTypeEnum.TCP_CONFIGURABLE_SDK.name());
        CONFIGURABLE_SDK_SET.add(SdkTypeEnum.UDP_CONFIGURABLE_SDK.name());
        CONFIGURABLE_SDK_SET.add(SdkTypeEnum.HTTP2_CONFIGURABLE_SDK.name());
    }

    private PipelineLvsRegisterUtil() {
    }

    /**
     * Both mappers are looked up from Spring on every call and stored in the static fields before
     * use.
     */
    public static void registerLvsForPipelineTask(String agentUUID, String inputPluginId) {
        agentPOMapper = (AgentPOMapper) SpringBeanUtil.getInstance().getBean(AgentPOMapper.class);
        pluginPoMapper = (PluginPoMapper) SpringBeanUtil.getInstance().getBean(PluginPoMapper.class);
        registerLvsForPipelineTask(agentPOMapper.selectByUuid(agentUUID), pluginPoMapper.selectByPluginID(inputPluginId));
    }

    private static void registerLvsForPipelineTask(AgentPO agentPO, PluginPO inputPlugin) {
        if (inputPlugin == null || inputPlugin.getSdkType() == null) {
            LOGGER.error("input plugin sdk is null");
            return;
        }
        if (!CONFIGURABLE_SDK_SET.contains(inputPlugin.getSdkType().name())) {
            LOGGER.warn("input plugin sdk is {} ", inputPlugin.getSdkType().name());
            return;
        }
        Properties inputPluginContext = selectInputPluginContext(inputPlugin);
        String port = inputPluginContext.getProperty("port");
        String protocol = inputPluginContext.getProperty("protocol");
        if (StringUtils.isEmpty(port) || StringUtils.isEmpty(protocol)) {
            LOGGER.error("port is {} protocol is {}", port, protocol);
            return;
        }
        // The key is plain concatenation, for example port "8080" and agent uuid "a1" give
        // "8080a1".
        String lvsInfoKey = port + agentPO.getUuid();
        if (LVS_INFO_REGISTER.containsKey(lvsInfoKey)) {
            LOGGER.error("The port {} is registered, agent id is {}.", port, agentPO.getUuid());
            return;
        }
        // This check comes after the duplicate check and before the put, so loopback agents are
        // never recorded and each call for them logs again.
        if (StringUtils.equalsIgnoreCase(agentPO.getLoadBalanceIp(), "127.0.0.1")) {
            LOGGER.info("lvs ip is 127.0.0.1, no need registerLvs");
            return;
        }
        LVSRegisterMgr.getInstance().registerLvsBeforeLaunch(agentPO.getIp(), agentPO.getManagerIp(),
                agentPO.getLoadBalanceIp(), port, selectModel(protocol));
        // The pair is recorded only after the registration call returns, so if it throws, a later
        // call for the same pair tries again.
        LVS_INFO_REGISTER.put(lvsInfoKey, protocol);
    }

    /**
     * The plugin content bytes are read as Java properties (key=value lines). If reading fails, an
     * empty Properties is returned, and the caller then stops at its empty-port check.
     */
    private static Properties selectInputPluginContext(PluginPO inputPlugin) {
        Properties inputPluginContext = new Properties();
        try (InputStream inputStream = new ByteArrayInputStream(inputPlugin.getContent())) {
            inputPluginContext.load(inputStream);
        } catch (IOException e) {
            LOGGER.error("inputPlugin context is null");
        }
        return inputPluginContext;
    }

    /**
     * An unset or empty LVS_MODE, or "DR" in any case, selects the DR prefix; any other value
     * selects NAT. The udp test is case-sensitive: protocol "udp" gives DR_UDP, while "UDP" gives
     * DR_TCP.
     */
    private static String selectModel(String protocolType) {
        String lvsMode = System.getenv("LVS_MODE");
        if (StringUtils.isEmpty(lvsMode) || StringUtils.equalsIgnoreCase(lvsMode, "DR")) {
            return protocolType.contains("udp") ? "DR_UDP" : "DR_TCP";
        }
        return protocolType.contains("udp") ? "NAT_UDP" : "NAT_TCP";
    }
}
