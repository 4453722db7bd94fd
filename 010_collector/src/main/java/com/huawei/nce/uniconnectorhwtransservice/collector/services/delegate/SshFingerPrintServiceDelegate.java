package com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.OperResult;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SSH host fingerprint interface: the manager removes the stored fingerprint of a network element.
 */
@RequestMapping("/rest/uniconnectorhwtransservice/v1/sshfingerprint")
@ResponseBody
public interface SshFingerPrintServiceDelegate {
    /**
     * Deletes the stored fingerprint of an address.
     *
     * @param httpStr http context
     * @param neIp address of the network element
     * @return result
     * @throws ServiceException service exception
     */
    @DeleteMapping("/{neIp}")
    OperResult deleteFingerPrintByNeIp(HttpContext httpStr, @PathVariable("neIp") String neIp)
        throws ServiceException;
}
