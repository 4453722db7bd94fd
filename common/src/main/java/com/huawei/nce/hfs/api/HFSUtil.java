// Stand-in for the HFS (shared file service) client: HFS files are kept on the local file system.
package com.huawei.nce.hfs.api;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.deploy.util.SystemUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the HFS (shared file service) client. A service keeps its local copies of HFS files
 * under its HFS root, the setting HFS_ROOT (system property, else environment variable), by default
 * {@code <app root>/hfs}. The HFS server's store is a folder that all services on this machine share,
 * the setting HFS_SERVER_ROOT, by default {@code <java.io.tmpdir>/hfs-server}; syncing copies files
 * between the two.
 */
public final class HFSUtil {
    private static final String HFS_ROOT = "HFS_ROOT";

    private HFSUtil() {
    }

    /**
     * Local folder holding this service's copies of HFS files.
     *
     * @return its path
     */
    public static String getHFSRoot() {
        // Read on every call, so a changed setting applies at once; getServerRoot does the same.
        return SystemUtil.getenv(HFS_ROOT, DefaultEnvUtil.getAppRoot() + File.separator + "hfs");
    }

    /**
     * Folder of the HFS server's store.
     *
     * @return its path
     */
    public static String getServerRoot() {
        return SystemUtil.getenv("HFS_SERVER_ROOT", System.getProperty("java.io.tmpdir") + File.separator + "hfs-server");
    }

    /**
     * Fetches an HFS file from the server to the local HFS root.
     *
     * @param hfsPath path relative to the HFS root
     * @param overwrite whether to replace a local copy
     * @return 0 when the file is there locally, -1 when not
     */
    public static int syncFromServer(String hfsPath, boolean overwrite) {
        // Without overwrite an existing local copy is kept, and 0 is returned although nothing was
        // fetched.
        return copy(new File(getServerRoot(), hfsPath), new File(getHFSRoot(), hfsPath), overwrite);
    }

    /**
     * Hands a local HFS file to the server.
     *
     * @param hfsPath path relative to the HFS root
     * @param deleteLocal whether to drop the local copy afterwards
     * @return 0 when the server has the file, -1 when not
     */
    public static int syncToServer(String hfsPath, boolean deleteLocal) {
        File local = new File(getHFSRoot(), hfsPath);
        // The server copy is always replaced.
        int ret = copy(local, new File(getServerRoot(), hfsPath), true);
        // The local copy is deleted only once the server has the file.
        if (ret == 0 && deleteLocal) {
            FileUtils.deleteQuietly(local);
        }
        return ret;
    }

    private static int copy(File from, File to, boolean overwrite) {
        try {
            // Copies only a regular file, onto a missing target or with overwrite, and never onto
            // itself, which Commons IO refuses. copyFile creates missing parent folders.
            if (from.isFile() && (overwrite || !to.exists()) && !from.getCanonicalPath().equals(to.getCanonicalPath())) {
                FileUtils.copyFile(from, to);
            }
        } catch (IOException e) {
            // Failures of getCanonicalPath or of the copy give -1.
            return -1;
        }
        // The outcome is whether the target is a file now: a missing source with an existing
        // target still gives 0.
        return to.isFile() ? 0 : -1;
    }
}
