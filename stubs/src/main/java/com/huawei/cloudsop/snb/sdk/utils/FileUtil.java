/*
 * Stand-in for the maker's SNB SDK file helper: a file's text (UTF-8).
 */
package com.huawei.cloudsop.snb.sdk.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileUtil {
    private FileUtil() {
    }

    public static String getFileAsString(String path) throws IOException {
        return Files.readString(Paths.get(path));
    }
}
