/*
 * NAT setting that pairs an agent float IP and port with a device destination IP and port,
 * identified by id and configName and qualified by device type and direction.
 */
package com.huawei.nce.collector.manager.entity.po;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class NatConfigPO {

    private Long id;

    /**
     * NAT策略名称
     */
    private String configName;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 转换方向
     */
    private String direction;

    /**
     * 弹性 IP设置
     */
    private String agentFloatIp;

    /**
     * 弹性端口设置
     */
    private Integer agentFloatPort;

    /**
     * 目的 IP地址
     */
    private String deviceDstIp;

    /**
     * 目的端口
     */
    private Integer deviceDstPort;


}
