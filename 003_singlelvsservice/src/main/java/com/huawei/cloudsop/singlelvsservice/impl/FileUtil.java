package com.huawei.cloudsop.singlelvsservice.impl;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * write data in one file, if the folder does not exist,
 * then create the folder then save file
 */
public final class FileUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FileUtil.class);

    private FileUtil() {

    }

    /**
     * write configuration data to file.
     * if the folder does not exist, then create the folder then save file
     *
     * @param fileData data
     * @param file     file path
     */
    public static void writeFileData(String fileData, String file) {
        boolean mkdirFlag = true;
        try {
            File tempFile = new File(file.trim());
            String fileName = tempFile.getName();
            // The directory is the text before the first occurrence of the file name. If that name
            // also appears earlier in the path, the directory is cut short.
            File fileDir = new File(file.substring(0, file.indexOf(fileName)));
            // mkdir creates only one level, so a missing parent fails and the data is logged
            // instead of written.
            if (!fileDir.exists() && !fileDir.isDirectory()) {
                mkdirFlag = fileDir.mkdir();
            }

            if (mkdirFlag) {
                // Any existing file is overwritten with the data as UTF-8.
                Files.write(Paths.get(file), fileData.getBytes("UTF-8"));
            } else {
                LOGGER.error("writeFileData(): write to {} failure. Data is {}.", new File(file).getName(), fileData);
            }
        } catch (IOException e) {
            LOGGER.error("FileUtil.writeFileData() error ! file={}", new File(file).getName());
            LOGGER.error("IOException happens: ", e);
        }
    }

    /**
     * check file is exist
     *
     * @param fileName file name
     * @return If file exist return true
     */
    public static boolean fileIfExist(String fileName) {
        // Returns true for directories as well as files.
        File file = new File(fileName);
        return file.exists();
    }
}
