package com.huawei.nce.collector.snmpconnector.listener.register.args;

import java.util.Map;

/**
 * Description: common service one interface
 */
public interface IConnectorArgsCollector {
    /**
     * get system params (some of env)
     *
     * @return String Map
     */
    Map<String, String> getArgs();
}
