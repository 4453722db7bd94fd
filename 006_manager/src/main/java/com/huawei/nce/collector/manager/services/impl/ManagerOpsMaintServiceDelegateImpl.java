/*
 * Serves operations and maintenance queries by reading network element, agent, collect instance
 * and system configuration rows through the injected mappers, and turns most results into JSON
 * strings. Task listing and the maintenance switch go to the ops event handler, and metric
 * descriptions come from the shared NeMetricMgr singleton. Two list queries remove duplicate rows
 * with a key-ordered TreeSet before serialization. The system configuration calls wrap their
 * outcome in a status plus character-array result. The class holds no state of its own beyond its
 * Spring-injected collaborators.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.dispatcher.ops.OpsMaintEventHandler;
import com.huawei.nce.collector.manager.entity.NeInfoMonitor;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectInstancePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectInstancePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.OpsAgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;
import com.huawei.nce.collector.manager.service.delegate.ManagerOpsMaintServiceDelegate;
import com.huawei.nce.collector.manager.service.model.DefaultOperResult;
import com.huawei.nce.collector.manager.service.model.NeMetricInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ManagerOpsMaintServiceDelegateImpl implements ManagerOpsMaintServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ManagerOpsMaintServiceDelegateImpl.class);

    @Autowired
    private OpsMaintEventHandler opsEventHandler;

    @Autowired
    private OpsAgentPOMapper opsAgentPOMapper;

    @Autowired
    private NePOMapper nePOMapper;

    @Autowired
    private ServiceMapper serviceMapper;

    @Autowired
    private CollectInstancePOMapper collectInstancePOMapper;

    @Override
    public List<NeMetricInfo> getNeMetricInfo(HttpContext context) throws ServiceException {
        // Reads straight from the process-wide metric manager; the request context is not used.
        return NeMetricMgr.getInstance().getMetricInfoList();
    }


    @Override
    public String getNeList(HttpContext context, String metricGroupId, String ip, Boolean isShowProperties)
            throws ServiceException {
        List<NeInfoMonitor> neInfoMonitorPOs = this.nePOMapper.selectNeMonitorList(ip, metricGroupId);
        // Starts as the raw query result, so the unfiltered list is serialized whenever
        // deduplication is skipped.
        List<NeInfoMonitor> neInfoMonitorList = neInfoMonitorPOs;
        if (isShowProperties == null || !isShowProperties && !CollectionUtil.isEmpty(neInfoMonitorPOs)) {
            // drop duplicates of the same collect instance, metric group and IP
            neInfoMonitorList = neInfoMonitorPOs.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(
                                    () -> new TreeSet<>(
                                            Comparator.comparing(o -> o.getCollectInstanceUuid()
                                                    + ";" + o.getMetricGroupId() + ";" + o.getIp()))),
                            ArrayList::new));
        }
        return JsonFormatParser.parse(neInfoMonitorList);
    }

    @Override
    public String getTaskList(HttpContext context) throws ServiceException {
        return opsEventHandler.getTaskList(context);
    }

    @Override
    public String getCollectNeInfoByNeIp(HttpContext context, String neIp) throws ServiceException {
        // An empty or null IP returns null without querying, so callers must handle a null body
        // rather than an empty JSON list.
        if (StringUtils.isEmpty(neIp)) {
            LOGGER.error("neIp is empty please check it {}", neIp);
            return null;
        }
        List<NeInfoMonitor> nePOList = this.nePOMapper.selectListByIp(neIp);
        return JsonFormatParser.parse(nePOList);
    }

    @Override
    public String getAgentList(HttpContext context) throws ServiceException {
        List<AgentPO> agentPOList = opsAgentPOMapper.selectAllAgent();
        return JsonFormatParser.parse(agentPOList);
    }

    @Override
    public String getCollectInstanceList(HttpContext context, String resourceType) throws ServiceException {
        List<CollectInstancePO> collectInstancePOs = this.collectInstancePOMapper
                .selectAllCollectInstance(resourceType);
        // Kept when the query returns nothing, so an empty or null result reaches the JSON parser
        // unchanged.
        List<CollectInstancePO> collectInstances = collectInstancePOs;
        // Duplicates are defined by UUID alone: of two instances with uuid 'x', only the first one
        // met survives, and the list comes back sorted by UUID.
        if (!CollectionUtil.isEmpty(collectInstancePOs)) {
            collectInstances = collectInstancePOs.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(
                                    () -> new TreeSet<>(
                                            Comparator.comparing(CollectInstancePO::getUuid))),
                            ArrayList::new));
        }
        return JsonFormatParser.parse(collectInstances);
    }

    @Override
    public Boolean setMaintSwitch(HttpContext context, Boolean opsMaintSwitch) throws ServiceException {
        return opsEventHandler.setMaintSwitch(opsMaintSwitch);
    }

    @Override
    public DefaultOperResult getSystemConfig(HttpContext context, String key) throws ServiceException {
        // A key with no stored value still yields status true, but newOperResult then leaves the
        // result unset.
        String sysConfig = serviceMapper.getSysConfigByKey(key);
        LOGGER.info("query system config '{}' value succeed.", key);
        return newOperResult(true, sysConfig);
    }

    @Override
    public DefaultOperResult updateSystemConfig(HttpContext context, String key, String value) throws ServiceException {
        serviceMapper.updateSysConfig(key, value);
        LOGGER.info("update system config '{}' succeed.", key);
        // Echoes the key, not the value, as the result; a failure in the mapper propagates as an
        // exception instead of producing status false.
        return newOperResult(true, key);
    }

    /**
     * The result is copied into a char array only when non-empty, so null and "" both leave it
     * unset, while "abc" becomes ['a','b','c'].
     */
    private static DefaultOperResult newOperResult(boolean status, String result) {
        DefaultOperResult operResult = new DefaultOperResult();
        operResult.setStatus(status);
        if (StringUtils.isNotEmpty(result)) {
            operResult.setResult(result.toCharArray());
        }
        return operResult;
    }

}
