/*
 * Filters agent records down to those whose type names neither a legacy nor a remote_uni_collector
 * agent, keeping input order; callers reach it through the shared singleton.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.manager.entity.po.AgentPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AgentUtils {
    private AgentUtils() {
    }

    private static final AgentUtils INSTANCE = new AgentUtils();

    public static AgentUtils getInstance() {
        return INSTANCE;
    }

    /**
     * get list of not legacy agent
     *
     * @param agentPoList agent po list
     * @return not legacy list of agent po
     */
    public List<AgentPO> getNotLegacyAgents(List<AgentPO> agentPoList) {
        List<AgentPO> notLegacyAgents = new ArrayList<>(agentPoList.size());
        for (AgentPO agentPo : agentPoList) {
            // A case-insensitive substring test, so types such as "Legacy_Snmp" or
            // "REMOTE_UNI_COLLECTOR_X" are dropped; a null type throws NullPointerException.
            if (!agentPo.getType().toLowerCase(Locale.ENGLISH).contains("legacy")
                && !agentPo.getType().toLowerCase(Locale.ENGLISH).contains("remote_uni_collector")) {
                notLegacyAgents.add(agentPo);
            }
        }
        return notLegacyAgents;
    }
}
