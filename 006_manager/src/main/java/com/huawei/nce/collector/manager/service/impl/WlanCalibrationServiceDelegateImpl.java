/*
 * Receives WLAN calibration tactics for an NE, checks them, and forwards them to every online
 * agent that owns a collection task, once per agent. It walks all task-to-agent rows, loads each
 * agent, skips offline agents and agents already served, and sends through a REST client built for
 * that agent's IP along with the task uuid. When the loop finishes it returns a success response;
 * validation and send failures surface as ServiceException.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.restclient.CollectorRestful;
import com.huawei.nce.collector.manager.restclient.WlanCalibrationAgentRestful;
import com.huawei.nce.collector.manager.service.delegate.WlanCalibrationServiceDelegate;
import com.huawei.nce.collector.manager.service.model.CalibrationResponse;
import com.huawei.nce.collector.manager.service.model.CalibrationTacticsParam;
import com.huawei.nce.collector.manager.service.model.NeCalibrationTactic;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
class WlanCalibrationServiceDelegateImpl implements WlanCalibrationServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WlanCalibrationServiceDelegateImpl.class);

    /**
     * Every tactic must carry this service type; any other value is rejected with code 400.
     */
    private static final int CALIBRATION_SERVICETYPE_ID = 14;
    private static final int ERROR_CODE_400 = 400;

    @Autowired
    protected CollectorRestful collectorRestful;

    @Autowired
    private AgentPOMapper agentPOMapper;

    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    public CalibrationResponse configCalibrationTactics(
        HttpContext context, NeCalibrationTactic neCalibrationTactic)
        throws ServiceException {
        LOGGER.info("Recv RRM Request with ne-mac:{}", neCalibrationTactic.getNeParam().getMac());
        LOGGER.info("Recv TacticsParam:{}", neCalibrationTactic.getTacticsParams().toString());

        // Validation runs before any sending, so invalid input reaches no agent.
        checkInputValidation(neCalibrationTactic);

        // Agent uuids already served. An agent with several tasks receives the tactics once,
        // tagged with the uuid of its first task in selectAllTasks order.
        Set<String> agentIds = new HashSet<String>();
        List<CollectRequestGroup2AgentPO> agentTaskList = collectRequestGroup2AgentPOMapper.selectAllTasks();
        for (CollectRequestGroup2AgentPO agentTask : agentTaskList) {
            AgentPO agentPo = agentPOMapper.selectByUuid(agentTask.getAgentUuid());
            if (checkAgentValid(agentIds, agentTask, agentPo)) {
                // An exception here aborts the loop; agents earlier in the loop have already
                // received the tactics.
                sendCalibrationTactics(agentPo.getIp(), agentTask.getUuid(), neCalibrationTactic);
                // The agent is recorded only after its send returns without throwing.
                agentIds.add(agentTask.getAgentUuid());
            }
        }
        CalibrationResponse response = new CalibrationResponse();
        response.setStatusCode(0);
        response.setErrorCode("0");
        response.setErrorMsg("");
        return response;
    }

    private boolean checkAgentValid(final Set<String> agentIds, CollectRequestGroup2AgentPO agentTask, AgentPO agentPo) {
        return checkAgentOnline(agentPo) && !isAgentSendData(agentIds, agentTask);
    }

    private boolean isAgentSendData(final Set<String> agentIds, CollectRequestGroup2AgentPO agentTask) {
        return agentIds.contains(agentTask.getAgentUuid());
    }

    private boolean checkAgentOnline(AgentPO agentPo) {
        // Case-insensitive comparison with "ONLINE"; a null status counts as offline.
        return StringUtils.equalsIgnoreCase(agentPo.getStatus(), "ONLINE");
    }

    private void checkInputValidation(NeCalibrationTactic neCalibrationTactic) throws ServiceException {
        // An empty MAC is rejected. An empty tactics list passes, because the loop below then has
        // nothing to check.
        if (neCalibrationTactic.getNeParam().getMac().isEmpty()) {
            throw new ServiceException("Invalid mac Parameters", ERROR_CODE_400);
        }

        for (CalibrationTacticsParam tacticItem : neCalibrationTactic.getTacticsParams()) {
            if (tacticItem.getServiceType() != CALIBRATION_SERVICETYPE_ID) {
                throw new ServiceException("Invalid service type", ERROR_CODE_400);
            }
        }
    }

    private void sendCalibrationTactics(
    final String agentIp, final String taskId, final NeCalibrationTactic neCalibrationTactic)
        throws ServiceException {
        LOGGER.info("sendCalibrationTactics:{} taskId:{}", agentIp, taskId);

        // A new client is built for each send, targeting the given agent IP.
        WlanCalibrationAgentRestful agentRestful = new WlanCalibrationAgentRestful(agentIp);
        agentRestful.syncConfigCalibrationTactics(taskId, neCalibrationTactic);
    }
}
