package com.huawei.nce.collector.agent.register.args;

import java.util.Map;

/**
 * @Brief 收集注册所需参数
 */
public interface IAgentArgsCollector {

    /**
     * 获取收集器所需的注册参数
     *
     * @return 注册参数
     */
    Map<String, String> getArgs();

}
