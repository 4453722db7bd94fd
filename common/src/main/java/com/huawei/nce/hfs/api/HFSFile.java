package com.huawei.nce.hfs.api;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * A file of the HFS, named by its path relative to the HFS root (see {@link HFSUtil}).
 */
public class HFSFile extends File {
    private static final long serialVersionUID = 6157446262318512315L;

    public HFSFile(String hfsPath) {
        super(HFSUtil.getHFSRoot(), hfsPath);
    }

    /**
     * Deletes a local file or folder with all it holds.
     *
     * @param localPath local path
     * @return whether it is gone
     */
    protected boolean delLocalTree(String localPath) {
        return FileUtils.deleteQuietly(new File(localPath));
    }
}
