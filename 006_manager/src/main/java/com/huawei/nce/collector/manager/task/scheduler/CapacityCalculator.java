/*
 * Derives task sizing numbers from environment and system configuration: a per-task capacity split
 * across online collector agents, and a task count for a request load according to the configured
 * dispatch mode. Both methods look up their mappers through the Spring bean holder on each call.
 */
package com.huawei.nce.collector.manager.task.scheduler;

import com.google.common.collect.Sets;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.dispatcher.model.EnumTaskDispatchMode;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;

import org.apache.commons.lang3.StringUtils;

/**
 * 任务容量计算工具类
 */
public final class CapacityCalculator {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CapacityCalculator.class);
    private static final String TASK_MAX_CAPABILITY_KEY = "TASK_MAX_CAPABILITY";
    private static final int DEFAULT_TASK_MAX_CAPABILITY = 1_000;
    private static final int DEFAUTL_MAX_TASK_NUM = 1_000;
    private static final String TASK_DISPATCH_MODE_KEY = "TASK_DISPATCH_MODE";
    private static final String TASK_DISPATCH_REDUNDANCY_MODE_RATE_KEY = "TASK_DISPATCH_REDUNDANCY_MODE_RATE";

    private CapacityCalculator() {

    }

    /**
     * 计算单任务最大容量
     *
     * @return 单任务最大容量=总容量/server数量
     */
    public static int calculateMaxCapacityPerTask() {
        // Total capacity comes from the MGMTSIZE environment value, falling back to 1000 when it
        // is empty.
        String managementSize = EnvsUtil.getInstance().getEnv("MGMTSIZE");

        int res = DEFAULT_TASK_MAX_CAPABILITY;
        if (StringUtils.isNotEmpty(managementSize)) {
            res = Integer.parseInt(managementSize);
        }
        AgentPOMapper agentDao = SpringBeanUtil.getInstance().getBean(AgentPOMapper.class);
        int agentNum = agentDao.selectByStatusAndType(Sets.newHashSet("ONLINE"),
            EnumAgentType.UNI_COLLECTOR.name()).size();
        // With no online agents the total is ignored and 1000 is returned; otherwise integer
        // division applies, e.g. 6000 over 3 agents gives 2000 and 1000 over 3 gives 333.
        if (agentNum == 0) {
            // 如果server全部掉线，容量的计算使用默认值
            return DEFAULT_TASK_MAX_CAPABILITY;
        } else {
            res = res / agentNum;
            return res;
        }
    }

    /**
     * 基于负载均衡计算目标任务数
     * <p>
     * 根据负载均衡模式，计算任务数
     *
     * @param requestNum 请求数量
     * @return 计算后的任务数量
     * @throws ArithmeticException 数学计算异常
     */
    public static int calculateTaskNumWithLB(int requestNum) throws ArithmeticException {
        ServiceMapper serviceMapper = SpringBeanUtil.getInstance().getBean(ServiceMapper.class);
        int taskMaxCapability = Integer.parseInt(serviceMapper.getSysConfigByKey(TASK_MAX_CAPABILITY_KEY));
        // A zero capacity cannot be divided by, so the fixed maximum of 1000 tasks is returned
        // instead.
        if (taskMaxCapability == 0) {
            LOGGER.error("Division by zero attempted!");
            return DEFAUTL_MAX_TASK_NUM;
        }
        String dispatchMode = serviceMapper.getSysConfigByKey(TASK_DISPATCH_MODE_KEY);
        switch (EnumTaskDispatchMode.parse(dispatchMode)) {
            case REDUNDANCY: {
                String redundancyRate = serviceMapper.getSysConfigByKey(TASK_DISPATCH_REDUNDANCY_MODE_RATE_KEY);
                // Redundancy scales the base count by one plus the rate, e.g. 2500 requests at
                // capacity 1000 with rate 0.5: 2.5 times 1.5 is 3.75, rounded up to 4.
                return (int) Math
                    .ceil(((float) requestNum / (float) taskMaxCapability) * (Float.parseFloat(redundancyRate) + 1));
            }
            case ALL: {
                // ALL mode asks for the fixed maximum of 1000 tasks whatever the request number.
                return DEFAUTL_MAX_TASK_NUM;
            }
            default:
                break;
        }

        // Any other mode rounds the plain ratio up, so 2500 requests at capacity 1000 need 3
        // tasks.
        return (int) Math.ceil((float) requestNum / (float) taskMaxCapability);
    }
}
