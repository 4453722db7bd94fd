package com.huawei.nce.unicollectdataservice.util;

import java.util.UUID;

public final class UuidUtil {
    private UuidUtil() {
    }

    // Random UUID with the hyphens removed, 32 hex characters.
    public static String get32BitUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
