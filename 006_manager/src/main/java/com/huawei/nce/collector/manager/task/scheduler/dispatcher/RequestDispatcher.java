/*
 * Scheduler step that dispatches collect requests. init takes the param and request mappers from
 * the Spring context. execute reads active request counts per param and NE group, loads each param
 * once, picks an executor by the param's request type and runs it for that NE group.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.CollectRequestStatistic;
import com.huawei.nce.collector.manager.entity.po.CollectParamPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.CollectRequestPOMapper;
import com.huawei.nce.collector.manager.task.scheduler.BaseScheduleStepExecutor;
import com.huawei.nce.collector.manager.task.scheduler.IExecutePreChecker;
import com.huawei.nce.collector.manager.util.ModelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 采集请求下发调度步骤，按采集参数的请求类型选择推模式或拉模式的下发策略
 */
public class RequestDispatcher extends BaseScheduleStepExecutor {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RequestDispatcher.class);

    private CollectRequestPOMapper collectRequestPOMapper;

    private CollectParamPOMapper collectParamPOMapper;

    public RequestDispatcher(List<IExecutePreChecker> preCheckers) {
        super(preCheckers);
        super.setName("CollectScheduler-RequestDispatcher");
    }

    /**
     * Must run before execute, since both mappers are null until set here.
     */
    @Override
    protected boolean init() {
        collectParamPOMapper = SpringBeanUtil.getInstance().getBean(CollectParamPOMapper.class);
        collectRequestPOMapper = SpringBeanUtil.getInstance().getBean(CollectRequestPOMapper.class);
        return true;
    }

    /**
     * Always returns true once it finishes: failures of single dispatches are only logged.
     */
    @Override
    protected boolean execute() {
        List<CollectRequestStatistic> statisticResults = collectRequestPOMapper.countActiveRequest();
        if ((statisticResults == null) || statisticResults.isEmpty()) {
            LOGGER.debug("no collect request to dispatch.");
            return true;
        }
        // Caches params by uuid, so rows that share a param reuse one database read.
        Map<String, CollectParamPO> collectParamMap = new HashMap<>(statisticResults.size());
        statisticResults.forEach(result -> {
            String paramUuid = result.getParamUuid();
            CollectParamPO collectParam = Optional.ofNullable(collectParamMap.get(paramUuid))
                    .orElseGet(() -> {
                        CollectParamPO param = collectParamPOMapper.selectByUuid(paramUuid);
                        collectParamMap.put(paramUuid, param);
                        return param;
                    });
            // A row whose param no longer exists is skipped, and the remaining rows are still
            // processed.
            if (collectParam == null) {
                LOGGER.error("invalid paramUuid: {}, not exist in database", paramUuid);
                return;
            }
            String neGroupId = result.getNeGroupId();
            CollectRequestTypeEnum requestType = ModelAdapter.getRequestType(collectParam);
            // A new executor is made for each row; an unsupported type throws from the factory and
            // ends the loop.
            IDisptchExecutor executor = DispatchExecutorFactory.create(requestType);
            boolean dispatchResult = executor.execute(neGroupId, collectParam);
            if (dispatchResult) {
                LOGGER.debug("dispatch requests success in group {}, {}", neGroupId, collectParam.toString());
            } else {
                LOGGER.error("dispatch requests failed in group {}, {}", neGroupId, collectParam.toString());
            }
        });
        return true;
    }



}
