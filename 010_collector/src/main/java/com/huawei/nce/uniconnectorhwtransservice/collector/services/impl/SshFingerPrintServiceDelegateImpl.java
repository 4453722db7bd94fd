/*
 * Removes the stored SSH host fingerprint for one device IP through the SshFingerPrintMgr
 * singleton and reports the outcome as an OperResult.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.ssh.util.SshFingerPrintMgr;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate.SshFingerPrintServiceDelegate;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.OperResult;

import java.io.IOException;

import org.springframework.stereotype.Component;

@Component
public class SshFingerPrintServiceDelegateImpl implements SshFingerPrintServiceDelegate {
    private static final Logger LOGGER =
        UniCollectLogFactory.getLogger(SshFingerPrintServiceDelegateImpl.class);

    @Override
    public OperResult deleteFingerPrintByNeIp(HttpContext httpStr, String neIp) throws ServiceException {
        OperResult operResult = new OperResult();
        // Status starts true and is set to false only when deletion throws IOException; other
        // exceptions propagate to the caller.
        operResult.setStatus(true);
        try {
            SshFingerPrintMgr.getInstance().deleteFingerPrint(neIp);
        } catch (IOException e1) {
            operResult.setStatus(false);
            // The message omits both the IP and the exception, so the failing device cannot be
            // identified from this line alone.
            LOGGER.error("delegate delete finger print error.");
        }
        return operResult;
    }
}
