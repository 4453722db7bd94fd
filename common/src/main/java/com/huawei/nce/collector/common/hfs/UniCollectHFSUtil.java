package com.huawei.nce.collector.common.hfs;

import com.huawei.nce.collector.common.model.EnumProtocol;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * HFS paths (relative to the HFS root) where the collector keeps its files.
 */
public final class UniCollectHFSUtil {
    private static final String UNICOLLECT = "unicollect";

    private UniCollectHFSUtil() {
    }

    /**
     * Folder of the data collected for one network element and metric group:
     * {@code <outputDir>/<neId>/<metricGroupId>}.
     *
     * @param outputDir base folder
     * @param neId network element id
     * @param metricGroupId metric group id
     * @return the folder path
     */
    public static String getHFSDataCollectionDirectoryPath(String outputDir, String neId, String metricGroupId) {
        // Parts are joined as given, with no separator check; a null part becomes the text null.
        return outputDir + File.separator + neId + File.separator + metricGroupId;
    }

    /**
     * New path for a file fetched from an element over HFTP/HFCP, keeping its name:
     * {@code unicollect/hftp/<neUuid>/<random id>/<fileName>}.
     *
     * @param neUuid network element id
     * @param fileName file name
     * @return the path
     */
    public static String getHftpOrHfcpUploadPath(String neUuid, String fileName) {
        // A fresh id per call keeps two uploads of one file name from the same element apart.
        return UNICOLLECT + File.separator + "hftp" + File.separator + neUuid + File.separator + newId()
            + File.separator + fileName;
    }

    /**
     * New path for command output of an element: {@code unicollect/cli/<protocol>/<neUuid>/<random id>.txt}.
     *
     * @param neUuid network element id
     * @param protocol protocol the commands ran over
     * @return the path
     */
    public static String getCliHfsUploadPath(String neUuid, EnumProtocol protocol) {
        // Lower-cased with a fixed locale so SSH always gives the folder ssh, whatever the default
        // locale.
        return UNICOLLECT + File.separator + "cli" + File.separator + protocol.name().toLowerCase(Locale.ENGLISH)
            + File.separator + neUuid + File.separator + newId() + ".txt";
    }

    private static String newId() {
        // A UUID without dashes: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
