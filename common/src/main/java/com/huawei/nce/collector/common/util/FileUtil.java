package com.huawei.nce.collector.common.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FileUtil.class);

    private FileUtil() {
    }

    public static File newFile(String path) {
        return new File(path);
    }

    /**
     * Creates a file, and the directories above it that are missing.
     *
     * @param filePath path of the file
     * @param isClear whether an existing file is emptied
     * @return whether the file exists afterwards
     */
    public static boolean newFile(String filePath, boolean isClear) {
        File file = new File(filePath);
        try {
            // With isClear, an existing file is deleted and created again empty. If the delete
            // fails, the result is false.
            if (file.exists() && isClear && !file.delete()) {
                return false;
            }
            // The path is made absolute first, so a bare file name still has a parent directory to
            // check.
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            // An existing file that was not cleared counts as success without being touched.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            LOGGER.error("create file failed: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Closes a stream, logging instead of throwing when that fails.
     *
     * @param stream stream, may be null
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            LOGGER.error("close stream failed: {}", e.getMessage());
        }
    }
}
