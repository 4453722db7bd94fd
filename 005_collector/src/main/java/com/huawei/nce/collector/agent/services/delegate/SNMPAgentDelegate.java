package com.huawei.nce.collector.agent.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.model.PingRequest;
import com.huawei.nce.collector.agent.services.model.PingResponse;
import com.huawei.nce.collector.agent.services.model.SnmpOperParam;
import com.huawei.nce.collector.agent.services.model.SnmpOperRestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the SNMP jobs.
 */
@RequestMapping("/rest/collectoragent/v1/snmpagent")
@ResponseBody
public interface SNMPAgentDelegate {
    /** Runs a ping job. */
    @PostMapping("/pingjob")
    PingResponse submitPingTask(HttpContext context, @RequestBody PingRequest pingRequest) throws ServiceException;

    /** Runs SNMP operations. */
    @PostMapping("/snmpjob")
    SnmpOperRestResponse submitSnmpOperTask(HttpContext context, @RequestBody List<SnmpOperParam> operParams)
        throws ServiceException;
}
