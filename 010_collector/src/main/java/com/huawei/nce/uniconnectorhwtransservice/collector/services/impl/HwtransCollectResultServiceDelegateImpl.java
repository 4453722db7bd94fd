/*
 * Resolves a caller-supplied path against the application root and accepts it only if it points to
 * an existing file inside temp/commandcollect. It then passes the file to FileUtil.getHfsSavePath,
 * which uploads it and returns a storage path, and wraps that path in a ConnectionResponse. Each
 * failure stage is reported through status false and the FAIL code rather than by throwing.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.impl;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate.HwtransCollectResultServiceDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.FileUtil;

import java.io.File;
import java.io.IOException;

import org.springframework.stereotype.Component;

@Component
public class HwtransCollectResultServiceDelegateImpl implements HwtransCollectResultServiceDelegate {
    private static final Logger LOGGER =
        UniCollectLogFactory.getLogger(HwtransCollectResultServiceDelegateImpl.class);

    /**
     * The trailing separator makes the prefix check match only entries inside the directory:
     * "<root>/temp/commandcollect/a.txt" passes, while "<root>/temp/commandcollectX/a.txt" does
     * not.
     */
    private static final String DOWN_LOAD_PATH = DefaultEnvUtil.getAppRoot() + File.separator + "temp"
        + File.separator + "commandcollect" + File.separator;

    @Override
    public ConnectionResponse download(HttpContext httpStr, String filePath, String neUuid)
        throws ServiceException {
        ConnectionResponse connectionResponse = new ConnectionResponse();
        // 绝对路径
        String fileAbsolutePath = DefaultEnvUtil.getAppRoot() + File.separator + filePath;
        File file = new File(fileAbsolutePath);
        try {
            // getCanonicalPath resolves ".." and links, so "temp/commandcollect/../../x"
            // canonicalizes outside DOWN_LOAD_PATH and is rejected; a missing file gets the same
            // rejection message.
            if ((!file.getCanonicalPath().startsWith(DOWN_LOAD_PATH)) || (!file.exists())) {
                connectionResponse.setStatus(false);
                connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
                connectionResponse.setErrorMsg("download file name is illegal.");
                LOGGER.error("download file name is illegal.");
                return connectionResponse;
            }
        } catch (IOException e) {
            // getCanonicalPath may need filesystem queries that throw IOException; that case is
            // reported as a failed response instead of propagating.
            connectionResponse.setStatus(false);
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg("The file is error");
            LOGGER.error("The file is error");
            return connectionResponse;
        }

        LOGGER.info("file path:{}, neUUid:{}", filePath, neUuid);
        // On success the upload also deletes the local file, so a successful call consumes the
        // file under temp/commandcollect.
        String fileContent = FileUtil.getHfsSavePath(fileAbsolutePath, neUuid);
        // getHfsSavePath returns an empty path when the upload fails, which takes the failure branch.
        if (!fileContent.isEmpty()) {
            // The result carries the storage path returned by the upload, not the file's bytes.
            connectionResponse.setResult(fileContent);
            connectionResponse.setStatus(true);
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.SUCCEED.getCode()));
            connectionResponse.setErrorMsg("execute command succeed");
        } else {
            connectionResponse.setStatus(false);
            connectionResponse.setErrorCode(Integer.toString(EnumConnectorErrorCode.FAIL.getCode()));
            connectionResponse.setErrorMsg("execute command  failed");
        }
        return connectionResponse;
    }
}
