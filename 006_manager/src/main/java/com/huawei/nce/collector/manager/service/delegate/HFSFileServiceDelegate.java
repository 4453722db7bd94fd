package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.HFSLocalFileQueryResult;
import com.huawei.nce.collector.manager.service.model.OperResult;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * HFS local file interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/hfs/local-file")
@ResponseBody
public interface HFSFileServiceDelegate {
    /** Deletes a local file. */
    @DeleteMapping
    OperResult deleteHFSLocalFile(HttpContext context,
        @RequestParam(value = "fileRelativePath", required = false) String fileRelativePath) throws ServiceException;

    /** Queries the status of a local file. */
    @GetMapping
    HFSLocalFileQueryResult queryLocalFileStatus(HttpContext context,
        @RequestParam(value = "fileRelativePath", required = false) String fileRelativePath) throws ServiceException;
}
