package com.huawei.nce.collector.common.util;

import java.util.UUID;

/**
 * Makes identifiers.
 */
public final class UuidUtil {
    private UuidUtil() {
    }

    /**
     * A new random UUID without hyphens, 32 hex characters.
     *
     * @return the UUID
     */
    public static String generate() {
        // Dropping the four hyphens of the 36-character form leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
