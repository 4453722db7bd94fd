package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.HFSLocalFileQueryResult;
import com.huawei.nce.collector.agent.services.model.OperResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the HFS local files.
 */
@RequestMapping("/rest/unicollectagentservice/v1/hfs-local-file")
@ResponseBody
public interface HFSFileServiceDelegate {
    /** Deletes a local file. */
    @DeleteMapping
    OperResult deleteHFSLocalFile(HttpContext httpContext,
        @RequestParam(value = "fileRelativePath", required = false) String fileRelativePath) throws ServiceException;

    /** Queries the status of a local file. */
    @GetMapping("/status")
    HFSLocalFileQueryResult queryLocalFileStatus(HttpContext httpContext,
        @RequestParam(value = "fileRelativePath", required = false) String fileRelativePath) throws ServiceException;
}
