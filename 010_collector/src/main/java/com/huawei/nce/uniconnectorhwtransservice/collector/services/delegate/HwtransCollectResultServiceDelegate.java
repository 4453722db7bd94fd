package com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Collect result interface: hands a one-click collect result file on to HFS.
 */
@RequestMapping("/rest/uniconnectorhwtransservice/v1/collectresult")
@ResponseBody
public interface HwtransCollectResultServiceDelegate {
    /**
     * Uploads a result file under temp/commandcollect to HFS.
     *
     * @param httpStr http context
     * @param filePath path of the file under the application root
     * @param neUuid network element
     * @return the HFS path in result
     * @throws ServiceException service exception
     */
    @GetMapping
    ConnectionResponse download(HttpContext httpStr, @RequestParam("filePath") String filePath,
        @RequestParam(value = "neUuid", required = false) String neUuid) throws ServiceException;
}
