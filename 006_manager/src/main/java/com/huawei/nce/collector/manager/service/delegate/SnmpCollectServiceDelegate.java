package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;
import com.huawei.nce.collector.manager.service.model.SnmpOperRestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SNMP operation interface.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/snmp")
@ResponseBody
public interface SnmpCollectServiceDelegate {
    /** Submits SNMP operations. */
    @PostMapping("/snmpjob")
    SnmpOperRestResponse submitSnmpOperTask(HttpContext context, @RequestBody List<SnmpOperParam> collectParam)
        throws ServiceException;
}
