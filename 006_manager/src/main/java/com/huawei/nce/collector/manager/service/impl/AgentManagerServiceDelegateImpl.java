/*
 * Handles agent lifecycle requests: registering or re-registering collection agents, listing them,
 * recording heartbeats and marking silent agents unknown. Registration finds an existing agent by
 * id, or by ip and type when no id is given. It then inserts a new AgentPO or updates the stored
 * one, syncs the agent's extend-data params, rewrites the agent row for non-legacy types, queues
 * plugin and plugin-config pushes on StartDefaultTaskPool, and hands the agent to RemoteHAHandler.
 * Database insert and update failures become message-key error codes in the response. initialTime,
 * fixed when the bean is created, holds back status checks until 120 seconds have passed.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.assembler.AgentAssembler;
import com.huawei.nce.collector.manager.dispatcher.RemoteHAHandler;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectAgentParamPO;
import com.huawei.nce.collector.manager.entity.po.PagerPo;
import com.huawei.nce.collector.manager.entity.po.PluginCustomConfigPO;
import com.huawei.nce.collector.manager.heartbeat.AgentHeartBeatMgr;
import com.huawei.nce.collector.manager.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectAgentParamMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginCustomConfigPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginPoMapper;
import com.huawei.nce.collector.manager.schedule.AsyncPluginPushThread;
import com.huawei.nce.collector.manager.service.delegate.AgentManagerServiceDelegate;
import com.huawei.nce.collector.manager.service.model.AgentHeartbeat;
import com.huawei.nce.collector.manager.service.model.AgentHeartbeatResponse;
import com.huawei.nce.collector.manager.service.model.AgentObject;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;
import com.huawei.nce.collector.manager.service.model.AgentsList;
import com.huawei.nce.collector.manager.service.model.MgrAgentListResponse;
import com.huawei.nce.collector.manager.service.model.MgrAgentResponse;
import com.huawei.nce.collector.manager.service.model.Pager;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.task.PluginConfigPushTask;
import com.huawei.nce.collector.manager.task.StartDefaultTaskPool;
import com.huawei.nce.collector.manager.util.Lock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

@Component
public class AgentManagerServiceDelegateImpl implements AgentManagerServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentManagerServiceDelegateImpl.class);

    private static final String THE_AGENT = "The agent: ";

    /**
     * 120 * 1000 = 120000 ms, two 60-second heartbeat periods; checkAgentStatus compares the time
     * since startup against it.
     */
    private static final long TWO_HEART_BEAT = 120 * 1000L;

    /**
     * Set once when the bean is built, so for the first 120 s after the manager starts no agent is
     * marked unknown, giving agents time to send a heartbeat.
     */
    private final long initialTime = System.currentTimeMillis();
    @Autowired
    private AgentAssembler agentAssembler;
    @Autowired
    private RemoteHAHandler remoteHAHandler;
    @Autowired
    private AgentPOMapper agentPOMapper;
    @Autowired
    private CollectAgentParamMapper collectAgentParamMapper;

    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    @Autowired
    private PluginPoMapper pluginPoMapper;

    @Autowired
    private PluginCustomConfigPOMapper pluginCustomConfigPOMapper;

    /**
     * Serializes the building of new agent records in saveAgentInfo under the shared key
     * GENERATE_AGENT_ID.
     */
    @Autowired
    private Lock lock;

    /**
     * delete serve param of agent
     *
     * @param collectAgentParamPOS collectAgentParamPOS
     * @return delete serve param result
     */
    public boolean deleteParam(List<CollectAgentParamPO> collectAgentParamPOS) {
        // Stops at the first failed delete and returns false, leaving earlier deletes applied; an
        // empty list returns true.
        for (CollectAgentParamPO collectAgentParamPO : collectAgentParamPOS) {
            try {
                collectAgentParamMapper.deleteParam(collectAgentParamPO);
            } catch (DataAccessException e) {
                LOGGER.error("db operation throws exception : {}", e);
                return false;
            }
        }
        return true;
    }

    /**
     * update agent param. if param is exist, delete it first, if not, insert directly
     *
     * @param collectAgentParamPOS collectAgentParamPOS
     * @param agentId              agentId
     * @return delete serve param and update agent param operation result
     */
    public boolean updateAgentParams(List<CollectAgentParamPO> collectAgentParamPOS, String agentId) {
        // get agent param key and value list from db
        Map<String, String> agentParamMap = new HashMap<String, String>();
        // Only the keys of this map matter below; a non-null value is the test that a param is
        // already stored for the agent.
        List<CollectAgentParamPO> collectAgentParams = collectAgentParamMapper.selectParamsByAgentId(agentId);
        if (!CollectionUtil.isEmpty(collectAgentParams)) {
            for (CollectAgentParamPO collectAgentParamPO : collectAgentParams) {
                agentParamMap.put(collectAgentParamPO.getParamKey(), collectAgentParamPO.getParamValue());
            }
        }

        // compare the param value from request and db, if exist, delete in db first
        List<CollectAgentParamPO> need2deleteParams = new ArrayList<>();
        // Params stored in the db but absent from the request are left untouched. Example: db
        // holds keys a and b, request has b and c; b is deleted, then b and c are inserted, and a
        // stays.
        for (CollectAgentParamPO collectAgentParamPO : collectAgentParamPOS) {
            String value = agentParamMap.get(collectAgentParamPO.getParamKey());
            // A key stored with a null value counts as absent, so it is not deleted before the
            // insert.
            if (value != null) {
                // The request's PO is queued, not the stored one, so the delete matches on the
                // fields the request carries.
                need2deleteParams.add(collectAgentParamPO);
            }
        }

        // If any delete fails nothing is inserted, so the agent keeps whatever params were not yet
        // removed.
        if (!deleteParam(need2deleteParams)) {
            return false;
        }

        // insert all params of agent
        return batchInsertCollectAgentParams(collectAgentParamPOS);
    }

    /**
     * register agent
     *
     * @param context            context
     * @param agentRegisterParam the params of agent register
     * @return MgrAgentResponse: cluster-manager response to the uniConnect-agent with an uuid-map
     * @throws ServiceException exception
     */
    public MgrAgentResponse registerAgent(HttpContext context, AgentRegisterParams agentRegisterParam)
            throws ServiceException {
        LOGGER.mEnter("register agent");
        try {
            // The whole request is logged as JSON; a marshal failure is only logged and
            // registration continues.
            LOGGER.info("[Manager.registerAgent] param is : {}", JsonUtil.marshal(agentRegisterParam));
        } catch (IOException ioException) {
            LOGGER.error("[Manager.registerAgent] wrong param");
        }

        MgrAgentResponse response = new MgrAgentResponse();
        String agentId = agentRegisterParam.getAgentId();
        AgentPO agentPo;
        // With no agent id, the lookup by ip and type lets an agent that registers without its id
        // reuse its stored record.
        if (StringUtils.isEmpty(agentId)) {
            agentPo = this.agentPOMapper.selectAgentByIpAndType(agentRegisterParam.getIp(),
                agentRegisterParam.getType());
        } else {
            agentPo = this.agentPOMapper.selectByUuid(agentId);
        }
        // register agent info to lvs
        LVSRegisterMgr.getInstance().registerAgent2Lvs(agentRegisterParam);
        // The LVS registration above runs before and independently of the database save;
        // saveAgentInfo fills this same response object in place.
        saveAgentInfo(agentRegisterParam, agentPo, response);
        LOGGER.mExit("register agent");
        return response;
    }

    /**
     * save agent base info and agent param info to db
     *
     * @param agentRegisterParam the params of agent register
     * @param agtPo              agtPo
     * @param response           response
     */
    private void saveAgentInfo(AgentRegisterParams agentRegisterParam, AgentPO agtPo,
        MgrAgentResponse response) {
        String agentId = agentRegisterParam.getAgentId();
        String errorCode;
        String msg;
        AgentPO agentPo = agtPo;

        // No stored agent was found, so a new record is built and inserted.
        if (null == agentPo) {
            // A random owner id with dashes removed, so the unlock below releases only the hold
            // taken by this call.
            String lockOwnerId = StringUtils.replace(UUID.randomUUID().toString(), "-", "");
            try {
                lock.lock("GENERATE_AGENT_ID", lockOwnerId, TimeUnit.SECONDS, 30L);
            } catch (InterruptedException e) {
                LOGGER.error("Interrupted while waiting for lock");
                // The interrupt flag is restored, and the conversion below still runs and the
                // unlock is still called.
                Thread.currentThread().interrupt();
            }

            // Only the conversion runs inside the lock; the insert in agentRegister happens after
            // the unlock.
            try {
                agentPo = AgentPO.convertModel(agentRegisterParam);
            } finally {
                // The finally block releases the lock even when convertModel throws.
                lock.unlock("GENERATE_AGENT_ID", lockOwnerId);
            }

            errorCode = agentRegister(agentPo);

            // The message uses the request's agent id, which may be empty when the agent
            // registered without one.
            if (errorCode.equals("unicollectmgr.registerAgent.fail")) {
                msg = THE_AGENT + agentId + " is not exist,fail to register agent.";
            } else {
                msg = THE_AGENT + agentId + " is not exist," + "successfully register agent, the registered agent "
                    + "id is " + agentPo.getUuid();
                // insert the dto info of extendData as agent params
                List<CollectAgentParamPO> collectAgentParamPOS =
                    agentAssembler.parseDtosExtendData(agentRegisterParam, agentPo.getUuid());
                // The insert result is ignored, so errorCode stays at the success key even if the
                // params fail to insert.
                batchInsertCollectAgentParams(collectAgentParamPOS);
            }
            LOGGER.debug("The agent:{} is not exist, register agent.", agentId);
        } else {
            // update agentPO's info
            AgentPO.updateModel(agentRegisterParam, agentPo);
            agentPo.setCpuNum(agentRegisterParam.getCpuNum());
            agentPo.setMemSize(agentRegisterParam.getMemorySize());
            errorCode = updateAgent(agentPo);
            // update(delete first and insert then) the collect agent params
            List<CollectAgentParamPO> collectAgentParamPOS =
                agentAssembler.parseDtosExtendData(agentRegisterParam, agentPo.getUuid());

            // The param sync result is ignored; only the agent update decides the returned error
            // code.
            updateAgentParams(collectAgentParamPOS, agentPo.getUuid());

            msg = THE_AGENT + agentPo.getUuid() + " is exist,successfully update agent again.";

            // The update key is mapped to a register key, so callers see the same pair of codes
            // for both branches.
            if ("unicollectmgr.updateAgent.success".equals(errorCode)) {
                errorCode = "unicollectmgr.registerAgent.success"; // map the update result to a register
                // result
            } else {
                LOGGER.error("exist agent,but update agent fail.");
                errorCode = "unicollectmgr.registerAgent.fail"; // update failed, return
                // this errorCode
            }
        }
        response.setErrorMsg(msg);
        // Runs for both success and failure codes, so the agent table rewrite, response fields and
        // HA handling happen even after a failed insert or update.
        saveAgentToTbl(agentRegisterParam, agentPo, response, errorCode);
    }

    /**
     * batch insert agent param into db
     *
     * @param collectAgentParamPOS collectAgentParamPOS
     * @return batch insert agent param result
     */
    private boolean batchInsertCollectAgentParams(List<CollectAgentParamPO> collectAgentParamPOS) {
        // Nothing to insert counts as success.
        if (CollectionUtil.isEmpty(collectAgentParamPOS)) {
            LOGGER.warn("collect agent param is empty!");
            return true;
        }
        try {
            int updateRecordSize = collectAgentParamMapper.batchInsert(collectAgentParamPOS);
            // A row count that differs from the list size, for example 3 rows for 4 params, is
            // logged and yields false.
            if (updateRecordSize != collectAgentParamPOS.size()) {
                LOGGER.error("collectAgentParamMapper batchInsert error " + "updateRecordSize:{}, paramSize:{}",
                    updateRecordSize, collectAgentParamPOS.size());
            }

            return updateRecordSize == collectAgentParamPOS.size();
        } catch (DataAccessException e) {
            LOGGER.error("db operation exception, collectAgentParamMapper batchInsert error", e);
        }

        return false;
    }

    /**
     * Returns a message key instead of throwing; only DataAccessException is caught, so other
     * exceptions still reach the caller.
     */
    private String agentRegister(AgentPO po) {
        try {
            agentPOMapper.insert(po);
            return "unicollectmgr.registerAgent.success";
        } catch (DataAccessException e) {
            LOGGER.error("db operation throws exception : {}", e.getMessage());
            return "unicollectmgr.registerAgent.fail";
        }
    }

    /**
     * Mirrors agentRegister with update keys, which saveAgentInfo maps onto register keys.
     */
    private String updateAgent(AgentPO po) {
        try {
            agentPOMapper.updateAgentPo(po);
            return "unicollectmgr.updateAgent.success";
        } catch (DataAccessException e) {
            LOGGER.error("db operation throws exception : {}", e.getMessage());
            return "unicollectmgr.updateAgent.fail";
        }
    }

    /**
     * Order matters: the agent table is rewritten and pushes queued first, then the response gets
     * the uuid, an empty uuid map and the code, and last the agent and its LVS float ip go to
     * RemoteHAHandler.
     */
    private void saveAgentToTbl(AgentRegisterParams agentRegisterParam, AgentPO agentPo, MgrAgentResponse response,
        String errorCode) {
        registerAgentToNewTbl(agentRegisterParam, agentPo.getUuid());
        response.setAgentId(agentPo.getUuid());
        response.setUuidMap(new HashMap<>());
        response.setErrorCode(errorCode);
        remoteHAHandler.doHandle(agentPo.getUuid(),agentRegisterParam.getLvsFloatIp());
    }

    /**
     * register agent into the agent table, replacing an existing record, and push plugins and plugin configs
     *
     * @param agentRegisterParam the params of agent register
     * @param idRegistered       agent id generated
     */
    private void registerAgentToNewTbl(AgentRegisterParams agentRegisterParam, String idRegistered) {
        // Legacy agent types skip the table rewrite and both plugin pushes.
        if (EnumAgentType.isLegacyAgent(agentRegisterParam.getType())) {
            return;
        }
        String agentId = agentRegisterParam.getAgentId();
        // When the request carried no id, the uuid just assigned or found is used to locate the
        // row.
        if (StringUtils.isEmpty(agentRegisterParam.getAgentId())) {
            agentId = idRegistered;
        }

        // The row is deleted and inserted again rather than updated, so it holds only what this
        // registration supplied; for a new agent this also replaces the row agentRegister just
        // inserted.
        AgentPO agentEntityPo = agentPOMapper.selectByUuid(agentId);
        if (null != agentEntityPo) {
            agentPOMapper.deleteByUuid(agentId);
        }
        agentEntityPo = AgentPO.convertModel(agentRegisterParam, idRegistered);
        agentPOMapper.insert(agentEntityPo);

        // start config task thread and relate thread
        AsyncPluginPushThread asyncPluginPushThread = new AsyncPluginPushThread(agentRegisterParam, agentEntityPo,
            pluginPoMapper, collectRequestGroup2AgentPOMapper);
        // Plugin pushing runs asynchronously on the shared pool; registration does not wait for
        // it.
        StartDefaultTaskPool.getInstance().submit(asyncPluginPushThread);

        // plugin config push when agent register
        pushPluginConfig2Agent(agentEntityPo);
    }

    private void pushPluginConfig2Agent(AgentPO agentEntityPo) {
        // Every stored custom config is pushed to the newly registered agent, not only configs
        // tied to it.
        List<PluginCustomConfigPO> configPOList = pluginCustomConfigPOMapper.selectAll();
        // With no custom configs no task is queued; otherwise the task is submitted with a delay
        // of 0.
        if (!configPOList.isEmpty()) {
            StartDefaultTaskPool.getInstance()
                .submit(new PluginConfigPushTask(Collections.singletonList(agentEntityPo), configPOList), 0L);
        }
    }

    /**
     * list all agents by pagination
     *
     * @param context context
     * @param pager   pager
     * @return MgrAgentListResponse
     */
    public MgrAgentListResponse listAgents(HttpContext context, Pager pager) throws ServiceException {
        LOGGER.mEnter("list agents ");

        MgrAgentListResponse response = new MgrAgentListResponse();

        // fetch all agents
        List<AgentObject> agents = agentAssembler.batchParsePo2Dtos(agentPOMapper.selectAgents());

        // When there are no agents the pager is returned as given, without its total being set.
        if (CollectionUtils.isEmpty(agents)) {
            agents = new ArrayList<>();
            response.setPager(pager);
            response.setAgentList(agents);
            LOGGER.mExit("list agents");

            return response;
        }

        // set pager total to the right number
        int total = agents.size();
        // All agents were loaded above only to count them; the page itself is fetched again with
        // an offset query.
        pager.setTotal(total);

        // fetch sub-list according to pager
        int frontNum = pager.getCurrent() * pager.getSize();
        // frontNum = current * size treats current as zero-based: current 2 with size 10 gives
        // frontNum 20, so the page starts at the 21st agent.
        int size = pager.getSize();
        PagerPo pagerPo = new PagerPo();
        pagerPo.setFrontNum(frontNum);
        pagerPo.setSize(size);
        agents = agentAssembler.batchParsePo2Dtos(agentPOMapper.selectAgentsByPage(pagerPo));

        response.setAgentList(agents);
        response.setPager(pager);

        LOGGER.mExit("list agents");

        return response;
    }

    /**
     * Marks agents that stopped sending heartbeats as unknown, skipping the check shortly after startup.
     */
    @Override
    public RestResponse checkAgentStatus(HttpContext context) throws ServiceException {
        // The response always carries the ok code, whether or not the check was skipped or agents
        // were marked.
        RestResponse response = new RestResponse();
        // that agent hasn't send heartbeat in 2 * 60 secs, set the agent's status to 'UNKNOWN'
        if (System.currentTimeMillis() - initialTime < TWO_HEART_BEAT) {
            // Within 120 s of bean creation the check is skipped entirely.
            LOGGER.info("first time start manager,do not check uniCollectAgent status," + "initialTime is{}",
                initialTime);
        } else {
            // Agents the mapper reports as down at the current time are marked unknown by id, and
            // pull relations of unknown agents are then deleted.
            List<AgentPO> wentDownAgents = agentPOMapper.selectWentDownAgent(System.currentTimeMillis());
            if (CollectionUtils.isNotEmpty(wentDownAgents)) {
                List<String> wentDownAgentIds = new ArrayList<>();
                for (AgentPO wentDownAgent : wentDownAgents) {
                    wentDownAgentIds.add(wentDownAgent.getUuid());
                }
                LOGGER.error("There are some agents went down, agentIds: {}", wentDownAgentIds);
                agentPOMapper.setAgentUnknownByIds(wentDownAgentIds);
                collectRequestGroup2AgentPOMapper.deletePullRelationByUnknownAgent();
            }
            // Runs on every check after the startup window, even when no agent was found down
            // above.
            agentPOMapper.setAgentUnknownByMonitor(System.currentTimeMillis());
        }
        response.setErrorCode("unicollectmgr.checkstatus.ok");
        response.setErrorMsg("Successful.");
        return response;
    }

    /**
     * list agents by type
     *
     * @param context   context
     * @param agentType agentTyp
     * @return AgentsList
     * @throws ServiceException service exception
     */
    @Override
    public AgentsList listAgentsByType(HttpContext context, String agentType) throws ServiceException {
        LOGGER.debug("[Manager.listAgentsByType] start to response listAgentsByType service," + "angentType is : {}",
            agentType);

        AgentsList agentsListDto = new AgentsList();
        List<AgentObject> agentsList = new ArrayList<AgentObject>();
        agentsListDto.setAgentsList(agentsList);

        try {
            // Only agents of the given type whose status is ONLINE are returned.
            List<AgentPO> agentPoList = agentPOMapper.selectAgentsByTypeAndStatus(agentType, "ONLINE");
            agentsList.addAll(agentAssembler.batchParsePo2Dtos(agentPoList));
            LOGGER.debug("[Manager.listAgentsByType] all agent of appoint type is : {}", JsonUtil
                .marshal(agentsListDto));

        } catch (IOException ex) {
            LOGGER.error("[Manager.listAgentsByType] Error. throw ServiceException");
            return agentsListDto;
        }
        LOGGER.debug("[Manager.listAgentsByType] End to response listAgentsByType service");
        return agentsListDto;
    }

    @Override
    public List<AgentObject> listAgentsByStatus(HttpContext context, String status) throws ServiceException {
        // The single status is wrapped in a set because the mapper takes a set of statuses.
        return agentAssembler.batchParsePo2Dtos(agentPOMapper.selectByStatus(Sets.newHashSet(status)));
    }

    @Override
    public AgentHeartbeatResponse refreshAgent(HttpContext context, AgentHeartbeat agentHeartbeat)
        throws ServiceException {
        // Only the in-memory heartbeat cache is updated here; the response always reports success,
        // whether or not the agent id is known.
        AgentHeartBeatMgr.INSTANCE.updateHeartBeat2Cache(agentHeartbeat.getAgentId(), System.currentTimeMillis());
        AgentHeartbeatResponse response = new AgentHeartbeatResponse();
        response.setStatus(true);
        response.setErrorCode("unicollectmgr.heartbt.normal");
        String msg = "Successfully refreshed agent:" + agentHeartbeat.getAgentId();
        response.setErrorMsg(msg);
        LOGGER.debug(msg);
        return response;
    }
}
