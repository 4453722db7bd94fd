// Stand-in for the HFS (shared file service) client: HFS files are kept on the local file system.
package com.huawei.nce.hfs.api;

import java.io.File;

/**
 * Stand-in for the HFS (shared file service) client: HFS paths are files under one local folder,
 * the HFS root, which all services on this machine share, so syncing with the server has nothing
 * to copy. The root is the setting HFS_ROOT (system property, else environment variable), by
 * default {@code <java.io.tmpdir>/hfs}.
 */
public final class HFSUtil {
    private static final String HFS_ROOT = "HFS_ROOT";

    private HFSUtil() {
    }

    /**
     * Local folder holding the HFS files.
     *
     * @return its path
     */
    public static String getHFSRoot() {
        String root = System.getProperty(HFS_ROOT, System.getenv(HFS_ROOT));
        return root != null ? root : System.getProperty("java.io.tmpdir") + File.separator + "hfs";
    }

    /**
     * Fetches an HFS file from the server to the local HFS root.
     *
     * @param hfsPath path relative to the HFS root
     * @param overwrite whether to replace a local copy
     * @return 0 when the file is there locally, -1 when not
     */
    public static int syncFromServer(String hfsPath, boolean overwrite) {
        return new HFSFile(hfsPath).exists() ? 0 : -1;
    }

    /**
     * Hands a local HFS file to the server.
     *
     * @param hfsPath path relative to the HFS root
     * @param deleteLocal whether to drop the local copy afterwards
     * @return 0 when the file is there, -1 when not
     */
    public static int syncToServer(String hfsPath, boolean deleteLocal) {
        return new HFSFile(hfsPath).exists() ? 0 : -1;
    }
}
