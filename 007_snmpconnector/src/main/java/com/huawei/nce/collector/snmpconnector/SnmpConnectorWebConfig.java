package com.huawei.nce.collector.snmpconnector;

import com.huawei.bsp.roa.common.RoaWebConfig;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Spring context of the SNMP connector: its REST delegates over the ROA web set-up.
 */
@Configuration
@ComponentScan
@Import(RoaWebConfig.class)
public class SnmpConnectorWebConfig {
}
