package com.huawei.nce.collector.common.util;

import java.nio.file.Paths;

/**
 * Path helpers.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /**
     * Normalises a path: removes "." and resolves "..".
     *
     * @param path path
     * @return normalised path, null for null
     */
    public static String pathStringNormalize(String path) {
        // Purely lexical, with no file system access. Example: "a/./b/../c" gives "a/c"; a leading
        // ".." is kept. Output uses the platform separator.
        return path == null ? null : Paths.get(path).normalize().toString();
    }
}
