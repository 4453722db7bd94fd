/*
 * Maps each connector to its service name. toString returns that name instead of the constant
 * name, and the name is used to build the connector's health-check path.
 */
package com.huawei.nce.collector.manager.dispatcher.model;

/**
 * 连接器枚举值,方便查询连接器信息
 *
 */
public enum EnumConnector {
    /**
     * SNMP
     */
    SNMP("uniconnectorsnmpservice"),
    HWTRANSE("uniconnectorhwtransservice");

    private final String value;

    EnumConnector(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * 获取连接器健康检查的API
     *
     * @return 结果
     */
    public String getConnectorHeathCheckUrl() {
        // For SNMP this yields /rest/uniconnectorsnmpservice/v1/healthcheck.
        return "/rest/" + value + "/v1/healthcheck";
    }

    public String getValue() {
        return value;
    }
}
