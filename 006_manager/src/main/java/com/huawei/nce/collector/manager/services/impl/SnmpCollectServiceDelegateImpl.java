/*
 * Runs SNMP operations by spreading the requested network elements over a random selection of
 * online, non-legacy agents, then blocks until every dispatched task has counted down a shared
 * latch. submitSnmpOperTask loads the agents and passes them to runSnmpTask. runSnmpTask validates
 * the request, slices the element list, and handles each slice in turn: for SET it stores request
 * rows, it submits an SnmpCollectTask to the shared pool, and for SET it may schedule a timeout
 * check. Results gathered in a synchronized list have their SNMP parameters stripped before being
 * packed into the response. SET requests get back an operation id, while other types get the
 * per-element results.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.IdGenerator;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.SnmpSetPo;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.SnmpSetMapper;
import com.huawei.nce.collector.manager.service.delegate.SnmpCollectServiceDelegate;
import com.huawei.nce.collector.manager.service.model.ItemParam;
import com.huawei.nce.collector.manager.service.model.NEParam;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;
import com.huawei.nce.collector.manager.service.model.SnmpOperResponseItem;
import com.huawei.nce.collector.manager.service.model.SnmpOperRestResponse;
import com.huawei.nce.collector.manager.task.snmpcollect.SnmpCollectPool;
import com.huawei.nce.collector.manager.task.snmpcollect.SnmpCollectTask;
import com.huawei.nce.collector.manager.task.snmpcollect.SnmpSetPoGenerator;
import com.huawei.nce.collector.manager.task.snmpcollect.SnmpSetTimeCheckTask;
import com.huawei.nce.collector.manager.util.AgentUtils;
import com.huawei.nce.collector.manager.util.CheckSnmpParams;
import com.huawei.nce.collector.manager.util.EnumSnmpSetNeStatus;
import com.huawei.nce.collector.manager.util.SnmpSetUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SnmpCollectServiceDelegateImpl implements SnmpCollectServiceDelegate {
    /**
     * 日志记录
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpCollectServiceDelegateImpl.class);

    /**
     * 秒转换单位
     */
    private static final int MILLSECOND_UNIT = 1000;

    /**
     * 默认最大任务数量
     */
    private static final int DEFAULT_MAX_SNMP_EXECUTOR = 20;

    /**
     * SnmpSet超时检查线程池
     */
    private final ExecutorService snmpsetExecutor = Executors.newFixedThreadPool(DEFAULT_MAX_SNMP_EXECUTOR);

    /**
     * SnmpSet DAO 操作
     */
    @Autowired
    private SnmpSetMapper snmpSetMapper;

    /**
     * AgentPO DAO 操作
     */
    @Autowired
    private AgentPOMapper agentPOMapper;

    /**
     * 提交SNMP相关任务
     *
     * @param context      会话信息
     * @param collectParam snmp语句体
     * @return 返回信息
     * @throws ServiceException 非受检异常
     */
    @Override
    @SuppressWarnings("squid:S3776")
    public SnmpOperRestResponse submitSnmpOperTask(HttpContext context, List<SnmpOperParam> collectParam)
            throws ServiceException {
        LOGGER.mEnter("submit snmp oper task");
        // Only agents with status ONLINE are queried, and AgentUtils filters out the legacy ones
        // before dispatch.
        List<AgentPO> agents = AgentUtils.getInstance()
                .getNotLegacyAgents(agentPOMapper.selectAgentPoByStatus("ONLINE"));
        SnmpOperRestResponse resp = runSnmpTask(collectParam, agents);
        LOGGER.mExit("submit snmp oper task");
        return resp;
    }

    /**
     * 运行SNMP任务
     *
     * @param collectParam 任务参数
     * @param agents       agent表
     * @return 返回信息
     */
    @SuppressWarnings("squid:S3776")
    private SnmpOperRestResponse runSnmpTask(List<SnmpOperParam> collectParam, List<AgentPO> agents) {
        long startTime = System.currentTimeMillis();
        // A non-null result means validation failed; it is returned as is, and nothing is
        // dispatched or stored.
        SnmpOperRestResponse checkResult = checkParam(collectParam, agents);
        if (checkResult != null) {
            return checkResult;
        }

        // The operation type is read from the first item of the first element; checkParam has
        // already rejected requests that mix SET with other types, so for a SET request every item
        // is SET.
        String operationType = collectParam.get(0).getItemParams().get(0).getOperType().name();

        // Shuffling the agent list in place means a random subset of agents is used when there are
        // more agents than elements.
        Collections.shuffle(agents);
        int neSize = collectParam.size();
        int agentSize = agents.size();
        // There is one round per agent, or one per element when elements are fewer. For example, 7
        // elements and 3 agents give 3 rounds with num 2, the last round taking 3 elements; 2
        // elements and 5 agents give 2 rounds of 1.
        int round = neSize < agentSize ? neSize : agentSize;
        int num = neSize < agentSize ? 1 : neSize / agentSize;
        // The latch starts with one count per round and is handed to each task, so the await below
        // returns only after every round has counted down.
        CountDownLatch latch = new CountDownLatch(round);
        LOGGER.info("submitSnmpOperTask submit {} rounds for total {} dev.", round, collectParam.size());
        IdGenerator idGenerator = new IdGenerator();
        // One id is shared by the whole request: it tags every parameter, the SET time check and
        // the SET response.
        String operationId = String.valueOf(idGenerator.nextId());
        // This list is shared with every task running on pool threads, hence the synchronized
        // wrapper.
        List<SnmpOperResponseItem> taskRsltQueue = Collections.synchronizedList(new LinkedList<>());
        List<Future<?>> futures = new LinkedList<>();

        for (int i = 0; i < round; i++) {
            List<SnmpOperParam> subParam = getSubParams(collectParam, neSize, round, num, i);
            String agentId = agents.get(i).getUuid();
            LOGGER.info("submitSnmpOperTask agt {} dev count-{}", agentId, subParam.size());

            // subParam is a subList view of collectParam, so setting the id here also changes the
            // caller's objects.
            for (SnmpOperParam param : subParam) {
                param.setOperationId(operationId);
            }
            SnmpCollectTask task = new SnmpCollectTask(agentId, subParam, taskRsltQueue, latch);
            // SET rows are written before the task is submitted, so they stay stored even if the
            // submission then fails.
            saveSnmpSetOperation(operationType, subParam, agentId);
            try {
                Future<?> future = SnmpCollectPool.getInstance().submit(task);
                futures.add(future);
                // This runs after each successful submit, but it only acts for SET on the last
                // round, so a single check task covers the whole operation.
                submitSnmpSetTimeCheckTask(operationType, operationId, i == round - 1, subParam);

            } catch (Exception e) {
                // A task that could not be submitted will never count down the latch, so its count
                // is released here to keep await from blocking forever.
                latch.countDown();
                LOGGER.error("submit SnmpCollectTask task fail {}", latch.getCount());
            }

        }
        waitUntilTaskFinished(latch, futures);
        long endTime = System.currentTimeMillis();
        long spendTime = endTime - startTime;
        LOGGER.error("submitSnmpOperTask: task cost-{}-round{}-total{} ", spendTime, round, collectParam.size());
        return getSnmpOperRestResponse(operationType, neSize, operationId, taskRsltQueue);
    }

    /**
     * 等待当前线程下所有的子线程执行完毕
     *
     * @param latch   线程同步器
     * @param futures 子线程队列
     */
    private void waitUntilTaskFinished(CountDownLatch latch, List<Future<?>> futures) {
        try {
            LOGGER.error("submitSnmpOperTask wait for task running");
            // The wait has no timeout, so the request thread blocks for as long as the slowest
            // task takes.
            latch.await();
        } catch (InterruptedException e) {
            LOGGER.error("submitSnmpOperTask: ");
            // Restores the interrupt flag, which catching InterruptedException clears.
            Thread.currentThread().interrupt();
        } finally {
            // This runs both after a normal finish and after an interrupt; cancel(true) interrupts
            // any task still running and has no effect on tasks already done.
            for (Future<?> future : futures) {
                future.cancel(true);
            }
        }
    }

    /**
     * 清除敏感信息
     *
     * @param taskRsltQueue 结果队列
     */
    private void clearSensitiveInfo(List<SnmpOperResponseItem> taskRsltQueue) {
        // The SNMP parameters are nulled in place on the result objects themselves, just before
        // they go into the response.
        for (SnmpOperResponseItem snmpOperItem : taskRsltQueue) {
            NEParam neParam = snmpOperItem.getNeParams();
            if (null != neParam) {
                neParam.setSnmpParams(null);
            }
        }
    }

    /**
     * 构造SNMP操作返回
     *
     * @param operationType operationType
     * @param neSize        网元数量
     * @param operationId   方法Id
     * @param taskRsltQueue 结果集队列
     * @return SnmpOperRestResponse
     */
    private SnmpOperRestResponse getSnmpOperRestResponse(String operationType, int neSize, String operationId,
                                                         List<SnmpOperResponseItem> taskRsltQueue) {
        // 返回给前端前屏蔽敏感信息
        clearSensitiveInfo(taskRsltQueue);
        SnmpOperRestResponse resp = new SnmpOperRestResponse();
        // SET answers carry the operation id and a fixed message but no result items.
        if (operationType.equals(ItemParam.OperTypeEnum.SET.name())) {
            resp.setOperationId(operationId);
            resp.setErrorMsg("Manager has issued all snmpset requests!");
        } else {
            resp.setResultItems(taskRsltQueue);
            // Success needs the result count to equal the element count. For example, 4 results
            // for 5 elements report failure, with the partial list still attached.
            if (taskRsltQueue.size() == neSize) {
                resp.setErrorCode("unicollectmgr.snmpOperation.ok");
            } else {
                resp.setErrorCode("unicollectmgr.snmpOperation.fail");
                resp.setErrorMsg("operation is not success, please check");
            }
        }
        return resp;
    }


    /**
     * 提交SNMP设置时间检查任务
     *
     * @param operationType operationType
     * @param operationId   方法Id
     * @param isLastRound   是否最后一轮任务
     * @param subParam      子参数
     */
    private void submitSnmpSetTimeCheckTask(String operationType, String operationId, boolean isLastRound,
                                            List<SnmpOperParam> subParam) {
        if (operationType.equals(ItemParam.OperTypeEnum.SET.name())) {
            int waitTime = 0;
            // lastWaitTime is 0 here, so the result is the per-item total raised to at least 60
            // seconds.
            waitTime = getSnmpSetWaitTime(subParam, waitTime);
            if (isLastRound) {
                long startMonitorTime = System.currentTimeMillis();
                // The seconds become an absolute deadline in milliseconds, and the long cast keeps
                // the product out of int arithmetic; for example, 180 seconds gives now plus
                // 180000.
                long maxWaitTime = startMonitorTime + waitTime * (long) MILLSECOND_UNIT;
                SnmpSetTimeCheckTask setTimeCheckTask = new SnmpSetTimeCheckTask(operationId, maxWaitTime);
                snmpsetExecutor.execute(setTimeCheckTask);
            }
        }
    }

    /**
     * 保存SNMP设置操作
     *
     * @param operationType operationType
     * @param subParam      子参数
     * @param agentId       agent编号
     */
    private void saveSnmpSetOperation(String operationType, List<SnmpOperParam> subParam, String agentId) {
        if (operationType.equals(ItemParam.OperTypeEnum.SET.name())) {
            // Rows are built by the encrypting generator with status REQUSTED and the agent id.
            List<SnmpSetPo> snmpSetPoList =
                    SnmpSetPoGenerator.getInstance().genEncryptSnmpSetPo(subParam,
                            EnumSnmpSetNeStatus.REQUSTED.name(), agentId);
            snmpSetMapper.insertSnmpSetPo(snmpSetPoList);
        }
    }

    /**
     * 获取子参数
     *
     * @param collectParam collectParam
     * @param neSize       网元数量
     * @param round        当前轮询线程
     * @param num          子参数个数
     * @param counts       计数器
     * @return List<SnmpOperParam>
     */
    private List<SnmpOperParam> getSubParams(List<SnmpOperParam> collectParam, int neSize, int round, int num,
                                             int counts) {
        List<SnmpOperParam> subParam;
        // The last round takes everything from its start to the end, absorbing the remainder of
        // the integer division, while the other rounds take exactly num elements; both are views
        // backed by collectParam.
        if (counts == round - 1) {
            subParam = collectParam.subList(counts * num, neSize);
        } else {
            subParam = collectParam.subList(counts * num, (counts + 1) * num);
        }
        return subParam;
    }

    /**
     * 检查配置参数
     *
     * @param collectParam collectParam
     * @param agents       agent配置
     * @return SnmpOperRestResponse
     */
    private SnmpOperRestResponse checkParam(List<SnmpOperParam> collectParam, List<AgentPO> agents) {
        SnmpOperRestResponse resp = new SnmpOperRestResponse();
        // The checks run in order: parameter format, then no mixing of SET with other types, then
        // at least one agent. A malformed request therefore reports paramsWrong even when no agent
        // is online.
        if (!CheckSnmpParams.getInstance().checkCollectParam(collectParam)) {
            LOGGER.error("operParams check error");
            resp.setErrorCode("unicollectmgr.snmpOperation.paramsWrong");
            resp.setErrorMsg("operParams check error");
            return resp;
        }
        if (SnmpSetUtil.checkOperationTypeContainSet(collectParam) && !SnmpSetUtil
                .isAllSetOperation(collectParam)) {
            resp.setErrorCode("unicollectmgr.snmpOperation.paramsWrong");
            resp.setErrorMsg("operation is not success, not all of cmd are set");
            return resp;
        }
        if (CollectionUtils.isEmpty(agents)) {
            resp.setErrorCode("unicollectmgr.snmpOperation.noExcute");
            resp.setErrorMsg("no agent or no task to execute");
            return resp;
        }
        return null;
    }

    /**
     * 获取Snmp设置等待时间
     *
     * @param subParam     subParam
     * @param lastWaitTime 最后等待时间
     * @return int
     */
    private int getSnmpSetWaitTime(List<SnmpOperParam> subParam, int lastWaitTime) {
        int waitTime = 0;
        for (SnmpOperParam operParam : subParam) {
            // Each SNMP item adds 30 seconds; for example, 2 elements with 3 items each give 180.
            waitTime += operParam.getItemParams().size() * 30;
        }
        if (waitTime < lastWaitTime) {
            waitTime = lastWaitTime;
        }
        // A 60-second floor applies, so one element with a single item still waits 60.
        if (waitTime < 60) {
            waitTime = 60;
        }
        return waitTime;
    }

}
