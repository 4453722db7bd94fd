/*
 * Maps agent registration parameters onto a persistence object for agents, either as a new record
 * or by overwriting one already loaded. Both factory methods set status ONLINE, copy ip, mac,
 * group and type, and fall back to the agent's own ip as manager ip when none is given; they
 * differ in how the id is chosen and in which timestamps and sizes they fill. updateModel
 * refreshes an existing object in place and leaves its id, creation time, sizes and load balance
 * ip untouched. No factory or update method here sets name, port or slot use, so those keep their
 * defaults.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.IdGenerator;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Agent的PO对象
 *
 */
public class AgentPO {
    /**
     * Shared by every call of the single-argument convertModel; each id it yields is turned into a
     * decimal string to fill uuid.
     */
    private static final IdGenerator ID_GENERATOR = new IdGenerator();

    private String uuid;

    private String name;

    private String groupId;

    private String type;

    private Integer cpuNum;

    private Integer memSize;

    private String ip;

    private Integer port;

    private String managerIp;

    private String loadBalanceIp;

    private String status;

    /**
     * Epoch milliseconds from System.currentTimeMillis when a factory sets it; a primitive, so 0
     * when never set.
     */
    private long createTime;

    private long lastUpdateTime;

    /**
     * Primitive, so 0 on a fresh object; nothing in this class changes it apart from its own
     * setter.
     */
    private int slotUsed;

    /**
     * agent机器的mac地址
     */
    private String mac;


    /**
     * convert model, to insert new agent info
     *
     * @param param agent POJO model, contains all attributes need
     * @return Agent PO, ready to be inserted into database
     */
    public static AgentPO convertModel(AgentRegisterParams param) {
        AgentPO agentEntityPo = new AgentPO();
        final String agentId;

        String agentIdInParam = param.getAgentId();
        // A fresh numeric id is issued when the request carries no agent id, or carries one but is
        // of a legacy agent type; for example a legacy agent sending id "abc" still gets a
        // generated id, while a non-legacy agent keeps "abc".
        if (StringUtils.isBlank(agentIdInParam) || EnumAgentType.isLegacyAgent(param.getType())) {
            agentId = String.valueOf(ID_GENERATOR.nextId());
        } else {
            agentId = param.getAgentId();
        }
        agentEntityPo.setUuid(agentId);

        agentEntityPo.setStatus("ONLINE");
        agentEntityPo.setIp(param.getIp());
        agentEntityPo.setMac(param.getMac());
        // Blank covers null, empty and whitespace only, so an agentMgrIp of " " is replaced by the
        // agent ip.
        if (StringUtils.isBlank(param.getAgentMgrIp())) {
            agentEntityPo.setManagerIp(param.getIp());
        } else {
            agentEntityPo.setManagerIp(param.getAgentMgrIp());
        }
        agentEntityPo.setGroupId(param.getAgentGroupId());
        agentEntityPo.setType(param.getType());
        // This variant leaves lastUpdateTime at 0 and loadBalanceIp at null.
        agentEntityPo.setCreateTime(System.currentTimeMillis());
        // A missing CPU count or memory size is stored as 0, whereas the two-argument variant
        // stores them as null.
        agentEntityPo.setCpuNum(Optional.ofNullable(param.getCpuNum()).orElse(0));
        agentEntityPo.setMemSize(Optional.ofNullable(param.getMemorySize()).orElse(0));

        return agentEntityPo;
    }

    /**
     * Convert model, to insert new agent info.
     *
     * <p>
     * If the Agent was registered before, its registered id is reused; otherwise a new one is generated.
     * </p>
     *
     * @param param        agent POJO model, contains all attributes need
     * @param registeredId id of the already registered agent, may be blank
     * @return Agent PO, ready to be saved in database
     */
    public static AgentPO convertModel(AgentRegisterParams param, String registeredId) {
        AgentPO agentEntityPo = new AgentPO();

        final String agentId;
        // A blank registeredId takes a uuid string from UuidUtil rather than the numeric generator
        // used by the other convertModel.
        if (StringUtils.isBlank(registeredId)) {
            agentId = UuidUtil.generate();
        } else {
            agentId = registeredId;
        }
        agentEntityPo.setUuid(agentId);
        agentEntityPo.setStatus("ONLINE");
        agentEntityPo.setIp(param.getIp());
        agentEntityPo.setMac(param.getMac());
        if (StringUtils.isBlank(param.getAgentMgrIp())) {
            agentEntityPo.setManagerIp(param.getIp());
        } else {
            agentEntityPo.setManagerIp(param.getAgentMgrIp());
        }
        agentEntityPo.setGroupId(param.getAgentGroupId());
        agentEntityPo.setType(param.getType());
        agentEntityPo.setCpuNum(param.getCpuNum());
        agentEntityPo.setMemSize(param.getMemorySize());
        agentEntityPo.setLoadBalanceIp(param.getLvsFloatIp());
        agentEntityPo.setStatus("ONLINE");
        // One timestamp feeds both times, so a new record starts with creation and last update
        // equal.
        final long date = System.currentTimeMillis();
        agentEntityPo.setCreateTime(date);
        agentEntityPo.setLastUpdateTime(date);

        return agentEntityPo;
    }

    /**
     * update model, to update exist agent info
     *
     * @param param agent POJO model, contains all attributes need
     * @param agent agent has register before,
     *              its status/lastUpdateTime/ip/mac/type/groupId/managerIp are overwritten
     */
    public static void updateModel(AgentRegisterParams param, AgentPO agent) {
        agent.setStatus("ONLINE");
        agent.setLastUpdateTime(System.currentTimeMillis());
        agent.setIp(param.getIp());
        agent.setMac(param.getMac());
        agent.setType(param.getType());
        agent.setGroupId(param.getAgentGroupId());
        // Uses isEmpty rather than isBlank, so here an agentMgrIp of only spaces is kept as the
        // manager ip, while convertModel would replace it with the agent ip.
        agent.setManagerIp(StringUtils.isEmpty(param.getAgentMgrIp()) ? param.getIp() : param.getAgentMgrIp());
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public Integer getCpuNum() {
        return cpuNum;
    }

    public Integer getMemSize() {
        return memSize;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }

    public String getManagerIp() {
        return managerIp;
    }

    public String getLoadBalanceIp() {
        return loadBalanceIp;
    }

    public String getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getSlotUsed() {
        return slotUsed;
    }

    public String getMac() {
        return mac;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCpuNum(Integer cpuNum) {
        this.cpuNum = cpuNum;
    }

    public void setMemSize(Integer memSize) {
        this.memSize = memSize;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setManagerIp(String managerIp) {
        this.managerIp = managerIp;
    }

    public void setLoadBalanceIp(String loadBalanceIp) {
        this.loadBalanceIp = loadBalanceIp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSlotUsed(int slotUsed) {
        this.slotUsed = slotUsed;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
