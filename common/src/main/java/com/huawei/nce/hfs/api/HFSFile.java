package com.huawei.nce.hfs.api;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * A file of the HFS, named by its path relative to the HFS root; as a {@link File} it is the local
 * copy (see {@link HFSUtil}).
 */
public class HFSFile extends File {
    private static final long serialVersionUID = 6157446262318512315L;

    private final File serverFile;

    public HFSFile(String hfsPath) {
        // The local copy and the server file share the relative path; both roots are read once,
        // here.
        super(HFSUtil.getHFSRoot(), hfsPath);
        serverFile = new File(HFSUtil.getServerRoot(), hfsPath);
    }

    /**
     * Whether the file is on the HFS server or has a local copy.
     */
    @Override
    public boolean exists() {
        // May be true while only the server has the file; File methods such as length() still see
        // the missing local copy.
        return serverFile.exists() || super.exists();
    }

    /**
     * Deletes the file from the HFS server and its local copy.
     */
    @Override
    public boolean delete() {
        // Both deletions always run; the result is true when either removed something. A non-empty
        // folder is not removed.
        boolean server = serverFile.delete();
        return super.delete() || server;
    }

    /**
     * Deletes a local file or folder with all it holds.
     *
     * @param localPath local path
     * @return whether it is gone
     */
    protected boolean delLocalTree(String localPath) {
        // Never throws; gives false when something could not be removed.
        return FileUtils.deleteQuietly(new File(localPath));
    }
}
