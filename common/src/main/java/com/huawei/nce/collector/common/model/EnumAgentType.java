package com.huawei.nce.collector.common.model;

import org.apache.commons.lang3.StringUtils;

/**
 * Types of collector agents; an agent registers with its type's name.
 */
public enum EnumAgentType {
    /**
     * The registered name equals the constant's name.
     */
    UNI_COLLECTOR("UNI_COLLECTOR");

    private static final String LEGACY = "legacy";

    private final String name;

    EnumAgentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether an agent type is a legacy agent's, whose type names contain "legacy" in any case.
     *
     * @param type agent type
     * @return true for a legacy agent
     */
    public static boolean isLegacyAgent(String type) {
        // Matching ignores case, so LegacyAgent counts; a null type is not legacy.
        return StringUtils.containsIgnoreCase(type, LEGACY);
    }
}
