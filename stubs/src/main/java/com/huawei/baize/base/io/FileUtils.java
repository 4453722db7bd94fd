/*
 * Stand-in for the maker's base library: creates and deletes files and measures their size.
 */
package com.huawei.baize.base.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.file.PathUtils;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Creates the file, and its missing parent folders, unless it exists; returns its path.
     */
    public static Path createFile(Path file) throws IOException {
        if (!Files.exists(file)) {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.createFile(file);
        }
        return file;
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteRecursive(Path path) throws IOException {
        PathUtils.delete(path);
    }

    /**
     * The size in bytes of the file, or of all that the folder holds.
     */
    public static long calcFileSize(Path file) throws IOException {
        return PathUtils.sizeOf(file);
    }
}
