/*
 * Serves two requests keyed by a relative file path: a delete is handed to a background cleaner
 * and reported successful at once, while a status query resolves the canonical local path and
 * reports whether that file exists.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.pipeline.hfs.HFSLocalFileCleanExecutor;
import com.huawei.nce.collector.agent.pipeline.hfs.HFSLocalFileCleaner;
import com.huawei.nce.collector.agent.pipeline.hfs.UniCollectHFSFile;
import com.huawei.nce.collector.agent.services.delegate.HFSFileServiceDelegate;
import com.huawei.nce.collector.agent.services.model.HFSLocalFileQueryResult;
import com.huawei.nce.collector.agent.services.model.OperResult;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.hfs.api.HFSFile;

import java.io.File;
import java.io.IOException;

import org.springframework.stereotype.Component;

@Component
public class HFSFileServiceDelegateImpl implements HFSFileServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFSFileServiceDelegateImpl.class);

    @Override
    public OperResult deleteHFSLocalFile(HttpContext httpContext, String fileRelativePath) throws ServiceException {
        // The true status below is returned without waiting for the cleaner's outcome, so it does
        // not mean the file is already gone.
        HFSLocalFileCleanExecutor.getInstance().execute(
            new HFSLocalFileCleaner(fileRelativePath));
        OperResult res = new OperResult();
        res.setStatus(true);
        return res;
    }

    @Override
    public HFSLocalFileQueryResult queryLocalFileStatus(HttpContext httpContext, String fileRelativePath)
        throws ServiceException {
        HFSFile hfsFile = new UniCollectHFSFile(fileRelativePath);
        HFSLocalFileQueryResult res = new HFSLocalFileQueryResult();
        try {
            // The canonical path comes from the file-store wrapper; status is set to true only
            // when that resolution succeeds.
            File localFile = new File(hfsFile.getCanonicalPath());
            res.setStatus(true);
            res.setLocalFileStatus(localFile.exists() ? HFSLocalFileQueryResult.LocalFileStatusEnum.EXIST
                : HFSLocalFileQueryResult.LocalFileStatusEnum.NOT_EXIST);
        } catch (IOException e) {
            // On failure the result is returned with its fields as newly constructed, since status
            // and file state are set only inside the try.
            LOGGER.error("Get canonical path failed");
        }
        return res;
    }
}
