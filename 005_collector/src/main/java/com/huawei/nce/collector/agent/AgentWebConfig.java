package com.huawei.nce.collector.agent;

import com.huawei.bsp.roa.common.RoaWebConfig;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Spring configuration of the collector agent: its beans, their scheduled jobs and the REST set-up.
 */
@Configuration
@ComponentScan
@EnableScheduling
@Import(RoaWebConfig.class)
public class AgentWebConfig {
}
