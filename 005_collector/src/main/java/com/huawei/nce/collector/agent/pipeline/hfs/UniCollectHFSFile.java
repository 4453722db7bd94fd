/*
 * Roots every HFSFile path under the unicollect base directory and adds a local tree delete that
 * turns any failure into a false result.
 */
package com.huawei.nce.collector.agent.pipeline.hfs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.hfs.api.HFSFile;

import java.io.File;
import java.io.IOException;

public class UniCollectHFSFile extends HFSFile {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(UniCollectHFSFile.class);

    private static final String UNICOLLECT_HFS_BASE_PATH = "unicollect";

    private static final long serialVersionUID = -1079745061005118237L;

    public UniCollectHFSFile(String fileRelativePath) {
        // For example "a/b.dat" becomes "unicollect" plus the platform separator plus "a/b.dat".
        super(UNICOLLECT_HFS_BASE_PATH + File.separator + fileRelativePath);
    }

    public boolean deleteLocalFile() {
        try {
            // If getCanonicalPath throws IOException the error is logged and false is returned, so
            // callers cannot tell a path failure from a failed delete.
            return delLocalTree(this.getCanonicalPath());
        } catch (IOException e) {
            LOGGER.error("Get canonical path failed", e);
        }

        return false;
    }
}
