/*
 * Runnable that deletes the local copy of one HFS file, named by its path under the unicollect
 * base, and logs whether the delete reported success; a false result is only logged as a warning,
 * never thrown.
 */
package com.huawei.nce.collector.agent.pipeline.hfs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

public class HFSLocalFileCleaner implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFSLocalFileCleaner.class);

    private final String hfsRelativePath;

    private final UniCollectHFSFile hfsFile;

    public HFSLocalFileCleaner(String hfsRelativePath) {
        this.hfsRelativePath = hfsRelativePath;
        // The base prefix is joined here at construction, while the canonical path is only
        // computed when run calls deleteLocalFile.
        this.hfsFile = new UniCollectHFSFile(hfsRelativePath);
    }

    @Override
    public void run() {
        if (!hfsFile.deleteLocalFile()) {
            LOGGER.warn("delete hfs local file:{} return false", new Object[]{this.hfsRelativePath});
        } else {
            LOGGER.info("delete local file:{} success", new Object[]{this.hfsRelativePath});
        }
    }
}
