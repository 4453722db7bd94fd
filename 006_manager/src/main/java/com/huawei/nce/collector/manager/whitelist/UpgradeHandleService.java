/*
 * Runs a repeating background job that moves whitelists stored in tbl_whitelist onto the agents.
 * Each run first unregisters the load-balancer entries of existing tasks. Only after a pass of
 * that finishes without failure does it push each stored whitelist through
 * WhiteListHandleServiceV3 with method UPGRADE, append each successfully pushed row to a
 * timestamped backup file and delete the row. The static unregisterV3Flag is shared by the two
 * steps: it marks the unregistering as done and gates the whitelist step. The job stops itself by
 * shutting down its executor once the table is empty or an agent has returned an error code.
 */
package com.huawei.nce.collector.manager.whitelist;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.model.BeanValidator;
import com.huawei.nce.collector.common.model.WhitelistParam;
import com.huawei.nce.collector.common.model.whitelist.UpdateMethod;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.CollectRequestGroup2AgentPO;
import com.huawei.nce.collector.manager.entity.po.RealServerPO;
import com.huawei.nce.collector.manager.lvs.CloudSopLvsStrategy;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestGroup2AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.WhitelistMapper;
import com.huawei.nce.collector.manager.service.model.RestResponse;
import com.huawei.nce.collector.manager.whitelist.model.Whitelist;
import com.huawei.nce.collector.manager.whitelist.model.WhitelistEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Upgrades whitelist entities from tbl_whitelist: pushes them to the agents, backs them up to a file
 * and deletes them; also unregisters the LVS of existing tasks
 *
 */
@Component
public class UpgradeHandleService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(UpgradeHandleService.class);
    private static final int INITIAL_DELAY_SEC = 10;
    private static final int DELAY_SEC = 10;
    private static final String SUCCESS_CODE = "success";
    /**
     * Set to true at the start of an unregister pass and reset to false by any failed
     * unregistration. While it is true, later passes are skipped and the whitelist step is allowed
     * to run.
     */
    private static boolean unregisterV3Flag;
    /**
     * Backup files are written to the conf directory under the service application root.
     */
    private static final String FILE_PATH =
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator;

    @Autowired
    private WhitelistMapper whitelistMapper;

    @Autowired
    private CollectRequestGroup2AgentPOMapper collectRequestGroup2AgentPOMapper;

    @Autowired
    private WhiteListHandleServiceV3 whiteListHandleServiceV3;

    @Autowired
    private AgentPOMapper agentPOMapper;

    private ScheduledExecutorService executor;
    /**
     * Holds the most recent backup stream. Each backupWhitelist call replaces it, and it is closed
     * only when the job shuts down.
     */
    private BufferedOutputStream stream;

    @PostConstruct
    public void init() {
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("whitelist-backup").build();
        executor = Executors.newSingleThreadScheduledExecutor(namedThreadFactory);
        // Fixed delay on a single thread: the next run starts 10 seconds after the previous one
        // ends, so runs never overlap. The unregistering must come before updateWhitelist because
        // updateWhitelist reads the flag it sets.
        executor.scheduleWithFixedDelay(() -> {
                LOGGER.info("whitelist backup");
                v3TasksUnregisterLvs();
                updateWhitelist();
        }, INITIAL_DELAY_SEC, DELAY_SEC, TimeUnit.SECONDS);
    }

    private void v3TasksUnregisterLvs() {
        LOGGER.info("start run upgrade v3TasksUnregisterLvs");
        if (unregisterV3Flag) {
            return;
        }
        // Setting the flag before the loop makes a pass with no failures, including one with no
        // tasks, count as done. Any failure below resets it, so the next run repeats the whole
        // pass, including tasks that were already unregistered.
        unregisterV3Flag = true;
        // With IP convergence, the entries to remove are listed from the load-balancer service
        // itself instead of being taken from the task table.
        if (LvsIpConvergenceMgr.getInstance().isIpConvergence()) {
            unregisterAllLvs();
            return;
        }
        List<CollectRequestGroup2AgentPO> collectRequestGroup2AgentPOS = collectRequestGroup2AgentPOMapper.selectAllTasks();
        for (CollectRequestGroup2AgentPO task : collectRequestGroup2AgentPOS) {
            String requestGroupUuid = task.getRequestGroupUuid();
            String agentUuid = task.getAgentUuid();
            AgentPO agentPo = agentPOMapper.selectByUuid(agentUuid);
            // A task whose agent row is missing is skipped.
            if (agentPo == null) {
                LOGGER.error("agent not found, agentUuid = {}, requestGroupUuid = {}", agentUuid, requestGroupUuid);
                continue;
            }
            String ip = agentPo.getIp();

            // unregisterLvs
            if (!new CloudSopLvsStrategy(requestGroupUuid).unregisterLvs(ip)) {
                unregisterV3Flag = false;
                LOGGER.error("unregisterLvs failed agentIp = {}, requestGroupUuid = {}", ip, requestGroupUuid);
                continue;
            }
            LOGGER.info("unregisterLvs succeed agentIp = {}, requestGroupUuid = {}", ip, requestGroupUuid);
        }
    }

    private void unregisterAllLvs() {
        // Each real server returned supplies its backend IP and type id. The type id is already in
        // registered form, so the variant without uuid conversion is used. An empty or missing
        // list leaves the flag true.
        List<RealServerPO> realServerInfos = (List) RestfulUtil.getResponseListObject(
                "/rest/ies/unirclvsservice/v1/lvs-config", new RestfulParametes(),
                new RestfulOptions(), "get", RealServerPO.class);

        if (CollectionUtils.isEmpty(realServerInfos)) {
            LOGGER.info("RS server is empty");
            return;
        }

        for (RealServerPO serverInfo : realServerInfos) {
            String ip = serverInfo.getBackendIp();
            String groupId = serverInfo.getTypeId();
            // unregisterLvs
            if (!new CloudSopLvsStrategy(groupId).unregisterLvsWithoutConvertUuid(ip)) {
                unregisterV3Flag = false;
                LOGGER.error("unregisterLvs failed agentIp = {}, requestGroupUuid = {}", ip, groupId);
                continue;
            }
            LOGGER.info("unregisterLvs succeed agentIp = {}, requestGroupUuid = {}", ip, groupId);
        }
    }

    private void updateWhitelist() {
        LOGGER.info("start backup whitelist");
        List<WhitelistEntity> whitelistEntities = whitelistMapper.selectAll();
        // Taken once per run, so every row processed in this run appends to the same backup file.
        long timestamp = System.currentTimeMillis();
        // The upgrade runs only once the LVS unregistering of the tasks has passed.
        if (!CollectionUtil.isEmpty(whitelistEntities) && unregisterV3Flag) {
            for (WhitelistEntity whitelistEntity : whitelistEntities) {
                if (StringUtils.isBlank(whitelistEntity.getWhitelist())) {
                    LOGGER.error("No whitelist exist");
                    continue;
                }
                // Any non-empty error code from the agent, success or not, closes the stream and
                // shuts down the executor. The shutdown lets this loop finish the remaining rows,
                // but no further run is scheduled.
                if (!StringUtils.isEmpty(upGradeWhite(whitelistEntity, timestamp))) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            LOGGER.error("close outputstream error");
                        }
                    }
                    LOGGER.info("Whitelist backup shutdown");
                    executor.shutdown();
                }
            }
        } else if (unregisterV3Flag) {
            LOGGER.info("tbl_whitelist is empty, whitelist backup shutdown");
            executor.shutdown();
        }
    }

    private String upGradeWhite(WhitelistEntity whitelistEntity, long timestamp) {
        String agentResult = processWhitelist(whitelistEntity,
            whitelistEntity.getAgentGroupId(), UpdateMethod.UPGRADE).getErrorCode();

        // A row is deleted only after the agent accepted it and its backup was written. If either
        // step fails, the row stays in the table.
        if (SUCCESS_CODE.equals(agentResult) && backupWhitelist(timestamp, whitelistEntity)) {
            delWhitelist(whitelistEntity.getAgentGroupId(), whitelistEntity.getTaskType());
        }
        LOGGER.debug("error_code from agent is {}", agentResult);
        return agentResult;
    }

    private RestResponse processWhitelist(WhitelistEntity whitelistEntity,
                                 String agtGrpId, UpdateMethod method) {
        Whitelist whitelist = new Whitelist();
        whitelist.setTaskType(whitelistEntity.getTaskType());
        List<WhitelistParam> whitelistParams = JsonFormatParser.parseList(whitelistEntity.getWhitelist(),
                WhitelistParam.class);
        // The HashSet drops duplicate params. A set that fails validation yields a synthetic fail
        // response without contacting any agent.
        Set<WhitelistParam> whitelistParamSet = new HashSet<>(whitelistParams);
        whitelist.setWhitelist(whitelistParamSet);
        if (!BeanValidator.isValidate(whitelist)) {
            LOGGER.error("Valid whitelist param failed");
            RestResponse restfulResponse = new RestResponse();
            restfulResponse.setErrorCode("fail");
            return restfulResponse;
        }

        RestResponse restfulResponse = whiteListHandleServiceV3.processWhitelist(whitelist.getTaskType(),
                whitelist.getWhitelist(), agtGrpId, method, false);
        LOGGER.debug("ressponse from agent is {}", JsonFormatParser.parse(restfulResponse));
        return restfulResponse;
    }

    private boolean backupWhitelist(long timestamp, WhitelistEntity whitelistEntity) {
        // Files are named whitelist_<timestamp>.bak. CREATE with APPEND makes each call add to the
        // run's file, and entries are written one after another as JSON with no separator.
        Path fliePath = Paths.get(FILE_PATH + "whitelist_" + timestamp + ".bak");
        byte[] whitelistBytes = JsonFormatParser.parse(whitelistEntity).getBytes(StandardCharsets.UTF_8);
        try {
            stream = new BufferedOutputStream(Files.newOutputStream(fliePath, StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND));
            stream.write(whitelistBytes, 0, whitelistBytes.length);
            // Flushing before returning true puts the bytes in the file before the caller deletes
            // the row.
            stream.flush();
        } catch (IOException e) {
            LOGGER.error("create outputStream failed");
            LOGGER.error("backup whitelist failed");
            return false;
        }

        LOGGER.debug("backup whitelist success, agentGoupId: {}, tasktype : {}",
            whitelistEntity.getAgentGroupId(), whitelistEntity.getTaskType());
        return true;
    }

    private void delWhitelist(String agentGroupId, String taskType) {
        // The mapper takes the group id first and the task type second. Any count other than one
        // row is only logged.
        int result = whitelistMapper.delByTaskTypeAndGroupId(agentGroupId, taskType);
        if (result == 1) {
            LOGGER.debug("delete whitelist success, agentGroupId: {}, tasktype : {} ", agentGroupId, taskType);
        } else {
            LOGGER.error("delete whitelist failed, agentGroupId: {}, tasktype : {}", agentGroupId, taskType);
        }
    }
}
