package com.huawei.nce.collector.manager.services.impl;

import com.huawei.nce.hfs.api.HFSFile;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks the HFS path of an OCD package before it is imported.
 */
public final class MDTOcdVerifyHelper {
    private MDTOcdVerifyHelper() {
    }

    /**
     * An OCD path is valid when it names an existing zip file and does not climb out of its directory.
     *
     * @param ocdFilePath HFS path of the package
     * @return true when valid
     */
    public static boolean ocdFilePathVerify(String ocdFilePath) {
        // A null path fails the suffix test first, so contains() never sees null. The cheap string
        // checks run before the HFS lookup. Any "..", even inside a name, is rejected.
        return StringUtils.endsWithIgnoreCase(ocdFilePath, ".zip") && !ocdFilePath.contains("..")
            && new HFSFile(ocdFilePath).exists();
    }
}
