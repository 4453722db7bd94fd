/*
 * Holds the cloud URL and northward credentials; Lombok-generated setters reject null with
 * NullPointerException.
 */
package com.huawei.nce.collector.agent.agentconfig;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Getter
@Setter
public class AgentRemoteConfig {
    @NonNull
    private String cloudUrl;
    @NonNull
    private String cloudNorthwardUser;
    @NonNull
    private String cloudNorthwardPwd;
}
