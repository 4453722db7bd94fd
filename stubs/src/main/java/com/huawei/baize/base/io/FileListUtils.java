/*
 * Stand-in for the maker's base library: lists files.
 */
package com.huawei.baize.base.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class FileListUtils {
    private FileListUtils() {
    }

    /**
     * The regular files in the directory and all its subdirectories.
     */
    public static List<Path> listFilesRecursive(Path dir) throws IOException {
        try (Stream<Path> paths = Files.walk(dir)) {
            return paths.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }
}
