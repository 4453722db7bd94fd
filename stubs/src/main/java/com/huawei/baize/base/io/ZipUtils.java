/*
 * Stand-in for the maker's base library: unpacks zip files.
 */
package com.huawei.baize.base.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Unpacks the zip file into the folder, refusing entries that would land outside it, and deletes
     * the zip file afterwards when asked.
     */
    public static void unzip(String zipFile, String destDir, boolean deleteSource) throws IOException {
        Path dest = Paths.get(destDir).toAbsolutePath().normalize();
        try (InputStream in = Files.newInputStream(Paths.get(zipFile)); ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                Path target = dest.resolve(entry.getName()).normalize();
                if (!target.startsWith(dest)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (deleteSource) {
            Files.delete(Paths.get(zipFile));
        }
    }
}
