package com.huawei.nce.uniconnectorhwtransservice.collector;

import com.huawei.bsp.roa.common.RoaWebConfig;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Spring context of the transmission-device connector: its REST delegates, connectors and scheduled
 * cleaners over the ROA web set-up.
 */
@Configuration
@ComponentScan
@EnableScheduling
@Import(RoaWebConfig.class)
public class HwtransConnectorWebConfig {
}
