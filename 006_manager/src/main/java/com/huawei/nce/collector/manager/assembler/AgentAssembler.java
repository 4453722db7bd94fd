/*
 * Converts agent database records into service-layer AgentObject instances, and turns registration
 * extension data into per-agent parameter records. agentPo2Dto copies the record's fields and
 * fixes a few others to empty or zero values. It then queries the injected parameter mapper by the
 * agent's id to attach a key/value extension map. batchParsePo2Dtos repeats this for every
 * element, so each element costs one mapper query. parseDtosExtendData runs the other way,
 * emitting one parameter record per extension entry, all tagged with the given agent id.
 */
package com.huawei.nce.collector.manager.assembler;

import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectAgentParamPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectAgentParamMapper;
import com.huawei.nce.collector.manager.service.model.AgentObject;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Agent相关对象组装器
 */
@Component
public class AgentAssembler {
    /**
     * Injected by Spring and read in fillDtoExtendData, so agentPo2Dto works only on a
     * container-managed instance; on an instance built with new this field stays null.
     */
    @Autowired
    private CollectAgentParamMapper collectAgentParamMapper;

    /**
     * Agent持久层对象到Dto对象转换
     *
     * @param agentPo 持久层对象
     * @return Dto对象
     */
    public AgentObject agentPo2Dto(AgentPO agentPo) {
        AgentObject agentObject = new AgentObject();

        // A null record yields an empty AgentObject rather than null, and the extension-data query
        // is skipped, so extendData stays unset.
        if (agentPo == null) {
            return agentObject;
        }

        agentObject.setAgentId(agentPo.getUuid());
        agentObject.setAgentName(agentPo.getName());
        agentObject.setIp(agentPo.getIp());
        agentObject.setAgentMgrIp(agentPo.getManagerIp());
        // Remark, stop time, slot capacity and slot usage are not taken from the record; they are
        // always set to "" and 0.
        agentObject.setRemark("");
        agentObject.setType(agentPo.getType());
        agentObject.setStatus(agentPo.getStatus());
        agentObject.setAgentGroupId(agentPo.getGroupId());
        agentObject.setCreateTime(agentPo.getCreateTime());
        agentObject.setStopTime(0L);
        agentObject.setLastUpdatedTime(agentPo.getLastUpdateTime());
        agentObject.setSlotCapacity(0);
        agentObject.setSlotUsed(0);

        // 填充扩展数据
        fillDtoExtendData(agentObject);

        return agentObject;
    }

    /**
     * 填充Agent Dto对象扩展数据
     *
     * @param agentObject AgentDto对象
     */
    private void fillDtoExtendData(AgentObject agentObject) {
        // 填充Agent扩展数据
        List<CollectAgentParamPO> collectAgentParamPOS =
                collectAgentParamMapper.selectParamsByAgentId(agentObject.getAgentId());
        // Rows are put in query order, so for a duplicate key the last row's value wins; a null
        // query result still leaves the agent with an empty, non-null map.
        Map<String, String> agentParamMap = new HashMap<>();
        if (collectAgentParamPOS != null) {
            for (CollectAgentParamPO collectAgentParamPO : collectAgentParamPOS) {
                agentParamMap.put(collectAgentParamPO.getParamKey(), collectAgentParamPO.getParamValue());
            }
        }
        agentObject.setExtendData(agentParamMap);
    }

    /**
     * 批量Po对象转Dto对象
     *
     * @param objList Po对象列表
     * @return Dto对象列表
     */
    public List<AgentObject> batchParsePo2Dtos(List<AgentPO> objList) {
        // Null input returns an empty list rather than null; the capacity matches the input size.
        List<AgentObject> result = new ArrayList<>(objList == null ? 0 : objList.size());

        if (CollectionUtils.isEmpty(objList)) {
            return result;
        }

        // A null element becomes an empty AgentObject through agentPo2Dto instead of being
        // dropped, so the output size always equals the input size.
        for (AgentPO ap : objList) {
            result.add(agentPo2Dto(ap));
        }

        return result;
    }

    /**
     * Dto解析成Agent扩展数据
     *
     * @param params 注册参数
     * @param agentId Agent字符ID
     * @return Agent扩展数据对象列表
     */
    public List<CollectAgentParamPO> parseDtosExtendData(AgentRegisterParams params, String agentId) {
        List<CollectAgentParamPO> collectAgentParamPOS = new ArrayList<>();
        // Null params, or a null extension map below, give an empty list, so callers can iterate
        // the result without a null check.
        if (params == null) {
            return collectAgentParamPOS;
        }

        Map<String, String> extendData = params.getExtendData();
        if (extendData == null) {
            return collectAgentParamPOS;
        }

        // One record per map entry, in the map's iteration order; every record gets the same
        // agentId, even if that id is null.
        for (Map.Entry<String, String> mapEnt : extendData.entrySet()) {
            CollectAgentParamPO collectAgentParamPO = new CollectAgentParamPO();
            collectAgentParamPO.setAgentId(agentId);
            collectAgentParamPO.setParamKey(mapEnt.getKey());
            collectAgentParamPO.setParamValue(mapEnt.getValue());

            collectAgentParamPOS.add(collectAgentParamPO);
        }

        return collectAgentParamPOS;
    }
}
