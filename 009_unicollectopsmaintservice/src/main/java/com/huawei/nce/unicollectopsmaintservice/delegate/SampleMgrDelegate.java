/*
 * Declares the endpoints through which collectors push sample data, the switch is set and read,
 * and the server clock is read. Sample data is accepted only while the switch is open; the test
 * gets an error once it is closed.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.CollecterInfo;
import com.huawei.nce.unicollectopsmaintservice.model.RestResponse;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of sampling: the sample data that the agent and the manager post, and the sample switch.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/configuration/mgr")
@ResponseBody
public interface SampleMgrDelegate {
    /**
     * Takes a JSON array of CollecterInfo; errorCode comes back ok while sampling is on and error
     * otherwise.
     */
    @PostMapping("/sample-data")
    RestResponse sampleData(HttpContext context, @RequestBody List<CollecterInfo> collecterInfos)
        throws ServiceException;

    /**
     * The body is a bare JSON boolean, and errorCode echoes whether the switch ended up open.
     */
    @PostMapping("/maint-switch")
    RestResponse setSwitch(HttpContext context, @RequestBody Boolean maintSwitch) throws ServiceException;

    /**
     * Answers the server clock in epoch milliseconds.
     */
    @GetMapping("/system-time")
    Long getSystemTime(HttpContext context) throws ServiceException;

    @GetMapping("/maint-switch")
    Boolean getSwitch(HttpContext context) throws ServiceException;
}
